/*
 * Edits the user's profile. onCreate loads the saved values into the form with a getinfo request.
 * The header's right button joins all ten values into one separator-delimited string and sends it
 * with an updateinfo request. Four fields are picked from fixed option blocks wired by
 * bindSelector, the date field from a DatePicker, and the rest are typed. Opening a block first
 * hides all four, and onClick closes blocks and the keyboard when the user taps elsewhere. A
 * successful save returns result code 1002 and finishes, which MineJiFenActivity uses to reload
 * its points.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bazi.AppPrefs;
import app.bazi.JsonFetchTask;
import app.bazi.JsonFetchTask.OnResultListener;
import app.citypicker.DatePicker;
import app.citypicker.DatePicker.OnDateSetListener;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoActivity extends Activity implements OnClickListener
{	
	/**
	 * Label views for each row; they only get their text size set.
	 */
	public TextView nameTitle;
	public TextView sexTitle;
	public TextView dateTitle;
	public TextView jobTitle;
	public TextView xuepaiTitle;
	public TextView oldTitle;
	public TextView phoneTitle;
	public TextView qqTitle;
	public TextView emailTitle;
	public TextView signTitle;
	
	/**
	 * Read-only value fields: sex, job, xuepai and old are filled from option blocks and date from
	 * the picker, and all five are read when saving.
	 */
	public TextView sexValue;
	public TextView dateValue;
	public TextView jobValue;
	public TextView xuepaiValue;
	public TextView oldValue;
	
	/**
	 * Typed fields; tapping any of them also closes an open option block.
	 */
	public EditText nameInput;
	public EditText phoneInput;
	public EditText qqInput;
	public EditText emailInput;
	public EditText signInput;
	
	/**
	 * Option views inside the four blocks; the chosen one's text is copied verbatim into the
	 * matching value field, so the labels in the layout are exactly the values sent when saving.
	 */
	public TextView sexItem1;
	public TextView sexItem2;
	public TextView jobItem1;
	public TextView jobItem2;
	public TextView jobItem3;
	public TextView jobItem4;
	public TextView xuepaiItem1;
	public TextView xuepaiItem2;
	public TextView xuepaiItem3;
	public TextView xuepaiItem4;
	public TextView xuepaiItem5;
	public TextView oldItem1;
	public TextView oldItem2;
	public TextView oldItem3;
	public TextView oldItem4;
	public TextView oldItem5;
	
	/**
	 * Option lists handed to bindSelector, one listener per element; the order of items has no
	 * effect on behaviour.
	 */
	public List<TextView> sexItems;
	public List<TextView> jobItems;
	public List<TextView> xuepaiItems;
	public List<TextView> oldItems;
	
	/**
	 * contentBox is the background container whose taps dismiss blocks and keyboard; the other
	 * four are the option panels switched between VISIBLE and GONE.
	 */
	public LinearLayout contentBox;
	public LinearLayout sexBlock;
	public LinearLayout jobBlock;
	public LinearLayout xuepaiBlock;
	public LinearLayout oldBlock;
	
	/**
	 * Text size in pixels shared by every label, field and option, set to screen width / 26 in
	 * onCreate; a 1080-pixel-wide screen gives about 41.5 px.
	 */
	public float textUnit;
	
	/**
	 * Created once in onCreate and shown each time the date field is tapped; its callback writes
	 * the formatted date into dateValue.
	 */
	public DatePicker datePicker;
	
	/**
	 * Returns the activity itself, so code inside anonymous listeners, where this is the listener,
	 * can pass a Context to AppPrefs and AppHeader.
	 */
	public final Context getActivityContext()
	{
		return MineInfoActivity.this;
	}
	
	// Tapping the field opens its option block; tapping an option copies its text into the field and closes the block
	public final void bindSelector(final TextView target, final LinearLayout block, final List<TextView> items)
	{
		target.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Closing every block before opening this one means switching from one selector to
				// another never leaves two panels open.
				hideSelectBlocks();
				block.setVisibility(View.VISIBLE);	
			}
		});
		
		// Each option gets its own listener, but all of them close over the same target field and
		// block.
		for(int i=0; i<items.size(); i++)
		{
			items.get(i).setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					// The clicked view is the option itself, so its displayed text becomes the
					// field value with no mapping.
					TextView src = (TextView)v;
					target.setText(src.getText());
					block.setVisibility(View.GONE);	
				}
			});
		}		
	}
	
	/**
	 * Hides all four option panels; called before a panel opens and whenever a typed input or the
	 * background is tapped.
	 */
	public final void hideSelectBlocks()
	{
		sexBlock.setVisibility(View.GONE);			
		jobBlock.setVisibility(View.GONE);
		xuepaiBlock.setVisibility(View.GONE);
		oldBlock.setVisibility(View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_info);
		
		AppHeader header = new AppHeader();
		header.initHeader(this.getWindow(), this, "个人信息");
		header.setLeftClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Screen width in pixels drives all text sizes; textUnit must be set here because the
		// right-button call just below already passes it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		textUnit = dm.widthPixels/26f;
		header.setRightText("确定", textUnit, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				JsonFetchTask task = new JsonFetchTask();
				
				// All profile fields joined with the "<,>" separator
				String extraKey = "";
				// Values go in a fixed order (name, sex, date, job, xuepai, old, phone, qq, email,
				// sign) with no trailing separator, so ten fields give nine separators, e.g.
				// "A<,>B<,>...<,>J"; empty fields still keep their slot, so positions stay
				// aligned.
				extraKey += nameInput.getText() + "<,>";
				extraKey += sexValue.getText() + "<,>";				
				extraKey += dateValue.getText() + "<,>";
				extraKey += jobValue.getText() + "<,>";
				extraKey += xuepaiValue.getText() + "<,>";
				extraKey += oldValue.getText() + "<,>";
				extraKey += phoneInput.getText() + "<,>";
				extraKey += qqInput.getText() + "<,>";
				extraKey += emailInput.getText() + "<,>";
				extraKey += signInput.getText();
				
				// The signature is stored locally before the request is sent, so it is kept even
				// when the save fails.
				AppPrefs.setSignName(getActivityContext(), signInput.getText().toString());
				
				// The joined profile string goes to the task through setExtraKey; the URL carries
				// only the session key and client id.
				task.setExtraKey(extraKey);
				
				String sessionKey = AppPrefs.getSessionKey(getActivityContext());
				String url = "https://api.service.example/api/srv/updateinfo.php?session=" + sessionKey + "&clientid=" + AppPrefs.getClientId(getActivityContext());
							
				task.setListener(new OnResultListener() {
					
					@Override
					public void onResult(JSONObject result, int ret) {
						
						// A failed save keeps the screen open with the edits.
						if(ret!=1) {
							AppHeader.showToast(getActivityContext(), "保存失败");
							return;
						}
						AppHeader.showToast(getActivityContext(), "保存成功");
						
						// Result code 1002 tells MineJiFenActivity, which opens this screen with
						// startActivityForResult, to reload its points.
						MineInfoActivity.this.setResult(1002, null);
						
						MineInfoActivity.this.finish();		
					}
				});
				task.execute(new String[] {url});
			}
		});
		
		// The lists must exist before the option views are added below and before bindSelector
		// iterates them.
		sexItems = new ArrayList<TextView>();
		jobItems = new ArrayList<TextView>();
		xuepaiItems = new ArrayList<TextView>();
		oldItems = new ArrayList<TextView>();
		
		nameTitle = (TextView)findViewById(R.id.input_name_title);
		sexTitle = (TextView)findViewById(R.id.input_sex_title);
		dateTitle = (TextView)findViewById(R.id.input_date_title);
		jobTitle = (TextView)findViewById(R.id.input_job_title);
		xuepaiTitle = (TextView)findViewById(R.id.input_xuepai_title);
		oldTitle = (TextView)findViewById(R.id.input_old_title);
		phoneTitle = (TextView)findViewById(R.id.input_phone_title);
		qqTitle = (TextView)findViewById(R.id.input_qq_title);
		emailTitle = (TextView)findViewById(R.id.input_email_title);
		signTitle = (TextView)findViewById(R.id.input_sign_title);
		
		sexValue = (TextView)findViewById(R.id.input_sex);
		dateValue = (TextView)findViewById(R.id.input_date);
		jobValue = (TextView)findViewById(R.id.input_job);
		xuepaiValue = (TextView)findViewById(R.id.input_xuepai);
		oldValue = (TextView)findViewById(R.id.input_old);
		
		nameInput = (EditText)findViewById(R.id.input_name);
		phoneInput = (EditText)findViewById(R.id.input_phone);
		qqInput = (EditText)findViewById(R.id.input_qq);
		emailInput = (EditText)findViewById(R.id.input_email);
		signInput = (EditText)findViewById(R.id.input_sign);
		
		sexItem1 = (TextView)findViewById(R.id.input_sex_select_item1);
		sexItem2 = (TextView)findViewById(R.id.input_sex_select_item2);
		sexItems.add(sexItem1);
		sexItems.add(sexItem2);
		
		jobItem1 = (TextView)findViewById(R.id.input_job_select_item1);
		jobItem2 = (TextView)findViewById(R.id.input_job_select_item2);
		jobItem3 = (TextView)findViewById(R.id.input_job_select_item3);
		jobItem4 = (TextView)findViewById(R.id.input_job_select_item4);
		jobItems.add(jobItem1);
		jobItems.add(jobItem2);
		jobItems.add(jobItem3);
		jobItems.add(jobItem4);
		
		xuepaiItem1 = (TextView)findViewById(R.id.input_xuepai_select_item1);
		xuepaiItem2 = (TextView)findViewById(R.id.input_xuepai_select_item2);
		xuepaiItem3 = (TextView)findViewById(R.id.input_xuepai_select_item3);
		xuepaiItem4 = (TextView)findViewById(R.id.input_xuepai_select_item4);
		xuepaiItem5 = (TextView)findViewById(R.id.input_xuepai_select_item5);
		xuepaiItems.add(xuepaiItem1);
		xuepaiItems.add(xuepaiItem2);
		xuepaiItems.add(xuepaiItem3);
		xuepaiItems.add(xuepaiItem4);
		xuepaiItems.add(xuepaiItem5);
		
		oldItem1 = (TextView)findViewById(R.id.input_old_select_item1);
		oldItem2 = (TextView)findViewById(R.id.input_old_select_item2);
		oldItem3 = (TextView)findViewById(R.id.input_old_select_item3);
		oldItem4 = (TextView)findViewById(R.id.input_old_select_item4);
		oldItem5 = (TextView)findViewById(R.id.input_old_select_item5);
		oldItems.add(oldItem1);
		oldItems.add(oldItem2);
		oldItems.add(oldItem3);
		oldItems.add(oldItem4);
		oldItems.add(oldItem5);
		
		sexBlock = (LinearLayout)findViewById(R.id.input_sex_select_block);
		jobBlock = (LinearLayout)findViewById(R.id.input_job_select_block);
		xuepaiBlock = (LinearLayout)findViewById(R.id.input_xuepai_select_block);
		oldBlock = (LinearLayout)findViewById(R.id.input_old_select_block);
		
		contentBox = (LinearLayout)findViewById(R.id.content_box);
		
		nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		phoneTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);		
		qqTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		emailTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		signTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		sexValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		dateValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		
		nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		qqInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);		
		signInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		
		sexItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		sexItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		jobItem4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiItem4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		xuepaiItem5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldItem1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldItem2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldItem3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldItem4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		oldItem5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textUnit);
		
		// Wiring happens after all value fields, blocks and items are looked up; the date field is
		// left out because it uses the picker instead of a block.
		bindSelector(sexValue, sexBlock, sexItems);
		bindSelector(jobValue, jobBlock, jobItems);
		bindSelector(xuepaiValue, xuepaiBlock, xuepaiItems);
		bindSelector(oldValue, oldBlock, oldItems);
		
		// Taps on the background and on the typed inputs are routed to onClick below.
		contentBox.setOnClickListener(this);
		nameInput.setOnClickListener(this);
		phoneInput.setOnClickListener(this);
		qqInput.setOnClickListener(this);
		emailInput.setOnClickListener(this);
		signInput.setOnClickListener(this);
		
		dateValue.setOnClickListener(this);
		datePicker = new DatePicker(MineInfoActivity.this, new OnDateSetListener() {
			
			@Override
			public void onDateSet(int year, int month, int day) {
				// Formats as yyyy-MM-dd with zero-padded month and day
				String ym = year + "-";
				// Year Y, month 3, day 7 gives "Y-03-07", and month 11, day 25 gives "Y-11-25";
				// the month is used exactly as the picker passes it, with no offset added.
				if(month<10)
					ym += "0" + month;
				else
					ym += month;
				
				String fullDate = ym + "-";
				if(day<10)
					fullDate += "0" + day;
				else
					fullDate += day;
				
				dateValue.setText(fullDate);
			}
		});
	
		// The profile load starts only after all views are found, because its callback writes into
		// them.
		JsonFetchTask task = new JsonFetchTask();
		
		task.setListener(new OnResultListener() {
			
			@Override
			public void onResult(JSONObject result, int ret) {
				
				// When the task reports 0 the form is left as laid out.
				if(ret==0) return;
				
				try {
					// A missing data array throws JSONException, caught below, leaving the form
					// unchanged; optString returns an empty string for absent keys, so a partial
					// record blanks those fields.
					JSONArray data = result.getJSONArray("data");
					// Every element overwrites all ten fields, so with several elements the last
					// one wins and an empty array changes nothing.
					for(int i=0; i<data.length(); i++)
					{
						JSONObject info = data.getJSONObject(i);
						
						nameInput.setText(info.optString("info_name"));
						sexValue.setText(info.optString("info_sex"));
						dateValue.setText(info.optString("info_date"));
						jobValue.setText(info.optString("info_job"));
						xuepaiValue.setText(info.optString("info_xuapi"));
						oldValue.setText(info.optString("info_old"));
						phoneInput.setText(info.optString("info_phone"));
						qqInput.setText(info.optString("info_qq"));
						emailInput.setText(info.optString("info_email"));
						signInput.setText(info.optString("info_sign"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
			}
		});
		String sessionKey = AppPrefs.getSessionKey(getActivityContext());
		String url = "https://api.service.example/api/srv/getinfo.php?session=" + sessionKey + "&clientid=" + AppPrefs.getClientId(getActivityContext());	
		
		task.execute(new String[] {url});
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		case R.id.input_name:
		case R.id.input_phone:
		case R.id.input_qq:
		case R.id.input_email:
		case R.id.input_sign:
			hideSelectBlocks();
			break;
			
		// A background tap also hides the keyboard; passing each input's window token covers
		// whichever of them had focus.
		case R.id.content_box:
			hideSelectBlocks();
			AppHeader.hideKeyboard(nameInput.getWindowToken(), this);
			AppHeader.hideKeyboard(qqInput.getWindowToken(), this);
			AppHeader.hideKeyboard(emailInput.getWindowToken(), this);
			AppHeader.hideKeyboard(signInput.getWindowToken(), this);
			break;			
		
		// The date field opens the picker instead of an option block; open blocks are not hidden
		// on this path.
		case R.id.input_date:
			datePicker.show();
			break;
		}
	}	
}
