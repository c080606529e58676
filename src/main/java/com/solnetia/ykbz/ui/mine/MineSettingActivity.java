/*
 * Settings screen that shows and edits stored user preferences through AppPrefs. onCreate finds
 * the views, registers this activity as the click listener for the two switches, the logout views
 * and the three profile labels, and draws each switch from its stored value. onClick then toggles
 * a switch, confirms and performs logout, or opens a profile page. Each switch pairs a Button with
 * the RelativeLayout around it, and one case handles both ids, so the drawn state and the stored
 * value stay in step whichever is tapped. Leaving through the header's back arrow returns result
 * 1003, and logging out returns 1004.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bazi.AppPrefs;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

public class MineSettingActivity  extends Activity implements View.OnClickListener{
	
	// Variables
	// - Labels
	public TextView logoutButton;
	public TextView versionLabel;
	public TextView profile1Label;
	public TextView profile2Label;
	public TextView profile3Label;
	public TextView serviceLabel;
	public Button yezishiButton;
	public RelativeLayout yezishiBlock;
	public TextView logoutRightLabel;
	public Button liuStyleButton;   //流派
	public RelativeLayout liuStyleBlock;   //流派
	
	/**
	 * Returns the activity itself. The logout dialog's listener calls it because inside that
	 * anonymous class this is the DialogInterface.OnClickListener, not a Context.
	 */
	public final Context getContext() {
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Init layout
	    setContentView(R.layout.activity_mine_setting);	
	    
	    // Init header
	    AppHeader header = new AppHeader();
	    header.initHeader(getWindow(), MineSettingActivity.this, "系统设置");
	    header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Result 1003 marks a normal exit through the header. The system Back key skips
            	// this listener, so the caller then gets the default RESULT_CANCELED instead.
            	setResult(1003, null);
               	finish();
			}        
	    });
	    
	    // Set click event
		this.versionLabel = (TextView)findViewById(R.id.lab_ver);
		this.serviceLabel = (TextView)findViewById(R.id.lab_kf);
		this.logoutButton = (TextView)findViewById(R.id.btn_logout);
		this.yezishiBlock = (RelativeLayout)findViewById(R.id.btn_yezishi_block);
		this.yezishiButton = (Button)findViewById(R.id.btn_yezishi);
		this.liuStyleBlock = (RelativeLayout)findViewById(R.id.btn_liustyle_block);
		this.liuStyleButton = (Button)findViewById(R.id.btn_liustyle);
		this.logoutRightLabel = (TextView)findViewById(R.id.lab_logout_right);
		
		// Both the Button and its enclosing block get the listener, and onClick handles their ids
		// in one case, so a tap on either area flips the same setting.
		this.yezishiButton.setOnClickListener(this);
		this.yezishiBlock.setOnClickListener(this);
		this.liuStyleButton.setOnClickListener(this);
		this.liuStyleBlock.setOnClickListener(this);
		this.logoutButton.setOnClickListener(this);
		this.logoutRightLabel.setOnClickListener(this);
		
		// Set right value
		versionLabel.setText("1.02");
		// The service label shows whatever AppPrefs.getWxkf returns, so it reflects the value last
		// stored there when the page opens.
		serviceLabel.setText(AppPrefs.getWxkf(this));
		
		// - Profile labels
		this.profile1Label = (TextView)findViewById(R.id.lab_profile1);
		this.profile2Label = (TextView)findViewById(R.id.lab_profile2);
		this.profile3Label = (TextView)findViewById(R.id.lab_profile3);
		// The three profile labels only open pages and change no stored state.
		profile1Label.setOnClickListener(this);
		profile2Label.setOnClickListener(this);
		profile3Label.setOnClickListener(this);
		
		// Set 派中叶子时 按钮靠右
		if(AppPrefs.getIsYeZiShi(MineSettingActivity.this).equals("1")) {
			// Only the exact string "1" counts as on. In that case the button gets the x18
			// dimension as its third layout argument and the selected drawables, while any other
			// stored value gives 0 there and the gray or unselected drawables. onClick repeats
			// these branches, so a change of look must be made in both places.
			AppHeader.applyRelativeParams(yezishiButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0, 0);
			yezishiButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
			yezishiBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
		}else {
			AppHeader.applyRelativeParams(yezishiButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0,0, 0);
			yezishiButton.setBackground(getResources().getDrawable(R.drawable.round_18));
			yezishiBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
		}
		
		// Set 流派时 按钮靠右
		if(AppPrefs.getLiuStyle(MineSettingActivity.this).equals("1")) {
			// Same on/off drawing as above, driven by the LiuStyle preference instead.
			AppHeader.applyRelativeParams(liuStyleButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0, 0);
			liuStyleButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
			liuStyleBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
		}else {
			AppHeader.applyRelativeParams(liuStyleButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0,0, 0);
			liuStyleButton.setBackground(getResources().getDrawable(R.drawable.round_18));
			liuStyleBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
		}
		
	}
	
	@Override
	public void onClick (View v){	
		switch(v.getId()) {
			// No break here: a tap on the block falls through to the button case, so both share
			// one toggle.
			case R.id.btn_liustyle_block :
				
			case R.id.btn_liustyle :
				// The toggle reads the stored value, not the view. With "0" (or anything but "1")
				// stored, a tap draws the on state and stores "1"; the next tap sees "1", draws
				// the off state and stores "0". The view is updated before the value is written.
				if(!AppPrefs.getLiuStyle(MineSettingActivity.this).equals("1")) {
					AppHeader.applyRelativeParams(liuStyleButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0, 0);
					liuStyleButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
					liuStyleBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
					AppPrefs.setLiuStyle(MineSettingActivity.this,"1");
				}else {
					AppHeader.applyRelativeParams(liuStyleButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0,0, 0);
					liuStyleButton.setBackground(getResources().getDrawable(R.drawable.round_18));
					liuStyleBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
					AppPrefs.setLiuStyle(MineSettingActivity.this,"0");
				}
				break;
				
			case R.id.btn_yezishi_block :
				
			case R.id.btn_yezishi :
				// Same toggle as the LiuStyle case, writing "1" or "0" to the YeZiShi preference.
				if(!AppPrefs.getIsYeZiShi(MineSettingActivity.this).equals("1")) {
					AppHeader.applyRelativeParams(yezishiButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0, 0);
					yezishiButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
					yezishiBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
					AppPrefs.setIsYeZiShi(MineSettingActivity.this,"1");
				}else {
					AppHeader.applyRelativeParams(yezishiButton, (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),0,0, 0);
					yezishiButton.setBackground(getResources().getDrawable(R.drawable.round_18));
					yezishiBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
					AppPrefs.setIsYeZiShi(MineSettingActivity.this,"0");
				}
				break;	
				
			// Both logout views fall through to one confirmation dialog, and nothing is cleared
			// until the user confirms.
			case R.id.lab_logout_right :	
				
			case R.id.btn_logout :
				//APP结束退出用户登录信息
				new AlertDialog.Builder(MineSettingActivity.this)
		             .setTitle("确定退出登录？")
		             .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {
		                	 
		            		// Reset user infomation
		     	    		AppPrefs.setSessionKey(getContext(), "");
		    	    	    // Along with the session key above, the user id, system message,
		    	    	    // Weixin name and icon, and sign name are each overwritten with an
		    	    	    // empty string rather than removed.
		    	    	    AppPrefs.setUserId(getContext(), "");
		    	    	    AppPrefs.setSysMsg(getContext(), "");
		    	    	    AppPrefs.setWeixinName(getContext(), "");
		    	    	    AppPrefs.setWeixinIcon(getContext(), "");
		    	    	    AppPrefs.setSignName(getContext(), "");
		    	    		// Result 1004 lets the caller tell a logout apart from the 1003 of a
		    	    		// plain back. It is set before finish so that it is delivered.
		    	    		setResult(1004, null);
		    				finish();  
		                 }
		             })
		             .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                 // Cancel does nothing here; the dialog closes itself and no preference
		                 // changes.
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {
		                 }
		             }).show();
				
				break;
			case R.id.lab_profile1 :
				// Profile pages are started without requesting a result, so nothing they return is
				// read here.
				Intent profile1 = new Intent(MineSettingActivity.this, SysProfile1Activity.class);
				startActivity(profile1);
				break;	
			case R.id.lab_profile2 :
				Intent profile2 = new Intent(MineSettingActivity.this, SysProfile2Activity.class);
				startActivity(profile2);
				break;	
			case R.id.lab_profile3 :
				Intent profile3 = new Intent(MineSettingActivity.this, SysProfile3Activity.class);
				startActivity(profile3);
				break;	
		}
	}

}
