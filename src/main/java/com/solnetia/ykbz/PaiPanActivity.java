package com.solnetia.ykbz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bazi.core.Chart;
import app.citypicker.ColorTheme;

import com.solnetia.ykbz.ui.NoScrollViewPager;
import com.solnetia.ykbz.ui.paipan.BZReportActivity;
import com.solnetia.ykbz.ui.paipan.PaiPanFragment;
import com.solnetia.ykbz.ui.paipan.PaiPanNoteFragment;
import com.solnetia.ykbz.ui.paipan.ProfessionalPaiPanFragment;

/**
 * Shows the chart handed over in the Serializable extra "ppUser" in three tabs: the basic chart,
 * the professional chart and the notes. The header's right button opens the report with the same
 * extras.
 */
public class PaiPanActivity extends AppCompatActivity {

    public Chart chart;
    public NoScrollViewPager pager;
    public TextView[] tabs;
    public PaiPanNoteFragment noteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_pan);
        // The activity must be started with extras holding "ppUser": with no extras at all,
        // getExtras() returns null and this line throws. The report button forwards the same
        // extras.
        chart = (Chart) getIntent().getExtras().getSerializable("ppUser");
        // The fragments hold the chart only in a field, and each reads it when its view is made:
        // those the system restores after a recreation get it again here, before that happens.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            bindChart(fragment);
        }

        AppHeader header = new AppHeader();
        header.initHeader(getWindow(), this, "排盘");
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text size follows the screen width: 1080 px wide gives 1080 / 26 ≈ 41.5.
        header.setRightText("报告", getResources().getDisplayMetrics().widthPixels / 26f, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaiPanActivity.this, BZReportActivity.class);
                intent.putExtras(getIntent().getExtras());
                startActivity(intent);
            }
        });

        pager = findViewById(R.id.pp_pager);
        pager.setNoScroll(true);
        // All three pages are made at once, so the notes strip is laid out before its tab is shown.
        pager.setOffscreenPageLimit(2);
        // FragmentPagerAdapter calls getItem only for a position whose fragment the manager does
        // not hold yet. Restored pages skip it, which is why the loop above binds them as well.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                if (position == 0) {
                    fragment = new PaiPanFragment();
                } else if (position == 1) {
                    fragment = new ProfessionalPaiPanFragment();
                } else {
                    fragment = new PaiPanNoteFragment();
                }
                // Every new page gets the chart before it is handed to the pager, so it holds the
                // chart before its view is made.
                bindChart(fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        tabs = new TextView[]{findViewById(R.id.pp_tab_basic), findViewById(R.id.pp_tab_pro), findViewById(R.id.pp_tab_note)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        // This colours the tab of the page the pager is on: 0 on a fresh start, and the kept page
        // after a recreation.
        selectTab(pager.getCurrentItem());
    }

    /**
     * Shows page index (0 basic, 1 professional, 2 notes); the notes page scrolls its year strip
     * to the selected year.
     */
    public void selectTab(int index) {
        pager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.length; i++) {
            // Exactly one tab takes the primary colour. An index outside 0 to 2 leaves all three
            // gray.
            tabs[i].setTextColor(i == index ? ColorTheme.colorPrimary : ColorTheme.colorGray);
        }
        // noteFragment stays null until bindChart has seen the notes page, and its view is null
        // until created. In either case the scroll is skipped.
        if (index == 2 && noteFragment != null && noteFragment.getView() != null) {
            noteFragment.scrollToSelectedYear();
        }
    }

    private void bindChart(Fragment fragment) {
        if (fragment instanceof PaiPanFragment) {
            ((PaiPanFragment) fragment).setChart(chart);
        } else if (fragment instanceof ProfessionalPaiPanFragment) {
            ((ProfessionalPaiPanFragment) fragment).setChartInfo(chart);
        } else if (fragment instanceof PaiPanNoteFragment) {
            // Kept so selectTab can scroll the notes page. A later bind replaces it with the newer
            // instance.
            noteFragment = (PaiPanNoteFragment) fragment;
            noteFragment.bindChart(chart);
        }
    }
}
