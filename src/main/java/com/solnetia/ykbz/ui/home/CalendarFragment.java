/*
 * Shows a month grid with lunar, stem-branch, clash, solar-term and yi/ji details for one selected
 * day. onCreateView sizes text from the screen width, binds the views, records today's date and
 * renders the current month. The today, previous, next and date-picker controls each build a
 * "yyyy.MM.dd" string and pass it to renderMonth, which stores it in selectedDateString and
 * rebuilds the weekday header and 35 or 42 day cells from BaziCalendar2 records. For the cell
 * matching the target day, renderMonth points the selected-cell fields at it and calls
 * showDayInfo, which clicked cells of the month also call; showDayInfo relies on those fields to
 * restore the previous cell before highlighting the new one.
 */
package com.solnetia.ykbz.ui.home;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnetia.ykbz.R;

import app.bazi.BaziCalendar2;
import app.bazi.CalendarData;
import app.bazi.GanZhiTable;
import app.bazi.LookupTable;
import app.bazi.LunarConverter;
import app.citypicker.ColorTheme;
import app.citypicker.DatePicker;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarFragment extends Fragment {

    /**
     * Text sizes are in pixels, each a fixed fraction of the screen width set in onCreateView, and
     * are applied with COMPLEX_UNIT_PX so they scale with the display rather than with the font
     * setting.
     */
    private float lunarTextSize;//农历字体
    private float titleTextSize;//顶部标题
    private float dayNumberTextSize; //天数字体
    private float iconTextSize; //周一至周日
    private float smallTextSize;
    private float tinyTextSize;

    private TextView dateTitle;
    private TextView subtitle;
    private LinearLayout weekHeaderRow;
    /**
     * The six grid rows, filled left to right with seven cells each; a sixth row stays empty when
     * the month fits in 35 cells.
     */
    private LinearLayout calendarRow1, calendarRow2, calendarRow3, calendarRow4, calendarRow5, calendarRow6;
    /**
     * Holds the six rows in order so renderMonth can pick a row by cell index divided by 7.
     */
    private List<LinearLayout> calendarRows;
    private Button todayButton;
    private ImageView selectDateButton;
    /**
     * Today's date as numbers (month 1 to 12), captured once in onCreateView; the previous and
     * next buttons use it to land on today's day instead of the 1st when they reach the current
     * month.
     */
    private int todayYear, todayMonth, todayDay;
    /**
     * Created after the click listeners that open it; those listeners read the field only when
     * clicked, so it is set by the time they run.
     */
    DatePicker datePicker;
    /**
     * Last day an analytics event was sent from a day-cell click, stored as local midnight; starts
     * at a fixed early date so the first click of any day reports.
     */
    Date lastReportDate;
    private TextView prevMonthButton;
    private TextView nextMonthButton;
    private TextView lunarText;
    private TextView ganZhiText;
    private TextView zodiacText;
    private TextView conflictText;
    private TextView jieQiText; //节气

    private LinearLayout yiJiBlock; //宜忌布局
    private LinearLayout titleBlock;//顶部日历标题布局

    // 当前正在显示的日期
    private String selectedDateString;


    /**
     * These four fields describe the cell currently highlighted, so showDayInfo can return it to
     * its normal look before highlighting another; renderMonth must set them before its first
     * showDayInfo call.
     */
    private LinearLayout selectedCell; //选中日期
    private TextView selectedDayNumberView; //选中 数字布局
    private TextView selectedLunarView;//选中阴历布局
    private TextView selectedHolidayView;//选中节气布局
    /**
     * The normal day-number color of the selected cell, red for weekends and black otherwise,
     * restored when the selection moves.
     */
    private int selectedDayTextColor; //选中颜色

    private TextView yiText; //宜内容
    private TextView jiText; //忌内容

    public CalendarFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;// 屏幕的宽度
        int height = displayMetrics.heightPixels;// 屏幕的高度
        final float density = displayMetrics.density;

        // Example for a 1080 px wide screen: lunar 90 px, title 54 px, day number 67.5 px, icons
        // about 41.5 px, small 36 px, tiny 30 px.
        lunarTextSize = width /12f;  //农历
        titleTextSize = width /20f; //顶部标题
        dayNumberTextSize = width /16f;//天数字体
        iconTextSize = width / 26f; //周一至周日
        smallTextSize = width /30f;
        tinyTextSize = width /36f;

        View rootView =  inflater.inflate(R.layout.fragment_calendar, container, false);
        RelativeLayout headerLayout = (RelativeLayout)rootView.findViewById(R.id.calendar_header);
        headerLayout.setBackgroundColor(ColorTheme.colorPrimary);

        calendarRows = new ArrayList<>();
        dateTitle = (TextView)rootView.findViewById(R.id.title_text1);
        subtitle = (TextView)rootView.findViewById(R.id.title_text2);
        weekHeaderRow = (LinearLayout)rootView.findViewById(R.id.calendar_list_header);
        calendarRow1 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line1);
        calendarRow2 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line2);
        calendarRow3 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line3);
        calendarRow4 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line4);
        calendarRow5 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line5);
        calendarRow6 = (LinearLayout)rootView.findViewById(R.id.calendar_list_line6);
        calendarRows.add(calendarRow1);
        calendarRows.add(calendarRow2);
        calendarRows.add(calendarRow3);
        calendarRows.add(calendarRow4);
        calendarRows.add(calendarRow5);
        calendarRows.add(calendarRow6);

        selectDateButton = (ImageView) rootView.findViewById(R.id.btn_select_date);
        todayButton = (Button)rootView.findViewById(R.id.btn_today);
        prevMonthButton = (TextView) rootView.findViewById(R.id.btn_premonth);
        nextMonthButton = (TextView)rootView.findViewById(R.id.btn_nextmonth);
        lunarText = (TextView)rootView.findViewById(R.id.curr_lunar);
        ganZhiText = (TextView)rootView.findViewById(R.id.curr_sz);
        zodiacText = (TextView)rootView.findViewById(R.id.curr_Chinese_zodiac);
        conflictText = (TextView)rootView.findViewById(R.id.curr_cong);
        jieQiText = (TextView)rootView.findViewById(R.id.curr_jq);

        yiText = (TextView)rootView.findViewById(R.id.curr_yi);
        jiText = (TextView)rootView.findViewById(R.id.curr_ji);

        yiJiBlock = (LinearLayout)rootView.findViewById(R.id.curr_yj_block);
        titleBlock = (LinearLayout)rootView.findViewById(R.id.title_block);


        // "yyyy.MM.dd" is the form renderMonth expects, split on dots into year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String today = sdf.format(new Date());

        // split takes a regular expression, so the dot is escaped; a bare "." would match every
        // character and leave no parts.
        String[] todayParts = today.split("\\.");


        todayYear = Integer.parseInt(todayParts[0]);
        todayMonth = Integer.parseInt(todayParts[1]);
        todayDay = Integer.parseInt(todayParts[2]);

        // 初始化渲染当前月份 (the tables must be loaded first, also when this tab opens before HomeFragment)
        BaziCalendar2.loadTables();
        renderMonth(today);

        // 绑定"今天"按钮
        todayButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                String today = sdf.format(new Date());
                // 跳转回当月
                renderMonth(today);
            }
        });


        lunarText.setTextSize(COMPLEX_UNIT_PX, lunarTextSize);
        ganZhiText.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        zodiacText.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        conflictText.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        jieQiText.setTextSize(COMPLEX_UNIT_PX, smallTextSize);

        dateTitle.setTextSize(COMPLEX_UNIT_PX, titleTextSize);
        subtitle.setTextSize(COMPLEX_UNIT_PX, smallTextSize);

        prevMonthButton.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        nextMonthButton.setTextSize(COMPLEX_UNIT_PX, smallTextSize);
        todayButton.setTextSize(COMPLEX_UNIT_PX, smallTextSize);

        selectDateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 打开日期选择器
                datePicker.show();
            }
        });
        titleBlock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 打开日期选择器
                datePicker.show();
            }
        });


        // 日期选择器初始化
        datePicker = new DatePicker(getContext(), new DatePicker.OnDateSetListener() {
            @Override
            public void onDateSet(int year, int month, int day) {
                // Month and day are zero-padded to keep the "yyyy.MM.dd" form used elsewhere;
                // renderMonth parses each part with parseInt, so padding affects only the title
                // text.
                String selectedDate = year + "." + (month < 10 ? "0" + month : month) + "." + (day < 10 ? "0" + day : day);
                // 跳转到选择月
                renderMonth(selectedDate);
            }
        });


        prevMonthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 将字符串转换成年月日
                String[] dateParts = selectedDateString.split("\\.");
                int year = Integer.parseInt(dateParts[0]);
                // Stepping back from month 1 gives 0, which the check below turns into month 12 of
                // the previous year.
                int month = Integer.parseInt(dateParts[1]) - 1;

                if (month < 1) {
                    month = 12;
                    year--;
                }

                String lastMonth = year+"."+(month < 10 ? "0" +month: month);

                // Landing on the current month selects today's day; any other month selects the
                // 1st, so renderMonth always gets a day that exists in that month.
                if (year ==todayYear && month == todayMonth){
                    lastMonth = lastMonth +"."+ (todayDay < 10 ? "0" + todayDay : todayDay);
                }else{
                    lastMonth = lastMonth+".01";
                }

                // 跳转到上个月
                renderMonth(lastMonth);
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // 将字符串转换成年月日
                String[] dateParts = selectedDateString.split("\\.");
                int year = Integer.parseInt(dateParts[0]);
                // Stepping forward from month 12 gives 13, which wraps to month 1 of the next
                // year.
                int month = Integer.parseInt(dateParts[1]) + 1;

                if (month > 12) {
                    month = 1;
                    year++;
                }



                String nextMonth = year+"."+ (month < 10 ? "0" + month : month) ;

                // Same rule as the previous-month button: today's day for the current month,
                // otherwise the 1st.
                if (year ==todayYear && month == todayMonth){
                    nextMonth = nextMonth +"."+ (todayDay < 10 ? "0" + todayDay : todayDay);
                }else{
                    nextMonth = nextMonth + ".01";
                }
                // 跳转到选择月
                renderMonth(nextMonth);
            }
        });

        TextView yiicon = (TextView)rootView.findViewById(R.id.curr_yi_cion);
        TextView jiicon = (TextView)rootView.findViewById(R.id.curr_ji_icon);

        yiicon.setTextSize(COMPLEX_UNIT_PX,iconTextSize);
        jiicon.setTextSize(COMPLEX_UNIT_PX,iconTextSize);

        yiText.setTextSize(COMPLEX_UNIT_PX,iconTextSize);
        jiText.setTextSize(COMPLEX_UNIT_PX,iconTextSize);


        //初始化静态变量数据
        DayDataTask dataTask = new DayDataTask();
        // Loads the calendar tables off the main thread; loadTables above has already filled them
        // for the first renderMonth.
        dataTask.execute(0);

        //初始化跟踪时间
        lastReportDate = parseDate("1990-01-01",null);

        return rootView;
    }

    /**
     * Highlights dayCell and fills the detail panel from its comma-separated record. The old cell
     * is restored first using the selected fields and selectedDayTextColor, then those fields are
     * repointed at dayCell. When renderMonth calls this, the selected fields already point at
     * dayCell itself, so the restore briefly resets it and the following lines highlight it again.
     */
    private void showDayInfo(LinearLayout dayCell,String dayData) {
        // 恢复之前选中的单元格样式
        selectedDayNumberView.setTextColor(selectedDayTextColor);
        selectedLunarView.setTextColor(ColorTheme.colorGray);
        selectedHolidayView.setTextColor(ColorTheme.colorGray);
        selectedCell.setBackgroundColor(ColorTheme.colorSelectedText);


        // Relies on renderMonth's child order in each cell: day number, lunar text, holiday or day
        // stem-branch text.
        TextView dayNumberView = (TextView)dayCell.getChildAt(0);
        TextView lunarView = (TextView)dayCell.getChildAt(1);
        TextView holidayView = (TextView)dayCell.getChildAt(2);

        dayNumberView.setTextColor(ColorTheme.colorSelectedText);
        lunarView.setTextColor(ColorTheme.colorSelectedText);
        holidayView.setTextColor(ColorTheme.colorSelectedText);
        dayCell.setBackground(getResources().getDrawable(R.drawable.calendar_day_bg));

        // 更新选中单元格
        selectedDayNumberView = dayNumberView;
        selectedLunarView = lunarView;
        selectedHolidayView = holidayView;
        selectedCell = dayCell;

        // 数据字段: 农历日期, 公历日期, 星期, 节日, 干支(年 月 日)
        String[] dayDatas = dayData.split(",");

        // The text after the first "年" is the lunar month and day, shown large and reused in the
        // subtitle.
        String [] yueriArr = dayDatas[0].split("年");
        String yueri =yueriArr[1];
        lunarText.setText(yueri);

        // Field 4 holds the year, month and day stem-branch pairs separated by spaces, so szData
        // has three entries.
        String[] szData = dayDatas[4].split(" ");

        String szStr = szData[0] + "年 "+ szData[1]+"月 "+szData[2]+"日";

        ganZhiText.setText(szStr);

        // Turns the Gregorian field into dotted form for the title by swapping the year and month
        // markers for dots and dropping the day marker.
        String dataDateStr = dayDatas[1].replace("年",".").replace("月",".").replace("日","");

        //设置标题日期
        dateTitle.setText(dataDateStr);
        subtitle.setText(yueri+dayDatas[2]);
        //生肖
        zodiacText.setText(CalendarData.zodiacByBranch.get(szData[0].substring(1))+"年");

        //重置冲煞星座
        conflictText.setText("");
        jieQiText.setText("");
        //六十甲子日 十二地支
        String dayBranch = szData[2].substring(1);
        //获取地支 日 对应冲 星座
        String conzodiac = GanZhiTable.getClashRest(dayBranch);
        conflictText.setText("");
        if(conzodiac !=null){
            String conStr = CalendarData.zodiacByBranch.get(conzodiac);
            if(!conStr.equals("")) {
                conflictText.setText("今日冲" + conStr + "(" + conzodiac + ")");
            }
        }

        //设置节气
        String[] datePart = LunarConverter.firstTermFrom(dayDatas[1]+" 00:00:00").split("年");
        int syear = Integer.parseInt(datePart[0]);

        String[] monthPart = datePart[1].split("月");
        int smonth = Integer.parseInt(monthPart[0]);

        int sday = Integer.parseInt(monthPart[1].split("日")[0]);

        //获取节气信息
        String[] solarTerm = LunarConverter.getSolarTerm(syear,smonth,sday);
        int dayInter;
        try {
            // Positive when the term falls after the selected day; for example a term three days
            // later yields 3 and the text "3天后" plus its name. A parse failure is treated as 0,
            // which shows the term as falling today.
            dayInter = daysBetween(dayDatas[1],syear+"年"+smonth+"月"+sday+"日");
        } catch (ParseException e) {
            e.printStackTrace();
            dayInter = 0;
        }

        if(dayInter == 0){
          jieQiText.setText("今天 "+solarTerm[0] +" ("+solarTerm[2]+")");
        } else {
          jieQiText.setText(dayInter+"天后 "+solarTerm[0]);
        }

        // 设置颜色
        if(dayDatas[2].equals("星期六") || dayDatas[2].equals("星期日")){
            selectedDayTextColor =ColorTheme.colorRed;
        }else{
            selectedDayTextColor =ColorTheme.colorBlack;
        }

        // A null result hides the whole yi/ji block; otherwise index 0 holds the yi items and
        // index 1 the ji items.
        String [] yiJiParts = LookupTable.findParts(dayDatas[1]);

        if(yiJiParts != null){
            //显示LinearLayout
            yiJiBlock.setVisibility(View.VISIBLE);

            String yi = yiJiParts[0];
            // A yi entry may start with a bracketed type ending in "】"; it is cut off, together
            // with the one character after the bracket, and shown on its own line above the items.
            int typeIndex =yi.indexOf("】");
            String type = "";
            if(typeIndex >-1){
                type = yi.substring(0,typeIndex+1);
                yi = yi.substring(typeIndex+2);
            }
            // Items are separated by "|" and joined with two spaces, with a line break after every
            // ninth item.
            String[] yistr = yi.split("\\|");
            String yiS = "";
            for (int i = 0; i < yistr.length; i++) {
                yiS+=yistr[i]+"  ";
                if((i+1) %9 == 0){
                    yiS+="\n";
                }
            }
            if(!type.equals("")) {
                type = type + "\n";
            }
           String[] jistr = yiJiParts[1].split("\\|");
            String jiS = "";
            for(int i = 0; i< jistr.length;i++) {
                jiS+=jistr[i]+"  ";
                if((i+1) %9 == 0){
                    jiS+="\n";
                }
            }
            //去掉最后的统一空格
            if(yiS.length() > 1){
                yiS = yiS.substring(0,yiS.length()-1);
            }
            //去掉最后的统一空格
            if(jiS.length() > 1){
                jiS = jiS.substring(0,jiS.length()-1);
            }
            yiText.setText(type + yiS);
            jiText.setText(jiS);
        }else{
            //隐藏LinearLayout
            yiJiBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the grid for the month of targetDate and selects its day. Record lookups use
     * unpadded keys such as year年3月5日, so the parsed numbers are rebuilt without leading zeros. If
     * the record for the target day is missing, the method returns after updating
     * selectedDateString and the title, and the grid and subtitle keep the previous month.
     */
    private void renderMonth(String targetDate) {
        selectedDateString = targetDate;
        //显示响应数据
        dateTitle.setText(targetDate);

        String[] dateParts = targetDate.split("\\.");
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        int day = Integer.parseInt(dateParts[2]);

        String baziData = BaziCalendar2.recordForDate(year+"年"+ month +"月"+day+"日");
        if(baziData == null){
            return; //如果为空则不执行相关操作
        }
        String[] result = baziData.split(",");
        String[] yueResult = result[0].split("年");

        // Subtitle is the lunar month and day followed by the weekday; showDayInfo later replaces
        // it for the selected cell.
        String dayStr = yueResult[1] + " "+ result[2];
        //设置副标题: 农历日期 星期
        subtitle.setText(dayStr);

        // 清空月历
        weekHeaderRow.removeAllViews();
        calendarRow1.removeAllViews();
        calendarRow2.removeAllViews();
        calendarRow3.removeAllViews();
        calendarRow4.removeAllViews();
        calendarRow5.removeAllViews();
        calendarRow6.removeAllViews();

        // 渲染星期标题
        String[] weekdays = {"日", "一", "二", "三", "四", "五", "六"};

        // Maps the weekday text in field 2 to a column, Sunday being 0, matching the header order
        // that starts with "日".
        Map<String, Integer> weekdaysMap = new HashMap<>();
        weekdaysMap.put("星期日",0);
        weekdaysMap.put("星期一",1);
        weekdaysMap.put("星期二",2);
        weekdaysMap.put("星期三",3);
        weekdaysMap.put("星期四",4);
        weekdaysMap.put("星期五",5);
        weekdaysMap.put("星期六",6);

        for (int i = 0; i < 7; i++) {
            TextView dayView = new TextView(getContext());
            dayView.setBackgroundColor(ColorTheme.colorPrimary); //月历头部设置主题颜色
            dayView.setText(weekdays[i]);
            dayView.setTextSize(COMPLEX_UNIT_PX,iconTextSize);
            dayView.setTextColor(ColorTheme.colorSelectedText);
            dayView.setGravity(Gravity.CENTER);

            //将控件设置为平分的
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            // Padding comes from dimension resources and is recomputed per header cell.
            int p = (int) getResources().getDimension(R.dimen.x5);
            int ph = (int) getResources().getDimension(R.dimen.y3);
            dayView.setPadding(p, ph, p, ph);
            dayView.setLayoutParams(layoutParams);

            weekHeaderRow.addView(dayView);
        }


        String firstDayData = BaziCalendar2.recordForDate(year+"年"+ month +"月1日");
        //从配表中获取 开始日期所在星期数 以及当前月天数
        String[] firstDayFields = firstDayData.split(",");
        // Column of the 1st, 0 to 6, which is also the number of leading cells taken from the
        // previous month.
        int startWeekNo = weekdaysMap.get(firstDayFields[2]);
        int monthDays = BaziCalendar2.daysInMonth(year,month);

        int nextyear = year;
        int nextmonth = month + 1;
        if(nextmonth>12){
            nextyear++;
            nextmonth = 1;
        }

        int prvyear = year;
        int prvmonth = month - 1;
        if(prvmonth<1){
            prvyear--;
            prvmonth = 12;
        }

        int prvMonthDays = BaziCalendar2.daysInMonth(prvyear,prvmonth);
        // 渲染每一天(5行 35格; 月末超出35格时6行 42格)
        for (int i = 0; i < (startWeekNo + monthDays > 35 ? 42 : 35); i++) {
            // Cell index i sits in row i / 7 and column i % 7; column 0 is Sunday and column 6
            // Saturday, which the weekend color checks below rely on.
            int row = i / 7;
            //生成格子并填充信息
            LinearLayout dayCell = new LinearLayout(getContext());
            dayCell.setOrientation(LinearLayout.VERTICAL);
            //将控件设置为平分的
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            int ph = (int) getResources().getDimension(R.dimen.y3);
            dayCell.setPadding(0, ph, 0, ph);
            dayCell.setLayoutParams(layoutParams);

            //创建数字显示视图
            TextView number = new TextView(getContext());
            number.setGravity(Gravity.CENTER);//设置内容居中
            number.getPaint().setFakeBoldText(true);
            number.setTextSize(COMPLEX_UNIT_PX,dayNumberTextSize);

            dayCell.addView(number);

            //创建农历显示视图
            TextView nongl = new TextView(getContext());
            nongl.setGravity(Gravity.CENTER);
            nongl.setTextSize(COMPLEX_UNIT_PX,smallTextSize);
            dayCell.addView(nongl);

            //创建节日显示视图
            TextView jieRi = new TextView(getContext());
            jieRi.setGravity(Gravity.CENTER);
            jieRi.setTextSize(COMPLEX_UNIT_PX,tinyTextSize);
            dayCell.addView(jieRi);

            //上个月填充
            if (i < startWeekNo) {
                // Counts back from the end of the previous month. Example: start column 3 and a
                // 30-day previous month give days 28, 29 and 30 for i = 0, 1 and 2.
                int showDay = (prvMonthDays - (startWeekNo-i)+1);
                String prvMonthString = BaziCalendar2.recordForDate(prvyear+"年"+ prvmonth +"月"+showDay+"日");
                String[] prvMData = prvMonthString.split(",");
                //设置显示日期
                number.setText(showDay+"");
                //设置农历日期
                nongl.setText(prvMData[0].split("月")[1]);
                String[] szData = prvMData[4].split(" ");
                //设置节日
                String jieRiText = szData[2];
                if(!prvMData[3].equals("")){
                    jieRiText += " "+prvMData[3];
                }
                jieRi.setText(jieRiText);
                //周六和周日颜色特殊
                if(i%7 != 0 && i%7 != 6){
                    number.setTextColor(ColorTheme.colorLightGray);
                }else{
                    number.setTextColor(ColorTheme.colorPinkLight);
                }
                nongl.setTextColor(ColorTheme.colorLightGray);
                jieRi.setTextColor(ColorTheme.colorLightGray);

                dayCell.setBackgroundColor(ColorTheme.colorSelectedText);
            } else if(i >= startWeekNo && i < startWeekNo + monthDays){
                //当前月内的正常操作
                int showDay =  i - startWeekNo + 1;
                String dayData = BaziCalendar2.recordForDate(year+"年"+ month +"月"+showDay+"日");
                String[] dayFields = dayData.split(",");
                number.setText(showDay+"");
                //set 农历日期
                nongl.setText(dayFields[0].split("月")[1]);
                String[] szData = dayFields[4].split(" ");
                //set 节日
                String jieRiText = szData[2];
                if(!dayFields[3].equals("")){
                    jieRiText += " "+dayFields[3];
                }
                jieRi.setText(jieRiText);
                //周六和周日颜色特殊
                if(i%7 != 0 && i%7 != 6){
                    number.setTextColor(ColorTheme.colorBlack);
                }else{
                    number.setTextColor(ColorTheme.colorRed);
                }

                nongl.setTextColor(ColorTheme.colorGray);
                jieRi.setTextColor(ColorTheme.colorGray);

                // 判断是否是当前日期，高亮显示
                if (showDay == day) {
                    dayCell.setBackground(getResources().getDrawable(R.drawable.calendar_day_bg));
                    number.setTextColor(ColorTheme.colorSelectedText);
                    nongl.setTextColor(ColorTheme.colorSelectedText);
                    jieRi.setTextColor(ColorTheme.colorSelectedText);

                    // 选中当前日期
                    selectedCell = dayCell;
                    selectedDayNumberView = number;
                    selectedLunarView = nongl;
                    selectedHolidayView = jieRi;
                    // Same weekend rule as the column check above, stored so this cell can be
                    // restored when another is chosen.
                    selectedDayTextColor = i%7 != 0 && i%7 != 6? ColorTheme.colorBlack: ColorTheme.colorRed;

                    showDayInfo(dayCell, dayData);

                }else{
                    dayCell.setBackgroundColor(ColorTheme.colorSelectedText);
                    if(i%7 != 0 && i%7 != 6){
                        number.setTextColor(ColorTheme.colorBlack);
                    }else{
                        number.setTextColor(ColorTheme.colorRed);
                    }
                    nongl.setTextColor(ColorTheme.colorGray);
                    jieRi.setTextColor(ColorTheme.colorGray);
                }

                // The tag carries the day's record so the click listener can pass it to
                // showDayInfo without a new lookup; only cells of the shown month get a tag and a
                // listener.
                dayCell.setTag(dayData); //将月历信息传递给得进行数据显示

                // 绑定日期点击事件
                dayCell.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // 获取选择的日期
                        showDayInfo((LinearLayout) view,(String) view.getTag());
                        Date today = new Date();
                        SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                        // Formatting then parsing today gives local midnight, so every click on
                        // the same day compares equal and reports at most once per day while this
                        // fragment instance lives.
                        Date todayDate = parseDate(sdf.format(today),null);
                        // 每天只上报一次日历事件
                        if(todayDate.getTime() > lastReportDate.getTime()){
                            MobclickAgent.onEvent(CalendarFragment.this.getContext(),"calendar");
                            lastReportDate = todayDate;
                        }
                    }
                });

            }else{
                //下个月填充
                int showDay = i - monthDays - startWeekNo + 1;
                String nextMonthString = BaziCalendar2.recordForDate(nextyear+"年"+ nextmonth +"月"+showDay+"日");
                String[] nextMData = nextMonthString.split(",");
                //设置显示日期
                number.setText(showDay+"");
                //设置农历日期
                nongl.setText(nextMData[0].split("月")[1]);
                String[] szData = nextMData[4].split(" ");
                //设置节日
                String jieRiText = szData[2];
                if(!nextMData[3].equals("")){
                    jieRiText += " "+nextMData[3];
                }
                jieRi.setText(jieRiText);
                //周六和周日颜色特殊
                if(i%7 != 0 && i%7 != 6){
                    number.setTextColor(ColorTheme.colorLightGray);
                }else{
                    number.setTextColor(ColorTheme.colorPinkLight);
                }
                nongl.setTextColor(ColorTheme.colorLightGray);
                jieRi.setTextColor(ColorTheme.colorLightGray);

                dayCell.setBackgroundColor(ColorTheme.colorSelectedText);
            }


            calendarRows.get(row).addView(dayCell);
        }
    }


    /**
     * Runs BaziCalendar2.initDataTables in doInBackground, which AsyncTask calls on a worker
     * thread; nothing is done with the result.
     */
    class DayDataTask extends AsyncTask<Integer,Integer,Integer>{

        @Override
        protected Integer doInBackground(Integer... integers) {
            BaziCalendar2.initDataTables(); //提前初始化本地化数据
            return 0;
        }
    }

    /**
     * 计算两个日期之间相差的天数，日期格式为 yyyy年MM月dd日
     */

    public int daysBetween(String date1, String date2) throws ParseException {
        // Both strings must match "yyyy年MM月dd日"; SimpleDateFormat also accepts single-digit month
        // and day numbers, so unpadded record dates parse.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date d1 = dateFormat.parse(date1);
        Date d2 = dateFormat.parse(date2);

        Calendar cal = Calendar.getInstance();
        cal.setTime(d1);
        long time1 = cal.getTimeInMillis();

        cal.setTime(d2);
        long time2 = cal.getTimeInMillis();

        // The difference is rounded to whole days. Both dates are parsed with the same format
        // and time zone, so plain date differences come out as exact multiples of a day, except
        // across a daylight-saving change, which rounding absorbs.
        long betweenDays = Math.round((time2 - time1) / (1000 * 3600 * 24.0));

        // The long is converted through its decimal text; a value outside the int range would make
        // parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(betweenDays));
    }


    /**
     * Returns the date at the start of its day, or null when parsing fails; a null or empty
     * pattern falls back to "yyyy-MM-dd".
     */
    public static Date parseDate(String dateString, String pattern) {
        String format = (pattern == null || pattern.isEmpty()) ? "yyyy-MM-dd" : pattern;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            // The " 00:00:00" suffix supplies a time for patterns that include one; with the
            // default pattern parsing stops after the date and the suffix is left unread.
            date = sdf.parse(dateString+" 00:00:00");
        } catch (Exception e) {
            // 解析失败时返回 null
        }
        return date;
    }

}
