/*
 * Shows a fixed points-level page from its layout, opened from the fourth tab of
 * MineJiFenActivity; the header's left button just finishes it.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

public class MineJiFenNoteActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_ji_fen_note);
		
		AppHeader header = new AppHeader();
		header.initHeader(this.getWindow(), this, "积分等级");
		header.setLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}		
}
