/*
 * Runs the home form where a birth time, gender, city, group and name are entered, previewed as
 * four pillars and, on start, stored and opened as a chart. onCreateView finds the views, sizes
 * text from the screen width, wires every listener and ends with resetForm, so loadRecord,
 * resetForm and refreshForm work only once the view exists. The handlers share the form's fields:
 * dateString holds the entered time, sunTimeString its solar time for the picked city, and
 * useSunTime picks which one feeds BaziCalendar2. An empty recordId marks a new entry; loadRecord
 * sets it, and the start button then updates that record instead of opening a chart.
 */
package com.solnetia.ykbz.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.bazi.core.GroupEntry;
import app.citypicker.CityPicker;
import app.citypicker.DateInputPicker;
import app.solartime.SolarTimeConverter;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar2;
import app.bazi.JsonFetchTask;
import app.bazi.Md5Util;

import com.umeng.analytics.MobclickAgent;
import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.MainActivity;
import com.solnetia.ykbz.PaiPanActivity;
import com.solnetia.ykbz.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Lets the host react after an existing record is updated; only the edit branch of the start
     * handler calls onSaved, and adding a new record does not.
     */
    public interface SaveListener {
        void onSaved();
    }

    /**
     * Pixel sizes set in onCreateView from the screen width; on a 1080-pixel-wide screen the large
     * size is 1080 / 26 ≈ 41.5 px and the small one 1080 / 30 = 36 px.
     */
    private float textSizeSmall;
    private float textSizeLarge;

    private RelativeLayout tipsBlock;
    private TextView tipsText;
    private LinearLayout groupBlock;
    private EditText nameInput;
    private RelativeLayout saveBlock;
    private Button saveButton;
    private RelativeLayout useSumtimeBlock;
    private Button useSumtimeButton;
    private TextView dateText;
    private TextView startButton;
    private TextView sexOption0;
    private TextView sexOption1;
    private TextView nameTitle;
    private TextView sexTitle;
    private TextView dateTitle;
    private TextView areaTitle;
    private TextView sunTimeTitle;
    private TextView groupTitle;
    private TextView saveTitle;

    private RelativeLayout dateTypeBlock;
    private TextView solarOption;
    private TextView lunarOption;
    private TextView fourPillarsOption;

    /**
     * Calendar of the entered date as picked in the menu: 0 for 公历, 1 for 农历, 2 for 四柱; it is
     * passed to the date picker as its mode.
     */
    private int dateType;
    private DateInputPicker dateTimePicker;
    private CityPicker areaPicker;
    /**
     * 1 or 0, as the two gender buttons set it; 1 is the starting choice, and the value is stored
     * with the record and put on the Chart.
     */
    private int sex = 1;
    /**
     * 1 while saving is switched on; only then does the start handler store the record, and only
     * if a name is typed.
     */
    private int saveEnabled = 1;
    /**
     * 1 means the solar time feeds the pillars and the preview, 0 means the entered time does.
     */
    private int useSunTime = 1;
    private List<GroupEntry> groups;
    private List<TextView> groupButtons;
    /**
     * Id of the selected group, read from the tag of the clicked group button and stored with the
     * record.
     */
    private int groupId = 0;
    /**
     * Entered time in the form yyyy年MM月dd日 HH:mm, as resetForm writes it; the date splitting in
     * the start handler and in updateTipsText expects this shape.
     */
    private String dateString = "";
    /**
     * Latitude at [0] and longitude at [1] from the city picker, or null when no city is set; null
     * is saved as 0, 0.
     */
    private Float[] coordinates;
    private TextView dateTypeText;
    private TextView areaText;
    private TextView sunTimeText;
    private String sunTimeString = "";
    /**
     * Empty for a new entry; otherwise the id of the record shown by loadRecord, which edits reuse
     * as the id to update.
     */
    private String recordId = "";
    private SaveListener saveListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        textSizeLarge = dm.widthPixels / 26f;
        textSizeSmall = dm.widthPixels / 30f;
        // A client id is made once: when none is stored, the MD5 of the current time in
        // milliseconds becomes it, and later runs reuse the stored value; uploadRecords sends it
        // with every sync.
        if(AppPrefs.getClientId(getContext()).equals("")){
            String currentTime = "" + new Date().getTime();
            String md5Id = Md5Util.md5(currentTime);
            AppPrefs.setClientId(getContext(), md5Id);
        }
        dateType = 0;
        startButton = root.findViewById(R.id.btn_start_paipan);
        sexOption0 = root.findViewById(R.id.btn_sex0);
        sexOption1 = root.findViewById(R.id.btn_sex1);
        RelativeLayout homeBlock = root.findViewById(R.id.home_block);
        nameInput = root.findViewById(R.id.input_name);
        saveButton = root.findViewById(R.id.btn_save);
        useSumtimeButton = root.findViewById(R.id.btn_use_sumtime);
        dateTypeText = root.findViewById(R.id.btn_date_type);
        saveBlock = root.findViewById(R.id.btn_save_block);
        useSumtimeBlock = root.findViewById(R.id.btn_use_sumtime_block);
        tipsText = root.findViewById(R.id.home_tips);
        dateText = root.findViewById(R.id.txt_date);
        tipsBlock = root.findViewById(R.id.home_tips_block);
        dateTypeBlock = root.findViewById(R.id.select_datetype_block);
        solarOption = root.findViewById(R.id.select_datetype_0);
        lunarOption = root.findViewById(R.id.select_datetype_1);
        fourPillarsOption = root.findViewById(R.id.select_datetype_2);
        areaText = root.findViewById(R.id.txt_area);
        sunTimeText = root.findViewById(R.id.txt_suntime);
        groupBlock = root.findViewById(R.id.group_block);
        nameTitle = root.findViewById(R.id.input_name_title);
        sexTitle = root.findViewById(R.id.input_sex_title);
        dateTitle = root.findViewById(R.id.txt_date_title);
        areaTitle = root.findViewById(R.id.txt_area_title);
        sunTimeTitle = root.findViewById(R.id.txt_suntime_title);
        groupTitle = root.findViewById(R.id.input_group_title);
        saveTitle = root.findViewById(R.id.input_save_title);
        // COMPLEX_UNIT_PX makes these sizes raw pixels, so text scales with the screen width
        // computed above rather than with the system font scale.
        nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        dateTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        areaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        sunTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        groupTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        saveTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        nameInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        dateTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        sunTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        areaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        sexOption0.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        sexOption1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);
        solarOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        lunarOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        fourPillarsOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSmall);
        // The switch and the block around it both toggle saving, so a tap on either does the same.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSaveEnabled();
            }
        });
        saveBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSaveEnabled();
            }
        });
        // Same pairing for the solar time switch; each tap also redraws the preview, since the
        // pillars depend on which time is used.
        useSumtimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUseSumtime();
                updateTipsText();
            }
        });
        useSumtimeBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUseSumtime();
                updateTipsText();
            }
        });
        // The date type menu starts hidden; its header toggles it, and each option sets dateType
        // and the label and closes it again.
        dateTypeBlock.setVisibility(View.GONE);
        RelativeLayout dateTypeClickBtn = root.findViewById(R.id.btn_date_type_block);
        dateTypeClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dateTypeBlock.getVisibility() == View.GONE){
                    dateTypeBlock.setVisibility(View.VISIBLE);
                }else {
                    dateTypeBlock.setVisibility(View.GONE);
                }
            }
        });
        solarOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTypeText.setText("公历");
                dateType = 0;
                dateTypeBlock.setVisibility(View.GONE);
            }
        });
        lunarOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTypeText.setText("农历");
                dateType = 1;
                dateTypeBlock.setVisibility(View.GONE);
            }
        });
        fourPillarsOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTypeText.setText("四柱");
                dateType = 2;
                dateTypeBlock.setVisibility(View.GONE);
            }
        });
        // The picker returns the time in the stored form plus display text; the solar time is
        // recomputed before the preview because updateTipsText reads sunTimeString.
        dateTimePicker = new DateInputPicker(getContext(), new DateInputPicker.OnResultListener() {
            @Override
            public void onResult(String sqlTime, String outText) {
                dateText.setText(outText);
                dateString = sqlTime;
                updateSunTime();
                updateTipsText();
                // With 四柱 input the solar time switch is forced off and drawn gray, so the preview
                // and the start handler use the entered time as given.
                if(dateType == 2){
                    AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                            (int)getResources().getDimension(R.dimen.x18), 0,0, 0f);
                    useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18));
                    useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
                    useSunTime = 0;
                    updateTipsText();
                }
            }
        });
        // A picked city stores its coordinates, then the solar time is recomputed and the preview
        // redrawn, in that order.
        areaPicker = new CityPicker(getContext(), new CityPicker.OnCityPickListener() {
            @Override
            public void onCityPicked(String formatAddress, Float[] latLong) {
                coordinates = latLong;
                areaText.setText(formatAddress);
                updateSunTime();
                updateTipsText();
            }
        });
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the current date type to the picker and closes the date type menu.
                dateTimePicker.setMode(dateType);
                dateTypeBlock.setVisibility(View.GONE);
            }
        });
        // Start handler: checks the record limit, turns the chosen time into pillars, saves and
        // syncs when enabled, and for a new entry opens the chart screen.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = AppPrefs.getUserId(getContext());
                // Without a user id, ten stored records is the cap; at or above it a dialog
                // appears whose confirm button switches to the mine tab, and the handler returns
                // without doing anything else.
                if(DataStore.getInstance().getRecords().size() >= 10 &&
                        userId.equals("")) {
                    new AlertDialog.Builder(getContext())
                            .setTitle("您的案例存储数量已达到上限，需要登录后获得更多存储数量。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    MainActivity.instance.selectMineTab();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                    return;
                }
                String id;
                // A new entry takes the current time in milliseconds as its id; an edit keeps the
                // loaded id so updateRecord finds the same record.
                if(recordId.equals("")) {
                    id = "" + new Date().getTime();
                }else{
                    id = recordId;
                }
                String inputDate;
                if(useSunTime == 1) {
                    inputDate = sunTimeString;
                }else{
                    inputDate = dateString;
                }
                // Strips zero padding before the pillar lookup: the parts before 年, 月 and 日 are
                // parsed as numbers, so a month of 03 becomes 3 and a day of 05 becomes 5, while
                // the time after 日, with its leading space, is kept as it is. Text without these
                // three characters makes the split or the parsing throw.
                String[] inDate = inputDate.split("年");
                int year = Integer.parseInt(inDate[0]);
                String[] inDt = inDate[1].split("月");
                int month = Integer.parseInt(inDt[0]);
                inDt = inDt[1].split("日");
                int day = Integer.parseInt(inDt[0]);
                String normalizedDate = year+"年"+month+"月"+day+"日"+ inDt[1];
                // The second argument is the stored 夜子时 setting parsed as an integer; a null
                // result means the time gave no pillars, and the handler stops with a toast before
                // anything is saved or opened.
                String[] ganzhiInfo = BaziCalendar2.getGanzhiDetails(normalizedDate, Integer.parseInt(AppPrefs.getIsYeZiShi(getContext())));
                if(ganzhiInfo == null){
                    AppHeader.showToast(getActivity(), "无效数据");
                    return;
                }
                String cityName = areaText.getText().toString();
                String name = "";
                // Saving needs saveEnabled on and a typed name; an empty name only shows a toast,
                // and for a new entry the chart below still opens.
                if(saveEnabled == 1) {
                    if(!nameInput.getText().toString().equals("")) {
                        name = nameInput.getText().toString();
                    }
                    if(name.equals("")) {
                        AppHeader.showToast(getActivity(), "没有输入姓名，不作保存。");
                    }
                    if(ganzhiInfo != null && !name.equals("")) {
                        if (userId.equals("")) {
                            AppHeader.showToast(getContext(), "温馨提醒：为了您的案例数据不丢失，请在“我的”里进行登录，登录后数据会自动云存储。");
                        }
                        // Joins the eight pillar strings at indexes 0 to 7 in order; index 8,
                        // stored beside it, is the text the preview shows as 农历.
                        String saju;
                        saju = ganzhiInfo[0] + ganzhiInfo[1] + ganzhiInfo[2] + ganzhiInfo[3] + ganzhiInfo[4] + ganzhiInfo[5] +
                                ganzhiInfo[6] + ganzhiInfo[7];
                        float lat, lng;
                        // With no city picked both coordinates are stored as 0.
                        if (coordinates == null) {
                            lat = 0;
                        } else {
                            lat = coordinates[0];
                        }
                        if (coordinates == null) {
                            lng = 0;
                        } else {
                            lng = coordinates[1];
                        }
                        // The record's timestamp is today's date in yyyy-MM-dd form.
                        String timestamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // A new record is added and counted with an analytics event; an existing
                        // one is updated, confirmed by a toast and reported to saveListener. Both
                        // store dateString, the entered time, and sunTimeString separately,
                        // whatever useSunTime says.
                        if (recordId.equals("")) {
                            DataStore.getInstance().addRecord(id, name,
                                    dateString,
                                    ganzhiInfo[8],
                                    sex,
                                    useSunTime,
                                    sunTimeString,
                                    lat, lng,
                                    cityName,
                                    groupId,
                                    saju,
                                    timestamp);
                            MobclickAgent.onEvent(getContext(), "newpaipan");
                        } else {
                            DataStore.getInstance().updateRecord(id, name,
                                    dateString,
                                    ganzhiInfo[8],
                                    sex,
                                    useSunTime,
                                    sunTimeString,
                                    lat, lng,
                                    cityName,
                                    groupId,
                                    saju,
                                    timestamp);
                            AppHeader.showToast(getActivity(), "保存成功。");
                            if (saveListener != null) {
                                saveListener.onSaved();
                            }
                        }
                        // Both branches then hand the id to uploadRecords, which returns at once
                        // without a session key.
                        uploadRecords(id);
                    }
                }
                // Only new entries open the chart screen; the Chart carries id, entered time,
                // gender, name, switch, solar time and city, and the name is empty when saving was
                // off or none was typed.
                if(recordId.equals("")) {
                    Intent intent = new Intent(getActivity(), PaiPanActivity.class);
                    Bundle bundleChart = new Bundle();

                    Chart ppUser = new Chart();
                    ppUser.setId(id);
                    ppUser.setDate(dateString);
                    ppUser.setGender(sex);
                    ppUser.setName(name);
                    ppUser.setUseSunTime(useSunTime);
                    ppUser.setSunTime(sunTimeString);
                    ppUser.setCity(cityName);
                    bundleChart.putSerializable("ppUser", ppUser);

                    intent.putExtras(bundleChart);
                    startActivity(intent);
                }
            }
        });
        // The two gender buttons set sex and swap the selected drawable and white text between
        // them.
        sexOption0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 0;
                sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton_selected));
                sexOption0.setTextColor(getResources().getColor(R.color.white));
                sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton));
                sexOption1.setTextColor(getResources().getColor(R.color.selbtntextcolor));
            }
        });
        sexOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton));
                sexOption0.setTextColor(getResources().getColor(R.color.selbtntextcolor));
                sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton_selected));
                sexOption1.setTextColor(getResources().getColor(R.color.white));
            }
        });
        // Tapping the page background hides the keyboard and closes the date type menu.
        homeBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHeader.hideKeyboard(nameInput.getWindowToken(), getActivity());
                dateTypeBlock.setVisibility(View.GONE);
            }
        });
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the area text opens the city picker; its result arrives in onCityPicked
                // above.
                areaPicker.show();
            }
        });
        // resetForm runs last because it needs every view found above and builds the group buttons
        // that loadRecord and refreshForm search.
        resetForm();
        return root;
    }

    // Sends the record's data lines to the sync server and marks the record synced on a non-zero result.
    private void uploadRecords(String id){
        // With no session key nothing is sent and the record stays unmarked.
        if (AppPrefs.getSessionKey(getContext()).equals(""))
            return;
        List<String> lines = DataStore.getInstance().getSyncLines(id);
        String payload = "";
        // Joins the lines with "|" between them: lines A, B and C give "A|B|C", and an empty list
        // gives an empty payload.
        for(int i = 0; i < lines.size(); i++){
            payload += lines.get(i);
            if(i < (lines.size() - 1)) {
                payload += "|";
            }
        }
        JsonFetchTask uploadTask = new JsonFetchTask();
        // The joined lines travel as the task's extra key, while the session key and client id go
        // in the query string.
        uploadTask.setExtraKey(payload);
        uploadTask.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonResult, int retCode) {
                // A result code of 0 leaves the record unmarked; any other code marks it synced.
                if(retCode == 0){
                    return;
                }
                DataStore.getInstance().markSynced(id);
            }
        });
        uploadTask.execute("https://api.appserver.example/api/srv/sync.php?session=" + AppPrefs.getSessionKey(getContext())
                + "&clientid=" + AppPrefs.getClientId(getContext()));

    }

    public void setSaveListener(SaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Fills the form from a stored record and switches it to edit mode. The record string is split
     * at commas: 0 id, 1 name, 2 entered time, 4 gender, 5 solar time switch, 6 solar time, 7
     * latitude, 8 longitude, 9 city, 10 group id; field 3 is not read, and dateType and its label
     * stay as they were. The view must exist and showGroups must have run, since the group buttons
     * are searched.
     */
    public void loadRecord(String id){
        String[] recordsData = DataStore.getInstance().getRecord(id).split(",");
        recordId = recordsData[0];
        nameInput.setText(recordsData[1]);
        dateString = recordsData[2];
        dateText.setText(dateString);
        // The switch is redrawn to match the stored value, with the same drawables and layout
        // argument as toggleUseSumtime.
        useSunTime = Integer.parseInt(recordsData[5]);
        if(useSunTime == 1) {
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
        }else{
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), 0,
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
        }
        sunTimeString = recordsData[6];
        sunTimeText.setText(sunTimeString);
        coordinates = new Float[2];
        // A record saved with no city holds 0, 0; it comes back as null, as after picking "未知".
        coordinates[0] = Float.parseFloat(recordsData[7]);
        coordinates[1] = Float.parseFloat(recordsData[8]);
        if (coordinates[1] == 0) coordinates = null;
        areaText.setText(recordsData[9]);
        sex = Integer.parseInt(recordsData[4]);
        groupId = Integer.parseInt(recordsData[10]);
        // Redraws the gender buttons for the stored value, as the two button handlers do.
        if(sex == 1){
            sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton));
            sexOption0.setTextColor(getResources().getColor(R.color.selbtntextcolor));
            sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton_selected));
            sexOption1.setTextColor(getResources().getColor(R.color.white));
        }else{
            sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton_selected));
            sexOption0.setTextColor(getResources().getColor(R.color.white));
            sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton));
            sexOption1.setTextColor(getResources().getColor(R.color.selbtntextcolor));
        }
        // Highlights the button whose tag equals the stored group id; if none matches, no button
        // looks selected while groupId keeps the stored value.
        for(int i = 0; i < groupButtons.size(); i++){
            if((Integer)groupButtons.get(i).getTag() == groupId){
                groupButtons.get(i).setBackground(getResources().getDrawable(R.drawable.button_selected));
                groupButtons.get(i).setTextColor(0xFFFFFFFF);
            }else{
                groupButtons.get(i).setBackground(getResources().getDrawable(R.drawable.button_normal));
                groupButtons.get(i).setTextColor(getResources().getColor(R.color.selbtntextcolor));
            }
        }
        // The start button now reads 保存; with recordId set, starting updates this record instead
        // of opening a chart.
        startButton.setText("保存");
        updateTipsText();
    }

    /**
     * Puts the form back to a new entry: current time, no city, 公历, gender 1, solar time switch
     * on, saving untouched, first group selected, empty name and recordId.
     */
    public void resetForm(){
        // This pattern yields the zero-padded form that the date splitting in updateTipsText and
        // the start handler expects.
        String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
        recordId = "";
        nameInput.setText("");
        dateString = currentTime;
        dateText.setText(dateString);
        useSunTime = 1;
        if(useSunTime == 1) {
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
        }else{
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), 0,
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
        }
        // With no city the solar time equals the entered time, as updateSunTime also gives when
        // coordinates is null.
        sunTimeString = dateString;
        sunTimeText.setText(sunTimeString);
        coordinates = null;
        areaText.setText("未知");
        dateTypeText.setText("公历");
        dateType = 0;
        sex = 1;
        dateTypeBlock.setVisibility(View.GONE);
        if(sex == 1){
            sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton));
            sexOption0.setTextColor(getResources().getColor(R.color.selbtntextcolor));
            sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton_selected));
            sexOption1.setTextColor(getResources().getColor(R.color.white));
        }else{
            sexOption0.setBackground(getResources().getDrawable(R.drawable.rightbtton_selected));
            sexOption0.setTextColor(getResources().getColor(R.color.white));
            sexOption1.setBackground(getResources().getDrawable(R.drawable.leftbtton));
            sexOption1.setTextColor(getResources().getColor(R.color.selbtntextcolor));
        }
        // showGroups selects the first group and sets groupId from it.
        showGroups();
        // Back to 开始排列, the label for new entries, replacing the 保存 that loadRecord may have set.
        startButton.setText("开始排列");
        updateTipsText();
    }
    /**
     * Shows the page again: groups that came meanwhile (a login sync) are offered, the selected one
     * kept where it still exists, and the preview follows a changed 夜子时 setting; the typed form
     * stays.
     */
    public void refreshForm(){
        // The id is kept first because showGroups resets groupId to the first group; clicking the
        // matching button restores it, and if that group is gone the first stays selected.
        int selected = groupId;
        showGroups();
        for(int i = 0; i < groupButtons.size(); i++){
            if((Integer)groupButtons.get(i).getTag() == selected){
                groupButtons.get(i).performClick();
            }
        }
        updateTipsText();
    }

    // Builds one button per stored group, the first selected.
    private void showGroups(){
        // Old buttons are removed and the list rebuilt so repeated calls do not stack them; with
        // no groups, groupId keeps its previous value.
        groupBlock.removeAllViews();
        groupButtons = new ArrayList<>();
        groups = DataStore.getInstance().getGroups();
        for(int i = 0; i < groups.size(); i++){
            TextView textView = new TextView(getContext());
            Resources res = getResources();
            if(i == 0){
                textView.setBackground(res.getDrawable(R.drawable.button_selected));
                textView.setTextColor(0xFFFFFFFF);
                groupId = groups.get(i).getId();
            }else{
                textView.setBackground(res.getDrawable(R.drawable.button_normal));
                textView.setTextColor(getResources().getColor(R.color.selbtntextcolor));
            }
            textView.setText(groups.get(i).getName());
            // The tag holds the group id, which the click handler, loadRecord and refreshForm read
            // back.
            textView.setTag(groups.get(i).getId());
            textView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives every button an equal share of the row, each with a
            // right margin of x3.
            LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1
            );
            groupParams.setMargins(0, 0, (int)getResources().getDimension(R.dimen.x3), 0);
            textView.setLayoutParams(groupParams);
            groupBlock.addView(textView);
            groupButtons.add(textView);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every button to the normal look, then marks the clicked one, so
                    // exactly one is highlighted afterwards.
                    TextView textView = (TextView) v;
                    groupId = (int) textView.getTag();
                    for(int i = 0; i < groupButtons.size(); i++){
                        groupButtons.get(i).setBackground(getResources().getDrawable(R.drawable.button_normal));
                        groupButtons.get(i).setTextColor(getResources().getColor(R.color.selbtntextcolor));
                    }
                    textView.setBackground(getResources().getDrawable(R.drawable.button_selected));
                    textView.setTextColor(0xFFFFFFFF);
                }
            });
        }
    }

    /**
     * Flips saveEnabled between 1 and 0 and redraws the switch: when on,
     * AppHeader.applyRelativeParams gets x18 as its third argument and the selected drawables are
     * used; when off it gets 0 and the gray block.
     */
    private void toggleSaveEnabled(){
        if(saveEnabled == 1){
            saveEnabled = 0;
        }else{
            saveEnabled = 1;
        }
        if(saveEnabled == 1) {
            AppHeader.applyRelativeParams(saveButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),
                    0, 0f);
            saveButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
            saveBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
        }else{
            AppHeader.applyRelativeParams(saveButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), 0,
                    0, 0f);
            saveButton.setBackground(getResources().getDrawable(R.drawable.round_18));
            saveBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
        }
    }
    /**
     * Flips useSunTime the same way and redraws its switch, then refreshes the preview for the
     * newly chosen time.
     */
    private void toggleUseSumtime(){
        if(useSunTime == 1){
            useSunTime = 0;
        }else{
            useSunTime = 1;
        }
        if(useSunTime == 1) {
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), (int)getResources().getDimension(R.dimen.x18),
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18_selected));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18));
        }else{
            AppHeader.applyRelativeParams(useSumtimeButton, (int)getResources().getDimension(R.dimen.x18),
                    (int)getResources().getDimension(R.dimen.x18), 0,
                    0, 0f);
            useSumtimeButton.setBackground(getResources().getDrawable(R.drawable.round_18));
            useSumtimeBlock.setBackground(getResources().getDrawable(R.drawable.round_bg_18_gray));
        }
        updateTipsText();
    }

    /**
     * With a city, SolarTimeConverter turns dateString into solar time using the longitude at
     * coordinates[1]; without one the solar time equals dateString. Callers run this before
     * updateTipsText, which reads the result.
     */
    private void updateSunTime(){
        if(coordinates != null){
            sunTimeString = SolarTimeConverter.toLocalSolarTime(dateString,
                    coordinates[1]);
        }else{
            sunTimeString = dateString;
        }
        sunTimeText.setText(sunTimeString);
    }

    // Shows the four pillars, the normalized solar date and the lunar date for the chosen time.
    private void updateTipsText(){
        // The time source follows useSunTime, then the date is stripped of zero padding the same
        // way as in the start handler.
        String inputTime;
        if(useSunTime == 1){
            inputTime = sunTimeString;
        }else {
            inputTime = dateString;
        }
        // The tips block is made visible before parsing, so it shows whether or not the date
        // yields pillars.
        tipsBlock.setVisibility(View.VISIBLE);
        String[] inputDate = inputTime.split("年");
        int year = Integer.parseInt(inputDate[0]);
        String[] inDt = inputDate[1].split("月");
        int month = Integer.parseInt(inDt[0]);
        inDt = inDt[1].split("日");
        int day = Integer.parseInt(inDt[0]);
        inputTime = year+"年"+month+"月"+day+"日"+ inDt[1];
        String[] ganzhiInfo = BaziCalendar2.getGanzhiDetails(inputTime, Integer.parseInt(AppPrefs.getIsYeZiShi(getContext())));
        if(ganzhiInfo != null){
            // Even indexes 0, 2, 4, 6 form the first row and odd ones 1, 3, 5, 7 the second, so
            // index 0 stands above 1, 2 above 3, and so on; the normalized date and index 8 follow
            // on their own lines.
            String tips = ganzhiInfo[0]+" "+ganzhiInfo[2]+" "+ganzhiInfo[4]+" "+ganzhiInfo[6];
            tips += "\n"+ganzhiInfo[1]+" "+ganzhiInfo[3]+" "+ganzhiInfo[5]+" "+ganzhiInfo[7];
            tips += "\n公历："+inputTime;
            tips += "\n农历："+ganzhiInfo[8];
            tipsText.setText(tips);
        }else{
            // A null result from the calendar shows 无效日期 in place of the pillars.
            tipsText.setText("无效日期");
        }
    }
}
