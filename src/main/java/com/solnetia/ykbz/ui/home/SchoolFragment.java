/*
 * A fragment with no logic that shows the fragment_school layout. It has no fields, listeners or
 * data loading, and its onCreate only calls the superclass.
 */
package com.solnetia.ykbz.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnetia.ykbz.R;

public class SchoolFragment extends Fragment {
    /**
     * Attaches to the container only through the returned view; passing false leaves the attaching
     * to the fragment manager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_school, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
