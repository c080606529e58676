/*
 * Shows the user's points and task progress. onCreate sizes the views from screen width, registers
 * click handling and calls loadJifen, which fetches the points record and marks finished tasks.
 * Tapping the first task while it still shows its incomplete label opens MineInfoActivity for a
 * result. When that screen returns code 1002, onActivityResult calls loadJifen again to refresh
 * the display. The fourth tab opens MineJiFenNoteActivity, two other tabs only show a toast, and
 * leaving through the header's back button returns code 1002 to whatever started this screen.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.bazi.AppPrefs;
import app.bazi.BaziCalendar;
import app.bazi.JsonFetchTask;
import app.bazi.JsonFetchTask.OnResultListener;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineJiFenActivity extends Activity implements OnClickListener
{
	public TextView jifenTitle;
	public TextView jifenValue;
	public TextView tab1;
	public TextView tab2;
	public TextView tab3;
	public TextView tab4;
	
	public TextView newUserTaskTitle;
	public TextView dayTaskTitle;
	
	public TextView task1Title;
	public TextView task1Status;
	public TextView task1More;
	
	public TextView task2Title;
	public TextView task2Status;
	public TextView task2More;
	
	public TextView task3Title;
	public TextView task3Status;
	public TextView task3More;
	
	public TextView task4Title;
	public TextView task4Status;
	public TextView task4More;
			
	/**
	 * Pixel text sizes derived from screen width in onCreate.
	 */
	public float titleTextSize;
	public float valueTextSize;
	public float buttonTextSize;
	public float taskTextSize;
	
	/**
	 * Returns the activity so anonymous listeners can pass it as a Context.
	 */
	public final Context getActivityContext()
	{
		return MineJiFenActivity.this;
	}
	
	/**
	 * Fetches the points record and updates the display; statuses are only ever set to the
	 * completed text here, never reset, so a refresh can mark tasks done but never undone.
	 */
	public final void loadJifen()
	{
		JsonFetchTask task = new JsonFetchTask();
		
		task.setListener(new OnResultListener() {
			
			@Override
			public void onResult(JSONObject result, int ret) {
				
				// A result of 0 leaves the current display untouched.
				if(ret==0) return;
				
				try {
					JSONArray data = result.getJSONArray("data");
					for(int i=0; i<data.length(); i++)
					{
						JSONObject info = data.getJSONObject(i);
						
						// getString and getInt throw JSONException on a missing key, which ends
						// the loop and skips the remaining updates for that record.
						jifenValue.setText(info.getString("JiFen"));
						int newtask1 = info.getInt("NewTask1");
						int newtask2 = info.getInt("NewTask2");
						// Only the part before the first space is kept, so "yyyy-MM-dd hh:mm:ss"
						// becomes "yyyy-MM-dd".
						String signInDate = info.getString("LastSignIn").split(" ")[0];
						String shareDate = info.getString("LastShare").split(" ")[0];
						
						if(newtask1==1)
							task1Status.setText("已完成");
						if(newtask2==1)
							task2Status.setText("已完成");
						
						// Daily sign-in counts as done when the last sign-in is not before today
						Date signInTime = BaziCalendar.parseDate(signInDate, null);
						
						Date currTime = new Date();
						// Today is formatted as yyyy-MM-dd, which drops the time of day, and is
						// parsed back through the same parseDate call as the stored date; a
						// sign-in dated today then compares equal and counts as done.
						SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
						String currDateStr = sf.format(currTime);
						Date currDate = BaziCalendar.parseDate(currDateStr, null);						
						if(signInTime.getTime()>=currDate.getTime())
							task3Status.setText("已完成");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		});
		
		String sessionKey = AppPrefs.getSessionKey(getActivityContext());
		String url = "https://api.service.example/api/srv/getjifen.php?session=" + sessionKey + "&clientid=" + AppPrefs.getClientId(getActivityContext());
		
		task.execute(new String[] {url});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child screen returning 1002 triggers a reload.
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1002 is returned after the profile was saved
		if(1002==resultCode)
		{
			loadJifen();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_ji_fen);
		
		AppHeader header = new AppHeader();
		header.initHeader(this.getWindow(), this, "个人积分");
		header.setLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Returns code 1002 on back, the same code MineInfoActivity returns after a
				// successful save.
				MineJiFenActivity.this.setResult(1002, null);
				MineJiFenActivity.this.finish();
			}
		});
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		// Four size tiers; on a 1080-pixel-wide screen: value 67.5 px, title 54 px, button about
		// 41.5 px, task 36 px.
		valueTextSize = dm.widthPixels/16f;
		titleTextSize = dm.widthPixels/20f;
		buttonTextSize = dm.widthPixels/26f;
		taskTextSize = dm.widthPixels/30f;
		
		jifenTitle = (TextView)findViewById(R.id.jifentitle);
		jifenValue = (TextView)findViewById(R.id.jifen);
		tab1 = (TextView)findViewById(R.id.btn1);
		tab2 = (TextView)findViewById(R.id.btn2);
		tab3 = (TextView)findViewById(R.id.btn3);
		tab4 = (TextView)findViewById(R.id.btn4);
		newUserTaskTitle = (TextView)findViewById(R.id.newusertasktitle);
		dayTaskTitle = (TextView)findViewById(R.id.daytask_title);
		
		task1Title = (TextView)findViewById(R.id.tasktitle1);
		task1Status = (TextView)findViewById(R.id.taskstat1);
		task1More = (TextView)findViewById(R.id.taskmore1);
		
		task2Title = (TextView)findViewById(R.id.tasktitle2);
		task2Status = (TextView)findViewById(R.id.taskstat2);
		task2More = (TextView)findViewById(R.id.taskmore2);
		
		task3Title = (TextView)findViewById(R.id.tasktitle3);
		task3Status = (TextView)findViewById(R.id.taskstat3);
		task3More = (TextView)findViewById(R.id.taskmore3);
		
		task4Title = (TextView)findViewById(R.id.tasktitle4);
		task4Status = (TextView)findViewById(R.id.taskstat4);
		task4More = (TextView)findViewById(R.id.taskmore4);
		
		jifenTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		jifenValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
		
		tab1.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		tab2.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		tab3.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		tab4.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		newUserTaskTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		dayTaskTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		task1Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task1Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task1More.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		task2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task2Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task2More.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		task3Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task3Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task3More.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		task4Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task4Status.setTextSize(TypedValue.COMPLEX_UNIT_PX, taskTextSize);
		task4More.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);

		task1Status.setOnClickListener(this);
		task1More.setOnClickListener(this);
		task2Status.setOnClickListener(this);
		task2More.setOnClickListener(this);
		task3Status.setOnClickListener(this);
		task3More.setOnClickListener(this);
		task4Status.setOnClickListener(this);
		task4More.setOnClickListener(this);
		
		// The initial load runs last, after every view its callback writes to has been found.
		loadJifen();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.btn2:
		case R.id.btn3:
			AppHeader.showToast(getActivityContext(), "开发中，敬请期待。");
			break;
			
		case R.id.btn4:
			startActivity(new Intent(getActivityContext(), MineJiFenNoteActivity.class));
			break;
			
		// While task 1's status shows the incomplete label, tapping its status or more view opens
		// the profile editor with request code 2; once it is done, taps do nothing.
		case R.id.taskstat1:
		case R.id.taskmore1:
			if(task1Status.getText().toString().equals("未完成"))
				startActivityForResult(new Intent(getActivityContext(), MineInfoActivity.class), 2);
			break;				
		}
	}	
}
