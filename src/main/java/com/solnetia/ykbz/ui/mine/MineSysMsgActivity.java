package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bazi.AppPrefs;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

/**
 * Shows the stored system message and marks it as read.
 */
public class MineSysMsgActivity extends Activity {
	
	// Variables
	// - Labels
	public TextView msgText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Init layout
	    setContentView(R.layout.activity_mine_sys_msg);	
	    
	    // Init header
	    AppHeader header = new AppHeader();
	    header.initHeader(getWindow(), MineSysMsgActivity.this, "最新消息");
	    header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               	
            	// Returns the same 1003 code as the settings back arrow.
            	setResult(1003, null);
               	finish();
			}        
	    });
	    
	    // Get element
	    this.msgText = (TextView)findViewById(R.id.txtMsg);
	    
	    // Init message
	    this.msgText.setText(AppPrefs.getSysMsg(MineSysMsgActivity.this));
	    // Saving the current message id as the viewed id marks it read, so a caller comparing the
	    // two ids sees nothing unread. This runs when the page is created, not when the user
	    // scrolls; result 1003 tells the caller so however the page is left (返回 or Back).
	    AppPrefs.setViewSysMsgId(MineSysMsgActivity.this, AppPrefs.getSysMsgId(MineSysMsgActivity.this));
	    setResult(1003, null);
	    	    
	}

}
