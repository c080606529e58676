/*
 * Renders a four-pillar chart for the Chart given to setChartInfo, which must be called before
 * onCreateView. onCreateView derives the natal pillars, ten luck steps, a year-to-pillar map and
 * each year's month pillars. It then builds a grid with a label column and seven cells per row,
 * and binds every cell to a field by logical column (0-3 natal, 4 luck, 5 year, 6 month) through
 * bindLunarCell or bindSolarCell. The selected step, year and month are shared fields: clicks
 * change them and rerun the rebuild methods, and rebuildLiunianBlock calls refreshDetailPanels.
 * Reviews are saved through DataStore, shown as markers and a summary list, and sent to a server.
 */
package com.solnetia.ykbz.ui.paipan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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

import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.bazi.core.ReviewEntry;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar;
import app.bazi.BaziCalendar2;
import app.bazi.CalendarData;
import app.bazi.GanZhiTable;
import app.bazi.JsonFetchTask;
import app.bazi.NameSuggester;
import app.bazi.TextCache;
import app.citypicker.ColorTheme;
import app.citypicker.ReviewDialog;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;
import com.solnetia.ykbz.ui.MoveImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ProfessionalPaiPanFragment extends Fragment{	
    /**
     * Holds the dialog most recently opened by showReviewDialog; each call creates a new instance
     * and replaces the reference.
     */
    public ReviewDialog reviewDialog;
	public Chart chartInfo ;//当前排盘的用户信息
    public String birthDate;//当前用户出生时间
    public List<String> lunarDates;//从出生年开始的节气干支数据
    public int birthYear;//当前用户出生年份
    public LinearLayout reviewBlock;
    public LinearLayout reviewReportBlock;
    /**
     * Draggable button that opens the natal review dialog; its last dropped position is saved in
     * AppPrefs and restored in onCreateView.
     */
    public MoveImageView floatingButton;
    public RelativeLayout dayunBlock;//大运栏目div
    public RelativeLayout liunianBlock;//流年栏目div
    public RelativeLayout liuyueBlock;//流月栏目div
    public int screenWidth;//屏幕宽度
    public float density;
    /**
     * Nayin element of the year pillar, passed to every NameSuggester.suggestNames call together
     * with the natal pillars.
     */
    public String yearTag;
    public String dayGan;//日元命主
    public String monthZhi;//月支，用来判断五行旺衰
    /**
     * Relation lists computed by NameSuggester for the natal chart alone; entries 0 to 3 fill row
     * 8 of the four natal columns in bindBasicTitles.
     */
    public List<List<String>> elementLists;
    public String[] dayunGanZhis;//大运干支集合
    public String pendingDayun;//当前正在走的大运
    public String selectedDayun;//用户选择的大运
    public int startAge;//起运年龄
    /**
     * Yearly pillars from BaziCalendar.fortuneSequence, indexed by age minus one:
     * rebuildLiunianBlock reads index i+firstAge-1 for the column whose age is firstAge+i.
     */
    public String[] liunianGanZhis;
    public String firstLiunian;//流年干支集合第一个元素
    public String pendingLiunian;//当前正在走的流年
    public int currentYear;//今年年份
    public int selectedYear;//用户选择的流年
    public List<Integer> dayunStartYears;//每步大运的起始年份
    /**
     * The outer key is the Gregorian year of a 立春 entry and the inner key a solar term name. Each
     * value is {month pillar, term name, "month/day", Gregorian year of that term}, so a group's
     * 小寒 entry can carry the following year in its last slot.
     */
    public HashMap<String, HashMap<String, String[]>> luckMap;//每年按节气名存放的流月数据
    public HashMap<String, String> yearGanZhiMap;//每年对应的年干支
    /**
     * Indices 0 to 7 are the stem and branch of the year, month, day and hour pillars, in that
     * order; index 8 is the lunar date text shown in the header.
     */
    public String[] baziPillars;//八字各柱的干支
    public String pendingLiuyue;//当前正在走的流月
    public String selectedLiuyue;//用户选择的流月
    public LinearLayout topLayout;
    /**
     * Screen width converted from pixels to dp; the grid is positioned in dp, and
     * applyRelativeLayout multiplies back by density.
     */
    public int columnWidth;
    /**
     * Width in dp of one of the eight grid columns (the label plus seven cells): with 360 dp of
     * width it is 360/8 = 45.
     */
    public int cellWidth;
    public int marginBase;
    /**
     * The number in these names is the logical column, not the position on screen: 0 to 3 are the
     * year, month, day and hour pillars, 4 the luck pillar, 5 the year pillar and 6 the month
     * pillar, whichever column order liuStyle chooses.
     */
    public TextView textRow1Col0, textRow1Col1, textRow1Col2, textRow1Col3, textRow1Col4, textRow1Col5, textRow1Col6;  // 行 1 的 7 列
    public TextView textRow2Col0, textRow2Col1, textRow2Col2, textRow2Col3, textRow2Col4, textRow2Col5, textRow2Col6;  // 行 2 的 7 列
    public TextView textRow3Col0, textRow3Col1, textRow3Col2, textRow3Col3, textRow3Col4, textRow3Col5, textRow3Col6;  // 行 3 的 7 列
    /**
     * Row 4 cells are containers rather than text views, because fillStarLabels places a stem
     * label and a ten-god label inside them for each hidden stem.
     */
    public RelativeLayout layoutPillar4Col0, layoutPillar4Col1, layoutPillar4Col2, layoutPillar4Col3, layoutPillar4Col4, layoutPillar4Col5, layoutPillar4Col6; // 第4行的 7 列
    public TextView textRow5Col0, textRow5Col1, textRow5Col2, textRow5Col3, textRow5Col4, textRow5Col5, textRow5Col6; // 行 5 的 7 列
    public TextView textRow6Col0, textRow6Col1, textRow6Col2, textRow6Col3, textRow6Col4, textRow6Col5, textRow6Col6; // 行 6 的 7 列
    public TextView textRow7Col0, textRow7Col1, textRow7Col2, textRow7Col3, textRow7Col4, textRow7Col5, textRow7Col6; // 行 7 的 7 列
    public TextView titleRow8Col0,titleRow8Col1,titleRow8Col2,titleRow8Col3,titleRow8Col4,titleRow8Col5,titleRow8Col6; // 第8行的 7 列
    /**
     * Row 9 is built only for the account that gets the extended grid; otherwise these fields stay
     * null and refreshSelectionTitles skips them.
     */
    public TextView hintRow9Col0,hintRow9Col1,hintRow9Col2,hintRow9Col3,hintRow9Col4,hintRow9Col5,hintRow9Col6; // 第9行的 7 列
    /**
     * Header cell above the luck column; refreshDetailPanels switches its text between 大运 and 小运.
     */
    public TextView luckLabel;
    /**
     * Index 0 is the marker under the minor-luck column and index n the marker under step n. This
     * matches the tag_first value each marker carries and the dayunIndex of stored reviews.
     */
    public List<TextView> dayunReviewButtons;
    /**
     * Markers under each year column; tag_first holds "year,pillar", which refreshReviewMarkers
     * splits to match years.
     */
    public List<TextView> liunianReviewButtons;
    /**
     * Markers under each month column; tag_first holds "pillar,monthIndex,year", with monthIndex
     * running 1 to 12 in 立春 order.
     */
    public List<TextView> liuyueReviewButtons;
    public List<RelativeLayout> dayunLayouts;
    public TextView qiyunText;
    public TextView jiaoyunText;
    public TextView oldAgeText;
    public TextView wuxingWang;
    public TextView wuxingXiang;
    public TextView wuxingXiu;
    public TextView wuxingQiu;
    public TextView wuxingSi;
    public TextView ditianshuiText;
    public TextView shanmingText;
    /**
     * Text sizes in pixels, derived from the screen width in onCreateView. Because they are
     * applied as pixel sizes, the chart scales with the display and not with the system font
     * scale.
     */
    public float titleTextSize;
    public float bigTextSize;
    public float labelTextSize;
    public float bodyTextSize;
    public float tinyTextSize;
    public String userPhone;
    /**
     * Copied from the chart in setChartInfo and passed to the luck-start and luck-sequence
     * calculations.
     */
    public int gender;
    public ImageView genderIcon;
    public TextView nameText;
    public String selectedLiunian;
    public List<ReviewEntry> reviewList;
    /**
     * Content of the natal review (dayunIndex -1), handed to the dialog opened by the floating
     * button; it is empty when no natal review exists.
     */
    public String pendingReviewKey="";
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.professional_pai_pan_fragment, container, false);
        DisplayMetrics dm = new DisplayMetrics(); 
        // Metrics are read through the activity's window manager, so the fragment must be attached
        // when its view is created.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm); 
        screenWidth = dm.widthPixels; //获取屏幕宽度
        int screenHeight = dm.heightPixels;//获取屏幕高度
        density  = dm.density;//获取密度
        // Each size is a fixed fraction of the width in pixels; at 1080 px wide the sizes are
        // title 67.5, big 41.5, label 36, body 30 and tiny 27.
        titleTextSize=(float)dm.widthPixels/16;
        bigTextSize=(float)dm.widthPixels/26;
        labelTextSize=(float)dm.widthPixels/30;
        bodyTextSize=(float)dm.widthPixels/36;
        tinyTextSize=(float)dm.widthPixels/40;
        //====================初始化控件开始=========================
        topLayout = rootView.findViewById(R.id.topview);
        LinearLayout headerview=rootView.findViewById(R.id.headerview);
        //初始化用户信息栏目控件
        TextView SolarDate = rootView.findViewById(R.id.SolarDate);
        TextView LunarDate = rootView.findViewById(R.id.LunarDate);
        TextView liunian_title = rootView.findViewById(R.id.liunian_title);
        TextView liuyue_title = rootView.findViewById(R.id.liuyue_title);
        headerview.setBackgroundColor(Color.parseColor("#f4ecbd"));
        genderIcon=rootView.findViewById(R.id.header_icon);
        nameText=rootView.findViewById(R.id.header_name);
        jiaoyunText=rootView.findViewById(R.id.user_jiaoyun);
        qiyunText=rootView.findViewById(R.id.user_qiyun);
        oldAgeText=rootView.findViewById(R.id.user_old);

        RelativeLayout btn_showshensha_block=rootView.findViewById(R.id.btn_showshensha_block);
        Button btn_showshensha=(Button)rootView.findViewById(R.id.btn_showshensha);
        LinearLayout guji_block=rootView.findViewById(R.id.guji_block);
        ditianshuiText=rootView.findViewById(R.id.txt_ditianshui);
        shanmingText=rootView.findViewById(R.id.txt_shanmingtonghui);
        floatingButton = (MoveImageView) rootView.findViewById(R.id.btnrpt);
        reviewBlock = (LinearLayout) rootView.findViewById(R.id.review_block);
        reviewReportBlock = (LinearLayout) rootView.findViewById(R.id.ReviewReportBlock);
        //根据屏幕宽度设置字体大小
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        LunarDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        SolarDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        liunian_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        oldAgeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        liuyue_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        // measure(0,0) measures with unspecified specs, so the header height is known before
        // layout. 40 dp is added, and the total is kept out of the floating button's default
        // position and height bound.
        headerview.measure(0,0);
        int header_height=headerview.getMeasuredHeight();//获取用户信息栏的高度
        header_height=header_height+(int)(density*40);
        int rtpBtnLeft=AppPrefs.getRtpBtnLeft(getContext());
        int rtpBtnTop=AppPrefs.getRtpBtnTop(getContext());
        // -1 in either coordinate means no saved position, so the button goes to the bottom right:
        // size screenWidth/8, left = width - size - 20 dp, top = height - size - header - 30 dp.
        // At 1080 px and density 3 the size is 135 and left is 1080-135-60 = 885.
        if(rtpBtnLeft==-1||rtpBtnTop==-1){
        	AppHeader.applyFrameParams(floatingButton,(int)(screenWidth/8.0F),(int)(screenWidth/8.0F),(int)(screenWidth-screenWidth/8.0F-density*20),(int)(screenHeight-screenWidth/8.0F-header_height-density*30),0);
        }else {
        	AppHeader.applyFrameParams(floatingButton,(int)(screenWidth/8.0F),(int)(screenWidth/8.0F),rtpBtnLeft,rtpBtnTop,0);
		}
        floatingButton.setBounds((int)(screenWidth/8.0F), (int)(screenWidth/8.0F), screenWidth, screenHeight-header_height);
        floatingButton.setClickListener(new MoveImageView.OnClickListener() {
		@Override
		public void onClick() {
			// -1 selects the natal-pillar kind of review. The current natal text goes in as the
			// key, and the step, year and month arguments are neutral values.
			ProfessionalPaiPanFragment.this.showReviewDialog(-1, ProfessionalPaiPanFragment.this.pendingReviewKey, -1, 0, "",0);
		}        	
        });
        floatingButton.setMoveListener(new MoveImageView.OnMoveListener(){
            @Override
            public void onMoved(int x,int y){
            	// Storing the dropped position makes the next onCreateView take the saved branch
            	// above instead of the default corner.
            	AppPrefs.setRtpBtnLeft(getContext(), x);
            	AppPrefs.setRtpBtnTop(getContext(), y);
            }
        });
        //====================程序主体代码开始=========================
        String yeZiShiPref=AppPrefs.getIsYeZiShi(getContext());
        // The preference is stored as a numeric string and passed as an int to the pillar and
        // luck-text calculations; a non-numeric value throws NumberFormatException here.
        int yeZiShi=Integer.parseInt(yeZiShiPref);
		baziPillars = BaziCalendar2.getGanzhiDetails(birthDate,yeZiShi);
		// Nothing else can be computed without pillars, so the view is returned with only its
		// header fonts and the floating button set up, and no grid or luck blocks.
		if(baziPillars==null){
			return rootView;
		} 
	    dayGan=baziPillars[4];
		monthZhi=baziPillars[3];
		// Index 5 of the result is the starting age used for every luck step below.
		Integer[] durationParts=BaziCalendar2.computeDurationParts(birthDate,baziPillars[0],gender);//前四项为起运的年月天时
		startAge=durationParts[5];
	    // The step pillars are derived from the year and month pillars, gender and starting age.
	    // Later code reads ten elements from this array, in step with the ten dayunStartYears.
	    dayunGanZhis = BaziCalendar.fortuneSequenceWithOffset(baziPillars[0]+baziPillars[1], baziPillars[2]+baziPillars[3],gender,startAge);
	    yearTag=BaziCalendar.pillarElement(baziPillars[0]+baziPillars[1]);
	    elementLists=NameSuggester.suggestNames(baziPillars,chartInfo.getGender(),yearTag,"");
	    // Derived from the year and hour pillars; its first element also stands in for the luck
	    // pillar when no step is selected (see refreshDetailPanels).
	    liunianGanZhis = BaziCalendar.fortuneSequence(baziPillars[0]+baziPillars[1], baziPillars[6]+baziPillars[7],gender);
	    firstLiunian=liunianGanZhis[0];
	    dayunStartYears = new ArrayList<Integer>();
	    // birthDate must begin with the year followed by 年, e.g. "1990年5月3日" gives 1990.
	    birthYear=Integer.parseInt(birthDate.split("年")[0]);
	    // Ages count from 1 in the birth year, so step 1 begins in birthYear + startAge - 1. Born
	    // 1990 with startAge 8, the steps begin in 1997, 2007 and so on up to 2087 for the tenth
	    // step.
	    int dayunStartYear=birthYear+startAge-1;//第一大运年份
	        for(int i=0;i<10;i++){
	        	dayunStartYears.add(dayunStartYear);
	        	dayunStartYear+=10;
	        }
	    // Month pillars are listed from the start of the birth year, so that luckMap and
	    // yearGanZhiMap cover every year from birth onward.
	    String Lunar_birthday=birthYear+"年1月1日";
	    if(birthYear==1801){
	    	Lunar_birthday=birthYear+"年2月13日";
	    }
		lunarDates=BaziCalendar2.listMonthlyPillars(Lunar_birthday);
        yearGanZhiMap=new HashMap<String,String>();
        luckMap=new HashMap<String,HashMap<String,String[]>>();
        // Today's date is formatted with leading zeros and then normalised below, so that today's
        // calendar record can be looked up.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        String formattedDate = sdf.format(date);
        String fDate="";
        // "yyyy年MM月dd日 HH:mm" is 17 characters; the date is rebuilt without leading zeros (03月05日
        // becomes 3月5日) because recordsByDate keys use that form.
        if(formattedDate.length()==17){
        	String[] Dates=formattedDate.split("年");
	    	String year=Dates[0];
	    	String[] monthDays=Dates[1].split("月");
	    	String month=monthDays[0];
	    	String month_day=monthDays[1];
	    	String day=month_day.split("日")[0];   
	    	fDate=Integer.parseInt(year)+"年"+Integer.parseInt(month)+"月"+Integer.parseInt(day)+"日";
        }
        // Field 4 holds two space-separated parts; the second part (todayMonthPillar) is matched against
        // each month pillar below to find the month in force today.
        String[] todayFields=CalendarData.recordsByDate.get(fDate).split(",");
        String[] todayPillars=todayFields[4].split(" ");
        String todayMonthPillar=todayPillars[1];
        // Both today's year and the default selected year are taken from the record's first field.
        currentYear=Integer.parseInt(todayFields[0].split("年")[0]);
        selectedYear=currentYear;        
        if(birthYear==1801){
        	selectedYear=1802;
        }        
        String yearnum="";
        //遍历节气数据，按年分组形成每年12个流月的数据
        for(int j=0;j<lunarDates.size();j++){
            String time=lunarDates.get(j);
            String[] ctime=time.split(",");
            // year comes from field 1, the term's solar date, while the current-year test further
            // down uses field 0.
            String year=ctime[1].split("年")[0];
            // ctime[4] is "yearPillar monthPillar"; yearPillar is the year pillar and monthPillar the
            // month pillar.
            String yearPillar=ctime[4].split(" ")[0];
            String month_day=ctime[1].split("年")[1];
            String month=month_day.split("月")[0];//阳历月份
            String nowday=month_day.split("月")[1].split("日")[0];
            String monthPillar=ctime[4].split(" ")[1];
            //如果是立春节点，则为该年创建一个哈希表，key为节气名
            String thisYear=ctime[0].split("年")[0];
            // A 立春 entry opens a new group under its year, and every later term joins that group
            // until the next 立春. So 小寒 in early 1991 goes into the 1990 group, with 1991 in its
            // last slot.
            if(ctime[3].equals("立春")){
            	HashMap<String,String[]> TimeArray=new HashMap<String,String[]>();//一个年份对应的所有流月
            	luckMap.put(year,TimeArray);
            	yearnum=year;
            }
            // Entries before the first 立春 are skipped, since yearnum is still empty and has no
            // map.
            if(luckMap.containsKey(yearnum)){
            	String[] subArray=new String[4];
            	subArray[0]=monthPillar;
            	subArray[1]=ctime[3];//节气名
            	subArray[2]=month+"/"+nowday;//日期
            	subArray[3]=year;//节气所在的年
            	((HashMap<String, String[]>)luckMap.get(yearnum)).put(ctime[3],subArray);
            }
            // Every entry of the current year overwrites the year pillar, so the last one wins.
            // The current month is the entry whose month pillar equals today's month pillar.
            if(thisYear.equals(""+currentYear)){//当年的流年和流月
            	selectedLiunian=yearPillar;
            	pendingLiunian=selectedLiunian;
            	if(monthPillar.equals(todayMonthPillar)){//当前流月
            		selectedLiuyue=monthPillar;
            		pendingLiuyue=selectedLiuyue;
            	} 
            }
        	// && binds tighter than ||, so a year is recorded at its first 立春. Every entry dated
        	// in the birth year writes again, so the birth year keeps the pillar of its last
        	// entry.
        	if(ctime[3].equals("立春")&&!yearGanZhiMap.containsKey(year)||year.equals(""+birthYear)){
            	yearGanZhiMap.put(year,yearPillar);
            	if(year.equals(""+currentYear)){
                    // Scans from the last step backwards for the latest step whose start year is
                    // not after today's year: with starts 1997, 2007, 2017 and the year 2024 it
                    // stops at index 2. Before the first step nothing matches, and selectedDayun
                    // stays null, which means minor luck.
                    for(int p=dayunStartYears.size()-1;p>-1;p--){
                        if(currentYear>=dayunStartYears.get(p)){//计算当前所在的大运
                        	selectedDayun=dayunGanZhis[p];
                        	pendingDayun=selectedDayun;
                        	break;
                        }
                    }
            	}
            }
        }
        String yindian=(String) baziPillars[8];
        String dianzang="(坤造)";
        // Gender 1 is labelled 乾造 and any other value 坤造; the same test picks the header icon
        // below.
        if(chartInfo.getGender()==1){
        	dianzang="(乾造)";
        }
        LunarDate.setText(Html.fromHtml("阴历 : "+yindian+" <font color='#FF0000'>"+dianzang+"</fotn>"));
        String solarDate=birthDate;
        SolarDate.setText("阳历 : "+solarDate);
        if(chartInfo.getGender()==1){
			genderIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex1));
        }else{
			genderIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex0));
        }
        String thisname=chartInfo.getName();
        nameText.setText(thisname);
		// The text uses durationParts 0 to 3: years, months, days and hours after birth until the
		// first step.
		qiyunText.setText("出生后"+durationParts[0]+"年"+durationParts[1]+"月"+durationParts[2]+"天"+durationParts[3]+"时起运");
		qiyunText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
	    jiaoyunText.setText(BaziCalendar2.getDayLuckText(durationParts[0],durationParts[1],durationParts[2],birthDate,yeZiShi));//计算交运
        jiaoyunText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        //循环创建表格各行
        String[] columnTitles=null;
        int[] columnGaps=null;
    	String liuStyle=AppPrefs.getLiuStyle(getContext());
    	// Style "1" shows the fortune columns first and the natal pillars last. The columnGaps
    	// entries add a 4px gap before the natal group in this style, and before the fortune group
    	// in the other one.
    	if(liuStyle.equals("1")){
        	columnTitles=new String[]{"流月","流年","大运","年柱","月柱","日柱","时柱"};
        	columnGaps=new int[]{0,0,0,4,4,4,4};
        }else{
        	columnTitles=new String[]{"年柱","月柱","日柱","时柱","大运","流年","流月"};
        	columnGaps=new int[]{0,0,0,0,4,4,4};
        }
		// One entry per grid row, and the array length decides how many rows are built. Row 0
		// holds the column titles, and rows 1 and 8 have no label.
		String elementRows[]=new String[]{"日期","","天干","地支","藏干","空亡","旺衰","纳音",""};
		// -2 is WRAP_CONTENT; applyRelativeLayout and applyLinearLayout pass it through without
		// density scaling.
		Integer rowsSize[]={-2,-2,-2,-2,-2,-2,-2,-2,-2};
		// -1 equals Color.WHITE as an int, so rows without a cream or off-white shade get a white
		// background.
		int bg[]={-1,-1,ColorTheme.colorCream,ColorTheme.colorCream
				,-1,ColorTheme.colorOffWhite,-1,ColorTheme.colorOffWhite,-1};
		userPhone=AppPrefs.getUserMobile(getContext());
		// This account gets a tenth row (index 9), whose cells become the hintRow9 fields used by
		// refreshSelectionTitles. All three arrays must keep the same length as elementRows.
		if(userPhone.equals("13800138000")){//该账号多显示第9行
			elementRows=new String[]{"日期","","天干","地支","藏干","空亡","旺衰","纳音","",""};
			rowsSize=new Integer[]{-2,-2,-2,-2,-2,-2,-2,-2,-2,-2};
			bg=new int[]{-1,-1,ColorTheme.colorCream,ColorTheme.colorCream
					,-1,ColorTheme.colorOffWhite,-1,ColorTheme.colorOffWhite,-1,-1};
		}
		this.marginBase=0;
		// Grid arithmetic is in dp. 1080 px at density 3 is 360 dp, so each of the 8 columns is 45
		// dp and cell x starts at (x+1)*45 plus its gap; applyRelativeLayout scales this back to
		// pixels.
		this.columnWidth = (int)((float)screenWidth/density);
		int margin=this.marginBase;
		cellWidth=(int)((columnWidth-margin*2)/(float)(columnTitles.length+1));	
		TextView textView;
		topLayout=(LinearLayout)applyLinearLayout(topLayout,(int)(columnWidth-margin*2),LinearLayout.LayoutParams.WRAP_CONTENT,margin,0,density);
		for(int y=0;y<elementRows.length;y++){//循环输出elementRows
			// Each row is a RelativeLayout holding the label cell at left 0 and seven cells placed
			// by left margin.
			RelativeLayout row=new RelativeLayout(getContext());
			row=(RelativeLayout)applyLinearLayout(row,(int)(columnWidth-margin*2),(int)rowsSize[y],0,0,density);
			topLayout.addView(row);
			TextView row_label=new TextView(getContext());
			row_label=(TextView)applyRelativeLayout(row_label,(int)cellWidth,(int)rowsSize[y],0,0,density);
			row_label.setText(elementRows[y]);
			row_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
	        row_label.setGravity(Gravity.CENTER);
			row_label.setTextColor(Color.LTGRAY);
			row_label.setBackgroundColor(Color.WHITE);
			// The title row's label gets no padding; the other rows get 3 px at top and bottom,
			// matching their cells.
			if(y==0){
				row_label.setPadding(0, 0, 0, 0);
			}else{
				row_label.setPadding(0, 3, 0, 3);//单独设置边框值				
			}

			row.addView(row_label);
			for(int x=0;x<columnTitles.length;x++){//循环输出columnTitles，循环了7圈
				// Row 4 gets a container instead of a text view; both binding methods cast it to
				// RelativeLayout.
				if(y==4){
					RelativeLayout pillarItemView=new RelativeLayout(getContext());
					pillarItemView=(RelativeLayout)applyRelativeLayout(pillarItemView,(int)cellWidth,(int)rowsSize[y],(int)((float)(x+1)*cellWidth+columnGaps[x]),0,density);
					row.addView(pillarItemView);
					pillarItemView.setPadding(0,3,0,3);//单独设置边框值
					if(liuStyle.equals("1")){
						bindSolarCell(pillarItemView,y,x); 
					}else{
						bindLunarCell(pillarItemView,y,x); 
					}
				}else{
					textView=new TextView(getContext());
					textView=(TextView)applyRelativeLayout(textView,(int)cellWidth+1,(int)rowsSize[y],(int)((float)(x+1)*cellWidth+columnGaps[x]),0,density);
					// Row 0 cells show the column titles; all other cells start empty and are
					// filled later through the bound fields.
					if(y==0){
						textView.setText(columnTitles[x]);
						textView.setTextColor(Color.LTGRAY);
				        textView.setPadding(0, 3, 0, 0);
					}else{
						textView.setBackgroundColor(bg[y]);
				        textView.setPadding(0, 3, 0, 3);
					}
			        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			        textView.setGravity(Gravity.CENTER);
			        row.addView(textView);
			        // The same display position x is bound to a different logical field depending
			        // on liuStyle, so later code can address cells by meaning rather than by
			        // position.
			        if(liuStyle.equals("1")){
			        	bindSolarCell(textView,y,x); 
			        }else{
			        	bindLunarCell(textView,y,x); 
			        }
				}
		}
		 
		}

		//初始化五行旺衰状态
		wuxingWang=rootView.findViewById(R.id.wx_wang);
		wuxingXiang=rootView.findViewById(R.id.wx_xiang);
		wuxingXiu=rootView.findViewById(R.id.wx_xiu);
		wuxingQiu=rootView.findViewById(R.id.wx_qiu);
		wuxingSi=rootView.findViewById(R.id.wx_si);
		wuxingWang.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wuxingXiang.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wuxingXiu.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wuxingQiu.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
		wuxingSi.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
	    // The five states depend only on the month branch and are assigned in order to the five
	    // state views.
	    String[] elementStates=BaziCalendar.elementStatesOf(monthZhi);
	    wuxingWang.setText(elementStates[0]);
	    wuxingXiang.setText(elementStates[1]);
	    wuxingXiu.setText(elementStates[2]);
	    wuxingQiu.setText(elementStates[3]);
	    wuxingSi.setText(elementStates[4]);
	    
	    dayunBlock = (RelativeLayout) rootView.findViewById(R.id.dayun_block);
	    liunianBlock  = (RelativeLayout) rootView.findViewById(R.id.liunian_block);
	    liuyueBlock  = (RelativeLayout) rootView.findViewById(R.id.liuyue_block);
        // Order matters. bindBasicTitles needs the bound cell fields, rebuildLiunianBlock settles
        // the selected year and calls refreshDetailPanels, and refreshReviewMarkers reads the
        // marker lists created by the three rebuilds.
        bindBasicTitles();
        rebuildDayunBlock();
        rebuildLiunianBlock();
        rebuildLiuyueBlock();
        this.refreshReviewMarkers();
        //古籍内容
        ditianshuiText.setText(TextCache.lookupPrimary(baziPillars[4]));
        shanmingText.setText(TextCache.lookupSecondary(baziPillars[4],baziPillars[6]+baziPillars[7])+"\n"+TextCache.lookupComposite(baziPillars[4]+baziPillars[5],baziPillars[6]+baziPillars[7]));
        
		return rootView;
	}
	//按阴历顺序把表格单元格绑定到字段，y表示行，x表示列
	public final void bindLunarCell(View view,int y,int x){
		// In this order display column x equals logical column x, so the luck header is the title
		// cell at x = 4.
		if(y==0){
			if(x==5){
				TextView headerCell = (TextView) view;
			}
			if(x==6){
				TextView headerCell = (TextView) view;
			}
			if(x==4){
				luckLabel = (TextView) view;
			}
		}
		if(y==1){//如果是表格的第二行
			switch (x) {
		    case 0:
		        textRow1Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow1Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow1Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow1Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow1Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow1Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow1Col6 = (TextView) view;
		        break;
			}
		}
		if(y==2){//如果是表格的第三行
			switch (x) {
		    case 0:
		        textRow2Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow2Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow2Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow2Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow2Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow2Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow2Col6 = (TextView) view;
		        break;
			}
		}
		if(y==3){//如果是表格的第四行
			switch (x) {
		    case 0:
		        textRow3Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow3Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow3Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow3Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow3Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow3Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow3Col6 = (TextView) view;
		        break;
			}
		}
		if(y==4){//藏干行
			switch (x) {
		    case 0:
		    	layoutPillar4Col0 = (RelativeLayout) view;
		        break;
		    case 1:
		    	layoutPillar4Col1 = (RelativeLayout) view;
		        break;
		    case 2:
		    	layoutPillar4Col2 = (RelativeLayout) view;
		        break;
		    case 3:
		    	layoutPillar4Col3 = (RelativeLayout) view;
		        break;
		    case 4:
		    	layoutPillar4Col4 = (RelativeLayout) view;
		        break;
		    case 5:
		    	layoutPillar4Col5 = (RelativeLayout) view;
		        break;
		    case 6:
		    	layoutPillar4Col6 = (RelativeLayout) view;
		        break;
			}
		}
		if(y==5){//空亡行
			switch (x) {
		    case 0:
		        textRow5Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow5Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow5Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow5Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow5Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow5Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow5Col6 = (TextView) view;
		        break;
			}
		}		
		if(y==6){
			switch (x) {
		    case 0:
		        textRow6Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow6Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow6Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow6Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow6Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow6Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow6Col6 = (TextView) view;
		        break;
			}
		}
		if(y==7){
			switch (x) {
		    case 0:
		        textRow7Col0 = (TextView) view;
		        break;
		    case 1:
		        textRow7Col1 = (TextView) view;
		        break;
		    case 2:
		        textRow7Col2 = (TextView) view;
		        break;
		    case 3:
		        textRow7Col3 = (TextView) view;
		        break;
		    case 4:
		        textRow7Col4 = (TextView) view;
		        break;
		    case 5:
		        textRow7Col5 = (TextView) view;
		        break;
		    case 6:
		        textRow7Col6 = (TextView) view;
		        break;
			}
		}
		// Relation lists span several lines, so the cells in rows 8 and 9 align their text to the
		// top.
		if(y==8){
			switch (x) {
		    case 0:
		    	titleRow8Col0 = (TextView) view;
		    	titleRow8Col0.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 1:
		    	titleRow8Col1 = (TextView) view;
		    	titleRow8Col1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 2:
		    	titleRow8Col2 = (TextView) view;
		    	titleRow8Col2.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 3:
		    	titleRow8Col3 = (TextView) view;
		    	titleRow8Col3.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 4:
		    	titleRow8Col4 = (TextView) view;
		    	titleRow8Col4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 5:
		    	titleRow8Col5 = (TextView) view;
		    	titleRow8Col5.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 6:
		    	titleRow8Col6=(TextView)view;
		    	titleRow8Col6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			}
		}
		// Only reached when the extended tenth row is built.
		if(y==9){
			switch (x) {
		    case 0:
		    	hintRow9Col0 = (TextView) view;
		    	hintRow9Col0.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 1:
		    	hintRow9Col1 = (TextView) view;
		    	hintRow9Col1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 2:
		    	hintRow9Col2 = (TextView) view;
		    	hintRow9Col2.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 3:
		    	hintRow9Col3 = (TextView) view;
		    	hintRow9Col3.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 4:
		    	hintRow9Col4 = (TextView) view;
		    	hintRow9Col4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 5:
		    	hintRow9Col5 = (TextView) view;
		    	hintRow9Col5.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 6:
		    	hintRow9Col6=(TextView)view;
		    	hintRow9Col6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			}
		}
	}
	//按流月在前的顺序把表格单元格绑定到字段
	public final void bindSolarCell(View view,int y,int x){
		// Here display columns 0, 1 and 2 show the month, year and luck columns, and columns 3 to
		// 6 the four natal pillars, so the luck header is at x = 2.
		if(y==0){
			if(x==1){
				TextView headerCell = (TextView) view;
			}
			if(x==0){
				TextView headerCell = (TextView) view;
			}
			if(x==2){
				luckLabel = (TextView) view;
			}
		}
		// Every row uses the same mapping from display to logical column: 0→6, 1→5, 2→4, 3→0, 4→1,
		// 5→2, 6→3.
		if(y==1){//如果是表格的第二行
			switch (x) {
		    case 0:
		        textRow1Col6 = (TextView) view;
		        break;
		    case 1:
		        textRow1Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow1Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow1Col0 = (TextView) view;
		        break;
		    case 4:
		        textRow1Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow1Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow1Col3 = (TextView) view;
		        break;
			}
		}
		if(y==2){//如果是表格的第三行
			switch (x) {
		    case 0:
		        textRow2Col6 = (TextView) view;
		        break;
		    case 1:
		        textRow2Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow2Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow2Col0 = (TextView) view;
		        break;
		    case 4:
		        textRow2Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow2Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow2Col3 = (TextView) view;
		        break;
			}
		}
		if(y==3){//如果是表格的第四行
			switch (x) {
		    case 0:
		        textRow3Col6 = (TextView) view;
		        break;
		    case 1:
		    	textRow3Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow3Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow3Col0 = (TextView) view;
		        break;
		    case 4:
		    	textRow3Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow3Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow3Col3 = (TextView) view;
		        break;
			}
		}
		if(y==4){//藏干行
			switch (x) {
		    case 0:
		    	layoutPillar4Col6 = (RelativeLayout) view;
		        break;
		    case 1:
		    	layoutPillar4Col5 = (RelativeLayout) view;
		        break;
		    case 2:
		    	layoutPillar4Col4 = (RelativeLayout) view;
		        break;
		    case 3:
		    	layoutPillar4Col0 = (RelativeLayout) view;
		        break;
		    case 4:
		    	layoutPillar4Col1 = (RelativeLayout) view;
		        break;
		    case 5:
		    	layoutPillar4Col2 = (RelativeLayout) view;
		        break;
		    case 6:
		    	layoutPillar4Col3 = (RelativeLayout) view;
		        break;
			}
		}
		if(y==5){//空亡行
			switch (x) {
		    case 0:
		        textRow5Col6 = (TextView) view;
		        break;
		    case 1:
		        textRow5Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow5Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow5Col0 = (TextView) view;
		        break;
		    case 4:
		        textRow5Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow5Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow5Col3 = (TextView) view;
		        break;
			}
		}		
		if(y==6){
			switch (x) {
		    case 0:
		        textRow6Col6 = (TextView) view;
		        break;
		    case 1:
		        textRow6Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow6Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow6Col0 = (TextView) view;
		        break;
		    case 4:
		        textRow6Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow6Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow6Col3 = (TextView) view;
		        break;
			}
		}
		if(y==7){
			switch (x) {
		    case 0:
		        textRow7Col6 = (TextView) view;
		        break;
		    case 1:
		        textRow7Col5 = (TextView) view;
		        break;
		    case 2:
		        textRow7Col4 = (TextView) view;
		        break;
		    case 3:
		        textRow7Col0 = (TextView) view;
		        break;
		    case 4:
		        textRow7Col1 = (TextView) view;
		        break;
		    case 5:
		        textRow7Col2 = (TextView) view;
		        break;
		    case 6:
		        textRow7Col3 = (TextView) view;
		        break;
			}
		}
		if(y==8){
			switch (x) {
		    case 0:
		    	titleRow8Col6 = (TextView) view;
		    	titleRow8Col6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 1:
		    	titleRow8Col5 = (TextView) view;
		    	titleRow8Col5.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 2:
		    	titleRow8Col4 = (TextView) view;
		    	titleRow8Col4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 3:
		    	titleRow8Col0 = (TextView) view;
		    	titleRow8Col0.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 4:
		    	titleRow8Col1 = (TextView) view;
		    	titleRow8Col1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 5:
		    	titleRow8Col2 = (TextView) view;
		    	titleRow8Col2.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 6:
		    	titleRow8Col3=(TextView)view;
		    	titleRow8Col3.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			}
		}
		if(y==9){
			switch (x) {
		    case 0:
		    	hintRow9Col6 = (TextView) view;
		    	hintRow9Col6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 1:
		    	hintRow9Col5 = (TextView) view;
		    	hintRow9Col5.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 2:
		    	hintRow9Col4 = (TextView) view;
		    	hintRow9Col4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 3:
		    	hintRow9Col0 = (TextView) view;
		    	hintRow9Col0.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 4:
		    	hintRow9Col1 = (TextView) view;
		    	hintRow9Col1.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 5:
		    	hintRow9Col2 = (TextView) view;
		    	hintRow9Col2.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
		        break;
		    case 6:
		    	hintRow9Col3=(TextView)view;
		    	hintRow9Col3.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			}
		}
	}
	/**
	 * Fills logical columns 0 to 3 from baziPillars. The grid must be built first, since every
	 * cell field touched here is assigned during that loop.
	 */
	public final void bindBasicTitles() {
	    //四柱各列内容
	    styleTitle(textRow2Col0,baziPillars[0]);
	    styleTitle(textRow3Col0,baziPillars[1]);
	    // Row 1 shows the ten god of each pillar's stem relative to the day stem; the day column
	    // itself shows 日主 instead.
	    textRow1Col0.setText(BaziCalendar.tenGod(baziPillars[0],dayGan));
	    textRow1Col0.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    textRow1Col0.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    // Row 4 lists the hidden stems of the pillar's branch, each with its ten god.
	    fillStarLabels(layoutPillar4Col0,baziPillars[1]);
	    // Row 5 is the pillar's kong wang, row 6 the day stem's life stage in that branch, and row
	    // 7 the pillar's nayin element.
	    textRow5Col0.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(baziPillars[0],baziPillars[1])));
	    textRow6Col0.setText(BaziCalendar.lifeStage(dayGan,baziPillars[1]));
	    textRow7Col0.setText(BaziCalendar.pillarElement(baziPillars[0]+baziPillars[1]));
	    textRow7Col0.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    titleRow8Col0.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    // Row 8 uses entries 0 to 3 of elementLists for the four pillars; showRelationList sorts
	    // each of those lists in place.
	    this.showRelationList(titleRow8Col0, elementLists.get(0));
	    styleTitle(textRow2Col1,baziPillars[2]);
	    styleTitle(textRow3Col1,baziPillars[3]);
	    textRow1Col1.setText(BaziCalendar.tenGod(baziPillars[2],dayGan));
	    textRow1Col1.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    textRow1Col1.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    fillStarLabels(layoutPillar4Col1,baziPillars[3]);
	    textRow5Col1.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(baziPillars[2],baziPillars[3])));
	    textRow6Col1.setText(BaziCalendar.lifeStage(dayGan,baziPillars[3]));
	    textRow7Col1.setText(BaziCalendar.pillarElement(baziPillars[2]+baziPillars[3]));
	    textRow7Col1.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    titleRow8Col1.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    this.showRelationList(titleRow8Col1, elementLists.get(1));
	    styleTitle(textRow2Col2,baziPillars[4]);
	    styleTitle(textRow3Col2,baziPillars[5]);
	    textRow1Col2.setText("日主");
	    textRow1Col2.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    textRow1Col2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    fillStarLabels(layoutPillar4Col2,baziPillars[5]);
	    textRow5Col2.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(baziPillars[4],baziPillars[5])));
	    textRow6Col2.setText(BaziCalendar.lifeStage(dayGan,baziPillars[5]));
	    textRow7Col2.setText(BaziCalendar.pillarElement(baziPillars[4]+baziPillars[5]));
	    textRow7Col2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    titleRow8Col2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    this.showRelationList(titleRow8Col2, elementLists.get(2));
		styleTitle(textRow2Col3,baziPillars[6]);
		styleTitle(textRow3Col3,baziPillars[7]);
	    textRow1Col3.setText(BaziCalendar.tenGod(baziPillars[6],dayGan));
	    textRow1Col3.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    textRow1Col3.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    fillStarLabels(layoutPillar4Col3,baziPillars[7]);
	    textRow5Col3.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(baziPillars[6],baziPillars[7])));
	    textRow6Col3.setText(BaziCalendar.lifeStage(dayGan,baziPillars[7]));
	    textRow7Col3.setText(BaziCalendar.pillarElement(baziPillars[6]+baziPillars[7]));
	    textRow7Col3.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    titleRow8Col3.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    this.showRelationList(titleRow8Col3, elementLists.get(3));
	    afterBindTitles();
	}
	public final void afterBindTitles(){
		
	}
	/**
	 * Fills row 9 of the luck, year and month columns with the combination and clash lines from
	 * showCombinationText. The year and month pillars are split without a null check, so they must
	 * be set before this runs whenever row 9 exists.
	 */
	public final void refreshSelectionTitles(){
	    if(hintRow9Col4!=null){//当有选中的大运时，绑定 
	    	if(selectedDayun!=null){
	    		// Pillars are two characters: the stem is the first and the branch is the rest.
	    		String stem=selectedDayun.substring(0,1);
	        	String branch=selectedDayun.substring(1);
	        	this.showCombinationText(this.hintRow9Col4,stem,branch);
	    	}else{
	    		this.hintRow9Col4.setText("");
	    	}
	    }
	    if(hintRow9Col5!=null){
	    	String stem=selectedLiunian.substring(0,1);
	    	String branch=selectedLiunian.substring(1);
	    	this.showCombinationText(this.hintRow9Col5,stem,branch);
	    }
	    if(hintRow9Col6!=null){
	    	String stem=selectedLiuyue.substring(0,1);
	    	String branch=selectedLiuyue.substring(1);
	    	this.showCombinationText(this.hintRow9Col6,stem,branch);
	    }    
	}
	// 设置干支标题样式
	    public final void styleTitle(TextView textView, String title) {
	        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize); 
	        textView.getPaint().setFakeBoldText(true);
	        //设置天干地支的五行颜色
	        textView.setTextColor(BaziCalendar2.getStemColor(title));
	        textView.setText(title); 
	    }
	    /**
	     * Rebuilds all 11 luck columns: 小运 plus 10 steps, each screenWidth/11 wide. It also resets
	     * dayunLayouts, which ends up holding the step containers.
	     */
	    public final void rebuildDayunBlock(){//动态生成大运
	    	if(dayunReviewButtons!=null)
	    		dayunReviewButtons.clear();
	    	dayunReviewButtons=new ArrayList<TextView>();
	        dayunBlock.removeAllViews();
	        dayunLayouts=new ArrayList<RelativeLayout>();
	    	//显示出生到起运之间的小运	    	
	    	int itemWidth=screenWidth/11;
	    	RelativeLayout itemView=new RelativeLayout(getContext());//小运容器
	    	// The minor column is highlighted only when no step is selected.
	    	if(selectedDayun==null){
	    		itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.selitembg));//未选大运时选中小运
	    	}
	    	itemView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Choosing minor luck moves the year selection to the birth year, so the
					// rebuilds show the years before the first step.
					ProfessionalPaiPanFragment.this.selectedDayun=null;
					ProfessionalPaiPanFragment.this.selectedYear=ProfessionalPaiPanFragment.this.birthYear;
					ProfessionalPaiPanFragment.this.rebuildDayunBlock();
					ProfessionalPaiPanFragment.this.rebuildLiunianBlock();
					ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
	            	ProfessionalPaiPanFragment.this.refreshReviewMarkers();     	
				}
	    	});
	    	dayunBlock.addView(itemView);
	    	// Each label is measured and placed below the previous one; offset_top accumulates
	    	// their heights and becomes the container height.
	    	int offset_top=0;
    		//出生年份
    		TextView yearLabel=new TextView(getContext());
    		// Density 0 makes applyRelativeLayout use these numbers as pixels.
    		yearLabel=(TextView)applyRelativeLayout(yearLabel,(int)itemWidth,-2,0,0,0);
    		yearLabel.setGravity(Gravity.CENTER);
    		yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
    		yearLabel.setText(""+birthYear);
    		yearLabel.measure(0, 0);//必须调用measure()才可以获取准确的组件宽高
    		offset_top+=(int)yearLabel.getMeasuredHeight();
    		//小运岁数
    		TextView ageLabel=new TextView(getContext());
    		ageLabel=(TextView)applyRelativeLayout(ageLabel,(int)itemWidth,-2,0,offset_top,0);
    		ageLabel.setGravity(Gravity.CENTER);
    		ageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize);
    		// Covers the ages before the first step: startAge 8 gives "1-7岁".
    		ageLabel.setText("1-"+(startAge-1)+"岁");
    		ageLabel.measure(0, 0);
    		offset_top+=(int)ageLabel.getMeasuredHeight();
    		//小
    		TextView xiaoLabel=new TextView(getContext());
    		xiaoLabel=(TextView)applyRelativeLayout(xiaoLabel,(int)itemWidth,-2,0,offset_top,0);
    		xiaoLabel.setGravity(Gravity.CENTER);
    		xiaoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
    		xiaoLabel.setTextColor(Color.BLACK);
    	    xiaoLabel.setText("小");
    	    xiaoLabel.measure(0, 0);
    	    offset_top+=(int)xiaoLabel.getMeasuredHeight();
    	    //运
    		TextView yunLabel=new TextView(getContext());
    		yunLabel=(TextView)applyRelativeLayout(yunLabel,(int)itemWidth,-2,0,offset_top,0);
    		yunLabel.setGravity(Gravity.CENTER);
    		yunLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
    		yunLabel.setTextColor(Color.BLACK);
	    	yunLabel.setText("运");
	    	yunLabel.measure(0, 0);
	    	offset_top+=(int)yunLabel.getMeasuredHeight();
	    	//旺衰
    		TextView stateLabel=new TextView(getContext());
    		stateLabel=(TextView)applyRelativeLayout(stateLabel,(int)itemWidth,-2,0,offset_top,0);
    		stateLabel.setGravity(Gravity.CENTER);
    		stateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    	stateLabel.setText("旺衰");
	    	stateLabel.measure(0, 0);
	    	offset_top+=(int)stateLabel.getMeasuredHeight();
	    	//点评组件
	    	TextView reviewLabel = new TextView(getContext());
	        reviewLabel=(TextView)applyRelativeLayout(reviewLabel,(int)itemWidth,-2,0,offset_top,0);
	        stateLabel.setGravity(Gravity.CENTER);
	        reviewLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	        reviewLabel.setText("");
	        // Marker index 0 belongs to minor luck; refreshReviewMarkers and the review dialog
	        // read it from tag_first.
	        reviewLabel.setTag(R.id.tag_first, 0);
	        reviewLabel.measure(0, 0);
	        reviewLabel.setVisibility(View.GONE);
	        reviewLabel.setGravity(Gravity.CENTER);
	    	dayunReviewButtons.add(reviewLabel);
	    	offset_top+=(int)reviewLabel.getMeasuredHeight();
	    	
	    	itemView.addView(yearLabel);
	    	itemView.addView(ageLabel);
	    	itemView.addView(yunLabel);
	    	itemView.addView(xiaoLabel);
	    	itemView.addView(stateLabel);
	        itemView.addView(reviewLabel);
	        //再为容器赋值尺寸
	        applyRelativeLayout(itemView,(int)itemWidth,offset_top,0,0,0);    	    
	        //循环输出每步大运
	    	for(int i=0;i<10;i++){
	    		String stem=dayunGanZhis[i].substring(0,1);
	    		String branch=dayunGanZhis[i].substring(1);
    	    	RelativeLayout item=new RelativeLayout(getContext());//大运项容器
	    		// The step pillar is kept in the tag so the shared click handler knows which step
	    		// was chosen.
	    		item.setTag(dayunGanZhis[i]);
	    		dayunLayouts.add(item);
	    		dayunBlock.addView(item);
	    		item.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						// Choosing the step that contains today also restores today's year, year
						// pillar and month pillar. Any other step keeps selectedYear, which
						// rebuildLiunianBlock replaces when it lies outside that step.
						ProfessionalPaiPanFragment.this.selectedDayun=(String)v.getTag();
		            	if(ProfessionalPaiPanFragment.this.selectedDayun.equals(ProfessionalPaiPanFragment.this.pendingDayun)){
		            		ProfessionalPaiPanFragment.this.selectedYear=ProfessionalPaiPanFragment.this.currentYear;
		            		ProfessionalPaiPanFragment.this.selectedLiunian=ProfessionalPaiPanFragment.this.pendingLiunian;
		            		ProfessionalPaiPanFragment.this.selectedLiuyue=ProfessionalPaiPanFragment.this.pendingLiuyue;
		            	}
		            	ProfessionalPaiPanFragment.this.rebuildDayunBlock();
		            	ProfessionalPaiPanFragment.this.rebuildLiunianBlock();
		            	ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
		            	ProfessionalPaiPanFragment.this.refreshReviewMarkers();   	
					}
	    		});
	            if(selectedDayun!=null&&selectedDayun.equals(dayunGanZhis[i])){
	            	item.setBackgroundColor(getActivity().getResources().getColor(R.color.selitembg));//设置当前大运选中样式
	            }
	    		TextView itemcolsLabel=new TextView(getContext());
	    		itemcolsLabel=(TextView)applyRelativeLayout(itemcolsLabel,(int)itemWidth,-2,0,0,0);
	    		itemcolsLabel.setGravity(Gravity.CENTER);
	    		itemcolsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		itemcolsLabel.setText(""+String.valueOf(dayunStartYears.get(i)));
	    		itemcolsLabel.measure(0, 0);
	    		int top_sub=(int)itemcolsLabel.getMeasuredHeight();	
	    		//大运岁数
		        TextView itemcolsLabel2=new TextView(getContext());
		        itemcolsLabel2=(TextView)applyRelativeLayout(itemcolsLabel2,(int)itemWidth,-2,0,top_sub,0);	    		
	    		itemcolsLabel2.setGravity(Gravity.CENTER);
	    		itemcolsLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize);
	    		// Age at the step's first year, counting the birth year as age 1: 1997 - 1990 + 1
	    		// = 8.
	    		itemcolsLabel2.setText(dayunStartYears.get(i)-birthYear+1+"岁");
	    		itemcolsLabel2.measure(0, 0);
	    		top_sub+=(int)itemcolsLabel2.getMeasuredHeight();
	    		// The stem and branch sit in the left half of the column, and their ten-god
	    		// abbreviations in the right half.
	    		int halfWidth=itemWidth/2;
	    		//大运天干
	    		TextView itemcolsLabel3=new TextView(getContext());
	    		itemcolsLabel3=(TextView)applyRelativeLayout(itemcolsLabel3,halfWidth,-2,2,top_sub,0);	    		
	    		itemcolsLabel3.setGravity(Gravity.TOP|Gravity.RIGHT);
	    		itemcolsLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    		itemcolsLabel3.setTextColor(Color.BLACK);
	    		itemcolsLabel3.setText(stem);
	    		itemcolsLabel3.measure(0, 0);
	    		// The branch is placed under the stem and its ten god under the stem's ten god,
	    		// each from its own measured bottom.
	    		int stemBottom=top_sub+(int)itemcolsLabel3.getMeasuredHeight();
	    		//大运天干上的十神
	    		TextView itemcolsLabel4=new TextView(getContext());
	    		itemcolsLabel4=(TextView)applyRelativeLayout(itemcolsLabel4,halfWidth,-2,halfWidth,top_sub,0);	    		
	    		itemcolsLabel4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	    		itemcolsLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		itemcolsLabel4.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    		itemcolsLabel4.setText(BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(stem,dayGan)));
	    		itemcolsLabel4.measure(0, 0);
	    		int godBottom=top_sub+(int)itemcolsLabel4.getMeasuredHeight();
	    		//大运地支
	    		TextView itemcolsLabel5=new TextView(getContext());
	    		itemcolsLabel5=(TextView)applyRelativeLayout(itemcolsLabel5,halfWidth,-2,2,stemBottom,0);	    		
	    		itemcolsLabel5.setGravity(Gravity.TOP|Gravity.RIGHT);
	    		itemcolsLabel5.setTextColor(Color.BLACK);
	    		itemcolsLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);	    		
	    		itemcolsLabel5.setText(branch);
	    		itemcolsLabel5.measure(0, 0);
	    		int branchBottom=stemBottom+(int)itemcolsLabel5.getMeasuredHeight();
	    		//地支藏干的十神
	    		TextView itemcolsLabel6=new TextView(getContext());
	    		itemcolsLabel6=(TextView)applyRelativeLayout(itemcolsLabel6,halfWidth,-2,halfWidth,godBottom,0);	    		
	    		itemcolsLabel6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	    		itemcolsLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		itemcolsLabel6.setTextColor(getActivity().getResources().getColor(R.color.shishentext));	    		
	    		// Only the first hidden stem of the branch is used for the branch's ten god.
	    		String tengod=BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(BaziCalendar.hiddenStems(branch)[0],dayGan));
	    		itemcolsLabel6.setText(tengod);
	    		//大运旺衰
	    		TextView itemcolsLabel7=new TextView(getContext());
	    		itemcolsLabel7=(TextView)applyRelativeLayout(itemcolsLabel7,(int)itemWidth,-2,0,branchBottom,0);	    		
	    		itemcolsLabel7.setGravity(Gravity.CENTER);
	    		itemcolsLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		String lifeStage=BaziCalendar.lifeStage(dayGan,branch); 
	    		itemcolsLabel7.setText(lifeStage);
	    		itemcolsLabel7.measure(0, 0);
	    		int stateBottom=branchBottom+(int)itemcolsLabel7.getMeasuredHeight();
	    		//大运点评
	    	    TextView itemcolsLabel8=new TextView(getContext());
	    	    itemcolsLabel8=(TextView)applyRelativeLayout(itemcolsLabel8,(int)itemWidth,-2,0,stateBottom,0);
	    	    stateLabel.setGravity(Gravity.CENTER);
	    	    itemcolsLabel8.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    	    itemcolsLabel8.setText("");
	    	    itemcolsLabel8.setGravity(Gravity.CENTER);
	    	    // Step numbers start at 1, so that they line up with dayunReviewButtons indices
	    	    // and the dayunIndex of stored reviews.
	    	    itemcolsLabel8.setTag(R.id.tag_first,i+1);//第i+1步大运
	    	    itemcolsLabel8.setTextColor(ColorTheme.colorBronze);
	    	    itemcolsLabel8.measure(0, 0);
	    	    itemcolsLabel8.setVisibility(View.GONE);
	    	    this.dayunReviewButtons.add(itemcolsLabel8);
	    	    int thisHeight=stateBottom+(int)itemcolsLabel8.getMeasuredHeight();
	    	    item.addView(itemcolsLabel);
	    	    item.addView(itemcolsLabel2);
	    	    item.addView(itemcolsLabel3);
	    	    item.addView(itemcolsLabel5);
	    	    item.addView(itemcolsLabel4);
	    	    item.addView(itemcolsLabel6);
	    	    item.addView(itemcolsLabel7);
	    	    item.addView(itemcolsLabel8);
	    	    // Container height is the sum of the measured label heights; steps sit side by
	    	    // side after the minor column.
	    	    applyRelativeLayout(item,(int)itemWidth,thisHeight,(i+1)*itemWidth,0,0);
	        }
	    }	
	    /**
	     * Builds one column per year of the selected step, or per year before the first step when
	     * none is selected, each screenWidth/10 pixels wide. The selected year is highlighted and
	     * also drives the age text and refreshDetailPanels.
	     */
	    public final void rebuildLiunianBlock(){
	    	liunianReviewButtons=new ArrayList<TextView>();
	    	if(liunianReviewButtons!=null)
	    		liunianReviewButtons.clear();
	    	this.liunianBlock.removeAllViews();
	    	//循环生成流年	    
	        int itemWidth=screenWidth/10;	        
    		// Position of the selected step in dayunGanZhis, or -1 for minor luck.
    		int selectDayunIndex=-1;	
    		//查询当前选中的大运项
    		for(int z=0;z<dayunGanZhis.length;z++){
    			if(selectedDayun!=null&&(dayunGanZhis[z].equals(selectedDayun))){
    				selectDayunIndex=z;
    				break;
    			}
    		}
    		int firstAge;//流年起始偏移
    		int endAge;//流年结束偏移
    		// With no step selected the ages run from 1 to startAge-1, so count = startAge-1. For
    		// step z, firstAge = z*10+startAge. Year = birthYear+i+firstAge-1, e.g. step 0 with
    		// startAge 8 born 1990 starts at 1997, matching dayunStartYears.
    		if(selectDayunIndex==-1){//未选大运时显示起运前的流年
    			endAge=startAge+1-1;
    			firstAge=1;
    		}else{
    			firstAge=selectDayunIndex*10+startAge;
    			endAge=firstAge+10;
    		}
    		int count=endAge-firstAge;
    		// Defaults to the first column, so a selectedYear outside this range makes the range's
    		// first year the selection.
    		int selectedIndex=0;
    		for(int i=0;i<count;i++){
    			if(birthYear+i+firstAge-1==selectedYear){
    				selectedIndex=i;
    				break;
    			}
    		}
			for(int i=0;i<count;i++){
	    		int the_year=birthYear+i+firstAge-1;
	    		// A year missing from yearGanZhiMap ends the loop: the selection goes back to
	    		// minor luck at the birth year, and all blocks are rebuilt.
	    		String thisValue=yearGanZhiMap.get(""+the_year);
	    		if(thisValue!=null){
		    	String stem=thisValue.substring(0,1);
		    	String branch=thisValue.substring(1);
	            RelativeLayout itemView=new RelativeLayout(getContext());//流年容器
	    		// The year and its pillar travel in the tag as "year,pillar" so the click handler
	    		// can restore both.
	    		itemView.setTag(the_year+","+thisValue);
	    		// The highlighted column writes its year and pillar back, so selectedYear always
	    		// ends up inside the shown range. It also sets the age text: 2024 for someone born
	    		// in 1990 shows 35岁.
	    		if(selectedIndex==i){
	    			itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.selitembg));
	    			selectedYear=the_year;
	    			selectedLiunian=thisValue;
	    			oldAgeText.setText(selectedYear-birthYear+1+"岁");
	    			// The detail columns are redrawn here because this is where the year selection
	    			// settles.
	    			refreshDetailPanels();
	    		}
	    		itemView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						String[] items=((String)v.getTag()).split(",");
						ProfessionalPaiPanFragment.this.selectedYear=Integer.parseInt(items[0]);
		            	ProfessionalPaiPanFragment.this.selectedLiunian=items[1];
		            	// Picking the current year restores today's month. Other years keep
		            	// selectedLiuyue, which rebuildLiuyueBlock replaces with the first listed
		            	// month if that year lacks it.
		            	if(ProfessionalPaiPanFragment.this.selectedYear==ProfessionalPaiPanFragment.this.currentYear){
		            		ProfessionalPaiPanFragment.this.selectedLiuyue=ProfessionalPaiPanFragment.this.pendingLiuyue;
		            	}
		            	ProfessionalPaiPanFragment.this.rebuildLiunianBlock();
		            	ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
		            	ProfessionalPaiPanFragment.this.refreshReviewMarkers();   					
					}		    			
	    		});    		
	            TextView itemcolsLabel=new TextView(getContext());
				itemcolsLabel=(TextView)applyRelativeLayout(itemcolsLabel,(int)itemWidth,-2,0,0,0);
				itemcolsLabel.setGravity(Gravity.CENTER);
				itemcolsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
				itemcolsLabel.setText(""+the_year);
				itemcolsLabel.measure(0, 0);
				int top_sub=(int)itemcolsLabel.getMeasuredHeight();	            
				int halfWidth=itemWidth/2;
				//流年天干
	    		TextView itemcolsLabel2=new TextView(getContext());	    		
	    		itemcolsLabel2=(TextView)applyRelativeLayout(itemcolsLabel2,halfWidth,-2,2,top_sub,0);	    		
	    		itemcolsLabel2.setGravity(Gravity.TOP|Gravity.RIGHT);
	    		itemcolsLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    		itemcolsLabel2.setTextColor(Color.BLACK);
	    		itemcolsLabel2.setText(stem);
				itemcolsLabel2.measure(0, 0);
				int stemBottom=top_sub+(int)itemcolsLabel2.getMeasuredHeight();
				//天干上的十神
	    		TextView itemcolsLabel4=new TextView(getContext());
	    		itemcolsLabel4=(TextView)applyRelativeLayout(itemcolsLabel4,halfWidth,-2,halfWidth,top_sub,0);	    		
	    		itemcolsLabel4.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	    		itemcolsLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		itemcolsLabel4.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    		itemcolsLabel4.setText(BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(stem,dayGan)));
				itemcolsLabel4.measure(0, 0);
				int godBottom=top_sub+(int)itemcolsLabel4.getMeasuredHeight();
				//流年地支
	    		TextView itemcolsLabel5=new TextView(getContext());	    		
	    		itemcolsLabel5=(TextView)applyRelativeLayout(itemcolsLabel5,halfWidth,-2,2,stemBottom,0);	    		
	    		itemcolsLabel5.setGravity(Gravity.TOP|Gravity.RIGHT);
	    		itemcolsLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
	    		itemcolsLabel5.setTextColor(Color.BLACK);
	    		itemcolsLabel5.setText(branch);
				itemcolsLabel5.measure(0, 0);
				int branchBottom=stemBottom+(int)itemcolsLabel5.getMeasuredHeight();	        	

	    		//地支上的十神
	    		TextView itemcolsLabel6=new TextView(getContext());	
	    		itemcolsLabel6=(TextView)applyRelativeLayout(itemcolsLabel6,halfWidth,-2,halfWidth,godBottom,0);	    		
	    		itemcolsLabel6.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
	    		itemcolsLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
	    		itemcolsLabel6.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    		String tengod=BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(BaziCalendar.hiddenStems(branch)[0],dayGan));
	    		itemcolsLabel6.setText(tengod);	    		
	    		//流年对应的干支
	            TextView itemcolsLabel7=new TextView(getContext());
				itemcolsLabel7=(TextView)applyRelativeLayout(itemcolsLabel7,(int)itemWidth,-2,0,branchBottom,0);
				itemcolsLabel7.setGravity(Gravity.CENTER);
				itemcolsLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
				// Index i+firstAge-1 is the age minus one: with firstAge 1 the first column reads
				// index 0.
				itemcolsLabel7.setText(liunianGanZhis[i+firstAge-1]);
				itemcolsLabel7.measure(0, 0);
				int labelBottom=branchBottom+(int)itemcolsLabel7.getMeasuredHeight();				
				//流年点评
				TextView itemcolsLabel8=new TextView(getContext());
				itemcolsLabel8=(TextView)applyRelativeLayout(itemcolsLabel8,(int)itemWidth,-2,0,labelBottom,0);
				itemcolsLabel8.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
				itemcolsLabel8.setText("");
		        // refreshReviewMarkers parses this tag to match markers with selectedYear and with
		        // stored reviews.
		        itemcolsLabel8.setTag(R.id.tag_first,the_year+","+thisValue);
		        itemcolsLabel8.setGravity(Gravity.CENTER);
		        itemcolsLabel8.setTextColor(ColorTheme.colorBronze);		        
		        itemcolsLabel8.setVisibility(View.GONE);
				itemcolsLabel8.measure(0, 0);
		        this.liunianReviewButtons.add(itemcolsLabel8);
				int selectedItemHeight2 = labelBottom+(int)itemcolsLabel8.getMeasuredHeight();
	            itemView.addView(itemcolsLabel);
	            itemView.addView(itemcolsLabel2);
	            itemView.addView(itemcolsLabel5);
	            itemView.addView(itemcolsLabel4);
	            itemView.addView(itemcolsLabel6);
	            itemView.addView(itemcolsLabel7);
	            itemView.addView(itemcolsLabel8);
	            this.liunianBlock.addView(itemView);
	            // Columns are placed at i*itemWidth, and their height is summed from the labels.
	            applyRelativeLayout(itemView,(int)itemWidth,selectedItemHeight2,i*itemWidth,0,0);
	    		}else{
	    			selectedYear=birthYear;
	    			selectedLiunian=null;
	    			selectedDayun=null;
					this.rebuildDayunBlock();
					this.rebuildLiunianBlock();
					this.rebuildLiuyueBlock();
					this.refreshReviewMarkers();  
	    			break;
	    		}
    		} 
	    }
		/**
		 * Shows the twelve month pillars stored in luckMap for selectedYear, in fixed solar-term
		 * order, each screenWidth/12 pixels wide. It highlights selectedLiuyue and then refreshes
		 * the detail columns.
		 */
		public final void rebuildLiuyueBlock(){//动态生成流月
	        liuyueReviewButtons=new ArrayList<TextView>();
	        if(liuyueReviewButtons!=null)
	        	liuyueReviewButtons.clear();
	        liuyueBlock.removeAllViews();
	        int itemWidth=screenWidth/12;
	        int selectDayunIndex=-1;
	        //查询当前选择的大运项
    		for(int z=0;z<dayunGanZhis.length;z++){
    			if(selectedDayun!=null&&(dayunGanZhis[z].equals(selectedDayun))){
    				selectDayunIndex=z;
    				break;
    			}
    		}
    		// Null when selectedYear has no 立春 group; the loops then add no columns.
    		HashMap<String,String[]> thisYearArray=luckMap.get(""+selectedYear);
    		// The month index i+1 in the marker tags follows this order, so 立春 is 1 and 小寒 is 12.
    		String[] jianameArray={"立春","惊蛰","清明","立夏","芒种","小暑","立秋","白露","寒露","立冬","大雪","小寒"};
    		List<RelativeLayout> monthLayouts=new ArrayList<RelativeLayout>();
    		//查询该年是否包含用户选中的流月
			boolean hasSelectedLiuyue=false;
			for(int i=0;i<12;i++){
				if(thisYearArray!=null){
					String[] thisJianame=thisYearArray.get(jianameArray[i]);
					if(thisJianame!=null&&thisJianame[0].equals(selectedLiuyue)){
						hasSelectedLiuyue=true;
					}
				}
			}
			for(int i=0;i<12;i++){
				if(thisYearArray!=null){
					String[] thisJianame=thisYearArray.get(jianameArray[i]);
					if(thisJianame!=null){
						String gzValue=thisJianame[0];
						String stem=gzValue.substring(0,1);
						String branch=gzValue.substring(1);
						RelativeLayout itemView=new RelativeLayout(getContext());//流月容器
						itemView.setTag(gzValue);
						// When it does not, the 立春 month becomes the selection.
						if(!hasSelectedLiuyue&&i==0){
			            	selectedLiuyue=gzValue;//设置流月的默认值
						}
						if(gzValue.equals(selectedLiuyue)){
							itemView.setBackgroundColor(getActivity().getResources().getColor(R.color.selitembg));
						}
						monthLayouts.add(itemView);					
						itemView.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v){
					            	ProfessionalPaiPanFragment.this.selectedLiuyue=(String)v.getTag();
					            	ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
					            	ProfessionalPaiPanFragment.this.refreshReviewMarkers();   
								}
				    		});
						this.liuyueBlock.addView(itemView);
						//节气名
				    	TextView itemcolsLabel=new TextView(getContext());
						itemcolsLabel=(TextView)applyRelativeLayout(itemcolsLabel,(int)itemWidth,-2,0,0,0);
				    	itemcolsLabel.setGravity(Gravity.CENTER);
						itemcolsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
						itemcolsLabel.setText(thisJianame[1]);
						itemcolsLabel.measure(0, 0);
						int top_sub=(int)itemcolsLabel.getMeasuredHeight();					
						//节气日期
				    	TextView itemcolsLabel2=new TextView(getContext());
				    	itemcolsLabel2=(TextView)applyRelativeLayout(itemcolsLabel2,(int)itemWidth,-2,0,top_sub,0);
				    	itemcolsLabel2.setGravity(Gravity.CENTER);
						itemcolsLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
				    	itemcolsLabel2.setText(thisJianame[2]);
				    	itemcolsLabel2.measure(0, 0);
						top_sub+=(int)itemcolsLabel2.getMeasuredHeight();
						int halfWidth=itemWidth/2;
						//天干 
			    		TextView itemcolsLabel4=new TextView(getContext());
			    		itemcolsLabel4=(TextView)applyRelativeLayout(itemcolsLabel4,halfWidth,-2,2,top_sub,0);	    		
			    		itemcolsLabel4.setGravity(Gravity.TOP|Gravity.RIGHT);
			    		itemcolsLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			    		itemcolsLabel4.setTextColor(Color.BLACK);
			    		itemcolsLabel4.setText(stem);
						itemcolsLabel4.measure(0, 0);
						int stemBottom=top_sub+(int)itemcolsLabel4.getMeasuredHeight();
			    		//天干上的十神
			    		TextView itemcolsLabel5=new TextView(getContext());
			    		itemcolsLabel5=(TextView)applyRelativeLayout(itemcolsLabel5,halfWidth,-2,halfWidth,top_sub,0);	    		
			    		itemcolsLabel5.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			    		itemcolsLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			    		itemcolsLabel5.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
			    		String tengod=BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(stem,dayGan));
			    		itemcolsLabel5.setText(tengod);
			    		itemcolsLabel5.measure(0, 0);
			    		int godBottom=top_sub+(int)itemcolsLabel5.getMeasuredHeight();
			    		//地支
			    		TextView itemcolsLabel6=new TextView(getContext());
			    		itemcolsLabel6=(TextView)applyRelativeLayout(itemcolsLabel6,halfWidth,-2,2,stemBottom,0);	    		
			    		itemcolsLabel6.setGravity(Gravity.TOP|Gravity.RIGHT);
			    		itemcolsLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			    		itemcolsLabel6.setTextColor(Color.BLACK);
			    		itemcolsLabel6.setText(branch);
						itemcolsLabel6.measure(0, 0);
						int branchBottom=stemBottom+(int)itemcolsLabel6.getMeasuredHeight();				
			    		//流月点评
			    	    TextView itemcolsLabel8=new TextView(getContext());
			    	    itemcolsLabel8=(TextView)applyRelativeLayout(itemcolsLabel8,(int)itemWidth,-2,0,branchBottom,0);
			    	    itemcolsLabel8.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			    	    itemcolsLabel8.setText("");
			    	    // refreshReviewMarkers and its click handlers split this
			    	    // "pillar,monthIndex,year" tag.
			    	    itemcolsLabel8.setTag(R.id.tag_first,gzValue+","+(i+1)+","+selectedYear);
			    	    itemcolsLabel8.setGravity(Gravity.CENTER);
			    	    itemcolsLabel8.setTextColor(ColorTheme.colorBronze);
			    	    itemcolsLabel8.setVisibility(View.GONE);
			    	    this.liuyueReviewButtons.add(itemcolsLabel8);   	    		
			    	    itemcolsLabel8.measure(0, 0);
			    	    int itemHeight=branchBottom+(int)itemcolsLabel8.getMeasuredHeight();
			    		//地支上的十神
			    		TextView itemcolsLabel7=new TextView(getContext());						
			    		itemcolsLabel7=(TextView)applyRelativeLayout(itemcolsLabel7,halfWidth,-2,halfWidth,godBottom,0);	    		
			    		itemcolsLabel7.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
			    		itemcolsLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			    		itemcolsLabel7.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
			    		// Same first-hidden-stem rule as in the luck and year columns.
			    		tengod=BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(BaziCalendar.hiddenStems(branch)[0],dayGan));
			    		itemcolsLabel7.setText(tengod);
			    	    itemView.addView(itemcolsLabel);
			    	    itemView.addView(itemcolsLabel2);
			    	    itemView.addView(itemcolsLabel4);
			    	    itemView.addView(itemcolsLabel6);
			    	    itemView.addView(itemcolsLabel5);
			    	    itemView.addView(itemcolsLabel7);
			    	    itemView.addView(itemcolsLabel8);
			    	    applyRelativeLayout(itemView,(int)itemWidth,itemHeight,i*itemWidth,0,0);
					}
				}
	    	}
		    // Redraws the month column because the default month may have just changed.
		    this.refreshDetailPanels();
		}
	public void setChartInfo(Chart c){
		this.chartInfo=c;
        // With true solar time on (1) the solar-corrected time is used, else the entered date. The
        // text must start with "<year>年", since onCreateView parses the year from it.
        birthDate=c.getUseSunTime()==1?c.getSunTime():c.getSolarDate();
        // Gender is kept in its own field because onCreateView passes it to the luck calculations.
        gender=c.getGender();
	}
	/**
	 * Sets RelativeLayout params and returns the same view for chaining. With density 0 all values
	 * are pixels; otherwise width, height and margins are dp multiplied by density, except height
	 * -2 (WRAP_CONTENT), which is kept. Width 45 at density 3 becomes 135 px.
	 */
	public final View applyRelativeLayout(View itemView,int w,int h,int l,int t,float density){
        if (density==0) {
          RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
          layoutParams.leftMargin=l;
          layoutParams.topMargin=t;
          itemView.setLayoutParams(layoutParams);
        }else{
        int t_h;
	  		if(h!=-2){
		  		t_h= (int)(h*density);	 
	  		}else{
	  			t_h=h;
	  		}
	        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(w*density),t_h);
	        layoutParams.leftMargin=(int)(l*density);
	        layoutParams.topMargin=(int)(t*density);
	        itemView.setLayoutParams(layoutParams);            		
        }
        return itemView;
	}
	/**
	 * Same conversion as applyRelativeLayout, but builds LinearLayout params for views placed
	 * inside a LinearLayout.
	 */
	public final View applyLinearLayout(View itemView,int w,int h,int l,int t,float density){
        if (density==0) {
          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w,h);
          layoutParams.leftMargin=l;
          layoutParams.topMargin=t;
          itemView.setLayoutParams(layoutParams);
        }else{
        int t_h;
	  		if(h!=-2){
		  		t_h= (int)(h*density);	 
	  		}else{
	  			t_h=h;
	  		}
	        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(w*density),t_h);
	        layoutParams.leftMargin=(int)(l*density);
	        layoutParams.topMargin=(int)(t*density);
	        itemView.setLayoutParams(layoutParams);            		
        }
        return itemView;
	}
	/**
	 * Clears the column and adds one line per hidden stem of the branch: the stem, coloured by
	 * element, in a quarter of the cell width, and its ten god in the other three quarters. Lines
	 * are 20 dp apart, so three hidden stems take 60 dp.
	 */
	public final void fillStarLabels(RelativeLayout column,String dizhi){
		//根据地支列出藏干及其十神
		column.removeAllViews();
		int textHeight=20;
		int cursorY=0;
		// With cellWidth 45 dp, integer division gives textWidth 11 dp, which is also where the
		// ten god starts.
		int textWidth=this.cellWidth/4;
		String[] canggans=BaziCalendar.hiddenStems(dizhi);
		// A branch with no hidden stems leaves the column empty.
		if(canggans==null){
			return;
		}
		for(int i=0;i<canggans.length;i++){
			cursorY=i*textHeight;
			//创建藏干view
			TextView itemcolsLabel=new TextView(getContext());
			itemcolsLabel=(TextView)applyRelativeLayout(itemcolsLabel,textWidth,textHeight,4,cursorY,density);
			itemcolsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
			itemcolsLabel.setGravity(Gravity.CENTER);
			itemcolsLabel.setText(canggans[i]);
			itemcolsLabel.setTextColor(BaziCalendar2.getStemColor(canggans[i]));
			//创建十神view
			TextView itemcolsLabel2=new TextView(getContext());
			itemcolsLabel2=(TextView)applyRelativeLayout(itemcolsLabel2,textWidth*3,textHeight,textWidth,cursorY,density);
			itemcolsLabel2.setText(BaziCalendar.tenGod(canggans[i],dayGan));
			itemcolsLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			itemcolsLabel2.setGravity(Gravity.CENTER);
			column.addView(itemcolsLabel);
			column.addView(itemcolsLabel2);
		}
	}
	/**
	 * Builds one line per relation between the given stem and branch and the natal pillars. Stems
	 * are tested with getStemRest and written with 合; branches with getBranchRest (合) and
	 * getClashRest (冲). The combines list keeps out duplicate lines when two natal pillars share a
	 * stem or branch: equal year and hour stems give only one line.
	 */
	public final void showCombinationText(TextView textView,String text,String dizhi){
		String thisWuxing="";
		List<String> combines=new ArrayList<>();
		//判断是否有天干合
		if(GanZhiTable.getStemRest(baziPillars[0]).equals(text)&&!combines.contains(text+"合"+baziPillars[0])){
			thisWuxing+=text+"合"+baziPillars[0]+"\n";
			combines.add(text+"合"+baziPillars[0]);
		}
		if((GanZhiTable.getStemRest(baziPillars[2]).equals(text))&&!combines.contains(text+"合"+baziPillars[2])){
			thisWuxing+=text+"合"+baziPillars[2]+"\n";
			combines.add(text+"合"+baziPillars[2]);
		}
		if((GanZhiTable.getStemRest(baziPillars[4]).equals(text))&&!combines.contains(text+"合"+baziPillars[4])){
			thisWuxing+=text+"合"+baziPillars[4]+"\n";
			combines.add(text+"合"+baziPillars[4]);
		}
		if((GanZhiTable.getStemRest(baziPillars[6]).equals(text))&&!combines.contains(text+"合"+baziPillars[6])){
			thisWuxing+=text+"合"+baziPillars[6]+"\n";
			combines.add(text+"合"+baziPillars[6]);
		}
		//判断是否有地支合
		if(GanZhiTable.getBranchRest(baziPillars[1]).equals(dizhi)&&!combines.contains(dizhi+"合"+baziPillars[1])){
			thisWuxing+=dizhi+"合"+baziPillars[1]+"\n";
			combines.add(dizhi+"合"+baziPillars[1]);
		}
		if(GanZhiTable.getBranchRest(baziPillars[3]).equals(dizhi)&&!combines.contains(dizhi+"合"+baziPillars[3])){
			thisWuxing+=dizhi+"合"+baziPillars[3]+"\n";
			combines.add(dizhi+"合"+baziPillars[3]);
		}
		if(GanZhiTable.getBranchRest(baziPillars[5]).equals(dizhi)&&!combines.contains(dizhi+"合"+baziPillars[5])){
			thisWuxing+=dizhi+"合"+baziPillars[5]+"\n";
			combines.add(dizhi+"合"+baziPillars[5]);
		}
		if(GanZhiTable.getBranchRest(baziPillars[7]).equals(dizhi)&&!combines.contains(dizhi+"合"+baziPillars[7])){
			thisWuxing+=dizhi+"合"+baziPillars[7]+"\n";
			combines.add(dizhi+"合"+baziPillars[7]);
		}
		//判断是否有地支六冲
		if(GanZhiTable.getClashRest(baziPillars[1]).equals(dizhi)&&!combines.contains(dizhi+"冲"+baziPillars[1])){
			thisWuxing+=dizhi+"冲"+baziPillars[1]+"\n";
			combines.add(dizhi+"冲"+baziPillars[1]);
		}
		if(GanZhiTable.getClashRest(baziPillars[3]).equals(dizhi)&&!combines.contains(dizhi+"冲"+baziPillars[3])){
			thisWuxing+=dizhi+"冲"+baziPillars[3]+"\n";
			combines.add(dizhi+"冲"+baziPillars[3]);
		}
		if(GanZhiTable.getClashRest(baziPillars[5]).equals(dizhi)&&!combines.contains(dizhi+"冲"+baziPillars[5])){
			thisWuxing+=dizhi+"冲"+baziPillars[5]+"\n";
			combines.add(dizhi+"冲"+baziPillars[5]);
		}
		if(GanZhiTable.getClashRest(baziPillars[7]).equals(dizhi)&&!combines.contains(dizhi+"冲"+baziPillars[7])){
			thisWuxing+=dizhi+"冲"+baziPillars[7]+"\n";
			combines.add(dizhi+"冲"+baziPillars[7]);
		}
		// The last newline is dropped; with no relation the view gets an empty string.
		if(!thisWuxing.equals("")){
			thisWuxing=thisWuxing.substring(0,thisWuxing.length()-1);
		}
		textView.setText(thisWuxing);		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}	
	/**
	 * Opens ReviewDialog for one review kind: -1 natal pillars, 0 a luck step (first is the step
	 * number), 1 a year (second is the year), 2 a month (jianame is the month pillar and
	 * yearLiuyue its 1-12 index). The listener saves the result locally, then either uploads every
	 * review or deletes the server copy.
	 */
	public final void showReviewDialog(int which_to,String key,int first,int second,String jianame,int yearLiuyue){// -1:四柱，0:大运每步，1:流年，2:流月
		reviewDialog = new ReviewDialog(getContext(), new ReviewDialog.OnReviewListener() {
			@Override
			public void onReview(
				int which_to,
				String key, 
				int first, 
				int second, 
				String jianame,
				int yearLiuyue) {
				if(which_to==-1){
					// A cleared natal review must reset this field, because refreshReviewMarkers
					// only sets it when a natal record exists.
					if(key.equals("")){
						pendingReviewKey="";
					}
				}
				// Fields that do not belong to the review kind are zeroed, so the stored record
				// matches the tests in refreshReviewMarkers: steps have year 0 and month 0, and
				// years have month 0.
				if(which_to<=0){
					jianame="";
					second=0;
					yearLiuyue=0;
				}
				if(which_to==1){
					jianame="";
					yearLiuyue=0;
				}
				// The record is saved before refreshReviewMarkers runs, since that method reads it
				// back from DataStore.
				DataStore.getInstance().saveReview(ProfessionalPaiPanFragment.this.chartInfo.getId(), first, second, jianame,yearLiuyue,key);
				ProfessionalPaiPanFragment.this.refreshReviewMarkers();
				// An empty key means the review was cleared, so only a delete request is sent;
				// otherwise every local review is uploaded.
				if(!key.equals("")){
					ProfessionalPaiPanFragment.this.syncReviews();
				}else{
					ProfessionalPaiPanFragment.this.deleteReview(ProfessionalPaiPanFragment.this.chartInfo.getId(),first,second,yearLiuyue);
				}
			}
		});
		reviewDialog.open(which_to,key,first,second,jianame,yearLiuyue);
	}
	/**
	 * Sends a request with the session and client ids, the chart id and the step, year and month
	 * values; the response is ignored.
	 */
	public final void deleteReview(String sessionId,int dayunIndex,int liunianYear,int liuyueIndex){
		JsonFetchTask t=new JsonFetchTask();
		t.setListener(new JsonFetchTask.OnResultListener(){		
		@Override
		public void onResult(JSONObject result,int retCode){
		}
		});
		String url="https://api.service.example/api/srv/sync_delete_review.php?session="+AppPrefs.getSessionKey(getContext())+"&clientid="+AppPrefs.getClientId(getContext());
		t.execute(new String[]{url+"&userid="+sessionId+"&dayun="+dayunIndex+"&liunian="+liunianYear+"&liuyueindex="+liuyueIndex});
	}
	/**
	 * Works in three passes. First each marker list is reset so that only the marker of the
	 * current selection shows, as 点评 for adding a review. Then each stored review switches its
	 * marker to 查看, with the text in tag_second and visible even when not selected. Finally the
	 * summary list is rebuilt.
	 */
	public final void refreshReviewMarkers(){
		//当前选中大运的步数，小运为0
		int mingzhuindex=0;
		// mingzhuindex becomes i+1 for step i, matching the marker index; 0 stands for minor luck.
		for(int i=0;i<dayunGanZhis.length;i++){
			if(selectedDayun!=null&&dayunGanZhis[i].equals(selectedDayun)){
				mingzhuindex=i+1;
				break;
			}
		}
		for(int i=0;i<dayunReviewButtons.size();i++){
			TextView review=(TextView)dayunReviewButtons.get(i);			
			// Marker i shows only when it belongs to the selected step.
			if(mingzhuindex==i){								
				//显示当前大运对应步数
				review.setText("点评");
				review.setTextColor(ColorTheme.colorSelectedText);
				review.setBackgroundColor(ColorTheme.colorGold);
				review.setVisibility(View.VISIBLE);
				review.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						// The step number comes from the marker's own tag; tag_second holds the
						// stored text and is set only when a review exists.
						int items=(Integer)v.getTag(R.id.tag_first);
						String thisReviewKey=(String)v.getTag(R.id.tag_second);
						if(thisReviewKey==null){
							thisReviewKey="";
						}
						ProfessionalPaiPanFragment.this.showReviewDialog(0,thisReviewKey,items,0,"",0);
					}				
				});
			}else{
				review.setTag(R.id.tag_three,"");
				review.setVisibility(View.GONE);
			}
		}
		for(int i=0;i<liunianReviewButtons.size();i++){
			TextView review=(TextView)liunianReviewButtons.get(i);
		  	String labels=(String)review.getTag(R.id.tag_first);
		  	int year_tmp=Integer.parseInt(labels.split(",")[0]);
			if(this.selectedYear==year_tmp){//显示当前年份对应流年
				review.setText("点评");
				review.setTextColor(ColorTheme.colorSelectedText);
				review.setBackgroundColor(ColorTheme.colorGold);
				review.setVisibility(View.VISIBLE);
				// Copied into a final local so the click handler sees the step that was selected
				// when the marker was set up.
				final int mingzhuindex_tmp=mingzhuindex;
				review.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						String labels=(String)v.getTag(R.id.tag_first);
						int year=Integer.parseInt(labels.split(",")[0]);
						String thisReviewKey=(String)v.getTag(R.id.tag_second);
						if(thisReviewKey==null){
							thisReviewKey="";
						}
						ProfessionalPaiPanFragment.this.showReviewDialog(1,thisReviewKey,mingzhuindex_tmp,year,"",0);
					}
				});
			}else{
				review.setTag(R.id.tag_three,"");
				review.setVisibility(View.GONE);
			}
		}
		for(int i=0;i<liuyueReviewButtons.size();i++){//显示当前年份对应月份
			TextView review=(TextView)liuyueReviewButtons.get(i);
		  	String labels=(String)review.getTag(R.id.tag_first);
		  	String[] sub=labels.split(",");
		  	int year_tmp=Integer.parseInt(sub[2]);
		  	String liuyueKey=sub[0];
			// A month marker shows only when both its year and its pillar match the selection.
			if(year_tmp==this.selectedYear&&(liuyueKey.equals(this.selectedLiuyue))){
				review.setText("点评");
				review.setTextColor(ColorTheme.colorSelectedText);
				review.setBackgroundColor(ColorTheme.colorGold);
				review.setVisibility(View.VISIBLE);
				final int mingzhuindex_tmp=mingzhuindex;
				review.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						String labels=(String)v.getTag(R.id.tag_first);
						String[] subs=labels.split(",");
					  	int year_tmp=Integer.parseInt(subs[2]);
						int liuyue=Integer.parseInt(subs[1]);
						String liuyuePillar=subs[0];
						String thisReviewKey=(String)v.getTag(R.id.tag_second);
						if(thisReviewKey==null){
							thisReviewKey="";
						}
						ProfessionalPaiPanFragment.this.showReviewDialog(2,thisReviewKey,mingzhuindex_tmp,year_tmp,liuyuePillar,liuyue);						
					}
				});
			}else{
				review.setTag(R.id.tag_three,"");
				review.setVisibility(View.GONE);
			}
		}
		// Stored reviews of this chart are applied after the reset, so a 查看 marker replaces the 点评
		// one on the same column.
		reviewList = DataStore.getInstance().getReviews(chartInfo.getId());
		for(int i=0;i<reviewList.size();i++){
			ReviewEntry e=(ReviewEntry)reviewList.get(i);
			// dayunIndex -1 marks the natal review, which has no marker; its text feeds the
			// floating button.
			if(e.getDayunIndex()==-1){//四柱
				pendingReviewKey=e.getContent();
			}
			// A step review has a dayunIndex of 0 or more with year and month 0; dayunIndex 0 is
			// minor luck.
			if(e.getDayunIndex()>-1&&e.getLiunianYear()==0&&e.getLiuyueIndex()==0){//有大运记录，显示
					for(int j=0;j<dayunReviewButtons.size();j++){
						TextView review=(TextView)dayunReviewButtons.get(j);
						if(j==e.getDayunIndex()){
							review.setText("查看");
							review.setTag(R.id.tag_second,e.getContent());
							review.setVisibility(View.VISIBLE);
							// The selected marker gets a gold background; unselected ones get gold
							// text on a transparent background.
							if(mingzhuindex==j){
								review.setTextColor(ColorTheme.colorSelectedText);
								review.setBackgroundColor(ColorTheme.colorGold);
							}else{
								review.setTextColor(ColorTheme.colorGold);
								review.setBackgroundColor(Color.TRANSPARENT);
							}
							review.setOnClickListener(new View.OnClickListener(){
								@Override
								public void onClick(View v){
									int items=(Integer)v.getTag(R.id.tag_first);
									//选择当前大运项
									if(items==0){
										ProfessionalPaiPanFragment.this.selectedDayun=null;
										ProfessionalPaiPanFragment.this.selectedYear=ProfessionalPaiPanFragment.this.birthYear;
									}else{
										ProfessionalPaiPanFragment.this.selectedDayun=ProfessionalPaiPanFragment.this.dayunGanZhis[items-1];
										if(ProfessionalPaiPanFragment.this.selectedDayun.equals(ProfessionalPaiPanFragment.this.pendingDayun)){
											ProfessionalPaiPanFragment.this.selectedYear=ProfessionalPaiPanFragment.this.currentYear;
											ProfessionalPaiPanFragment.this.selectedLiunian=ProfessionalPaiPanFragment.this.pendingLiunian;
											ProfessionalPaiPanFragment.this.selectedLiuyue=ProfessionalPaiPanFragment.this.pendingLiuyue;
										}
									}
									ProfessionalPaiPanFragment.this.rebuildDayunBlock();
									ProfessionalPaiPanFragment.this.rebuildLiunianBlock();
									ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
									ProfessionalPaiPanFragment.this.refreshReviewMarkers();
									String thisReviewKey=(String)v.getTag(R.id.tag_second);
									if(thisReviewKey==null){
										thisReviewKey="";
									}
									ProfessionalPaiPanFragment.this.showReviewDialog(0,thisReviewKey,items,0,"",0);
								}				
							});	
						}
					}					
			}
			//有流年记录，显示
			if(e.getLiunianYear()>0&&e.getLiuyueIndex()==0){
				for(int j=0;j<liunianReviewButtons.size();j++){
					TextView review=(TextView)liunianReviewButtons.get(j);
					String labels=(String)review.getTag(R.id.tag_first);
				  	int year_tmp=Integer.parseInt(labels.split(",")[0]);
					if(year_tmp==e.getLiunianYear()){
						review.setText("查看");
						review.setTag(R.id.tag_second,e.getContent());
						review.setVisibility(View.VISIBLE);
						if(year_tmp==this.selectedYear){
							review.setTextColor(ColorTheme.colorSelectedText);
							review.setBackgroundColor(ColorTheme.colorGold);
						}else{
							review.setTextColor(ColorTheme.colorGold);
							review.setBackgroundColor(Color.TRANSPARENT);
						}
			    		final int mingzhu_tmp=mingzhuindex;
						review.setOnClickListener(new View.OnClickListener(){
							@Override
						   public void onClick(View v) {
								String labels=(String)v.getTag(R.id.tag_first);
								String[] sub=labels.split(",");
							  	int year_tmp=Integer.parseInt(sub[0]);
							  	String pillar=sub[1];
								ProfessionalPaiPanFragment.this.selectedYear=year_tmp;
								ProfessionalPaiPanFragment.this.selectedLiunian=pillar;
								if(ProfessionalPaiPanFragment.this.selectedYear==ProfessionalPaiPanFragment.this.currentYear){
									ProfessionalPaiPanFragment.this.selectedLiuyue=ProfessionalPaiPanFragment.this.pendingLiuyue;
								}
								ProfessionalPaiPanFragment.this.rebuildLiunianBlock();
								ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
								ProfessionalPaiPanFragment.this.refreshReviewMarkers();
								String thisReviewKey=(String)v.getTag(R.id.tag_second);
								if(thisReviewKey==null){
									thisReviewKey="";
								}
								ProfessionalPaiPanFragment.this.showReviewDialog(1,thisReviewKey,mingzhu_tmp,ProfessionalPaiPanFragment.this.selectedYear,"",0);
						    }				
						});	
					}
				}												
			}
			//有流月记录，显示
			if(e.getLiuyueIndex()>0){
				for(int j=0;j<liuyueReviewButtons.size();j++){
					TextView review=(TextView)liuyueReviewButtons.get(j);
					String labels=(String)review.getTag(R.id.tag_first);
					String[] sub=labels.split(",");
				  	int year_tmp=Integer.parseInt(sub[2]);
					int month=Integer.parseInt(sub[1]);
					String liuyuekey=sub[0];
					if(year_tmp==e.getLiunianYear()&&month==e.getLiuyueIndex()){
						review.setText("查看");
						review.setTag(R.id.tag_second,e.getContent());
						review.setVisibility(View.VISIBLE);
						if(year_tmp==this.selectedYear&&liuyuekey.equals(selectedLiuyue)){
							review.setTextColor(ColorTheme.colorSelectedText);
							review.setBackgroundColor(ColorTheme.colorGold);
						}else{
							review.setTextColor(ColorTheme.colorGold);
							review.setBackgroundColor(Color.TRANSPARENT);
						}
			    		final int mingzhu_tmp=mingzhuindex;
			    		review.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								String labels=(String)v.getTag(R.id.tag_first);
								String[] subs=labels.split(",");
							  	int year_tmp=Integer.parseInt(subs[2]);
								int liuyue=Integer.parseInt(subs[1]);
								String liuyuePillar=subs[0];
								ProfessionalPaiPanFragment.this.selectedLiuyue=liuyuePillar;
								ProfessionalPaiPanFragment.this.rebuildLiuyueBlock();
								ProfessionalPaiPanFragment.this.refreshReviewMarkers();
								String thisReviewKey=(String)v.getTag(R.id.tag_second);
								if(thisReviewKey==null){
									thisReviewKey="";
								}
								ProfessionalPaiPanFragment.this.showReviewDialog(2,thisReviewKey,mingzhu_tmp,year_tmp,liuyuePillar,liuyue);				
							}				
						});							
					}
				}							
			}
		}
		//点评汇总列表
		{
			reviewReportBlock.removeAllViews();
			if(reviewList.size()>0){
				reviewBlock.setVisibility(View.VISIBLE);
				LinearLayout reviewBlock2;
				// previousYear makes consecutive month reviews of one year show the year only on
				// the first: two 2024 months give "2024年<month>月" and then "<month>月".
				int previousYear=0;
				for(int i=0;i<reviewList.size();i++){
					ReviewEntry e=(ReviewEntry)reviewList.get(i);
					reviewBlock2=new LinearLayout(getContext());
					reviewBlock2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					// Weights 2.5, 0.5 and 7 out of a sum of 10 split each line into title, gap
					// and review text.
					reviewBlock2.setWeightSum(10f);
					reviewReportBlock.addView(reviewBlock2);
					TextView ContentText=new TextView(getContext());
					ContentText.setLayoutParams(
					new LinearLayout.LayoutParams(
						0,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						2.5f
					)
					);	
					reviewBlock2.setPadding(0,0,0,10);
					reviewBlock2.addView(ContentText);
					ContentText.setGravity(Gravity.TOP|Gravity.RIGHT);
					String dayunText="";
					if(e.getDayunIndex()>-1){
						if(e.getDayunIndex()==0){
							dayunText="小运";
						}else{
							// dayunIndex n names step n, which is stored at dayunGanZhis[n-1].
							dayunText=dayunGanZhis[e.getDayunIndex()-1]+"运";//大运文字
						}
					}
					// Titles by kind: 四柱点评 for the natal review, the step name for step reviews
					// and the year for year reviews.
					if(e.getDayunIndex()==-1){
						ContentText.setText("四柱点评");
						ContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
					}
					if(e.getDayunIndex()>-1&&e.getLiunianYear()==0){
						ContentText.setText(dayunText);
						ContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
					}
					if(e.getLiunianYear()>0&&e.getLiuyueIndex()==0){
						ContentText.setText(e.getLiunianYear()+"年");
						ContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
					}
					if(e.getLiuyueIndex()>0){
						ContentText.setText((previousYear!=e.getLiunianYear()?e.getLiunianYear()+"年":"")+e.getMonthName()+"月");
						ContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);	
					}
					previousYear=e.getLiunianYear();
					View space=new View(getContext());
					space.setLayoutParams(
							new LinearLayout.LayoutParams(
								0,
								1,
								0.5f
							)
					);
					reviewBlock2.addView(space);
					TextView reviewText=new TextView(getContext());
					reviewText.setLayoutParams(
							new LinearLayout.LayoutParams(
								0,
								LinearLayout.LayoutParams.WRAP_CONTENT,
								7f
							)
							);
					reviewBlock2.addView(reviewText);
					reviewText.setGravity(Gravity.TOP|Gravity.LEFT);
					reviewText.setText(e.getContent());
				}
			}else{
				reviewBlock.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Uploads every stored review of every chart as one packed string attached to the request; a
	 * retCode of 1 tells DataStore that the sync finished.
	 */
	public final void syncReviews(){
		List<ReviewEntry> action_history_tmp=DataStore.getInstance().getAllReviews();
		String k="";
		for(int i=0;i<action_history_tmp.size();i++){
			ReviewEntry e=(ReviewEntry)action_history_tmp.get(i);
			// Records are joined with "<,>" between fields and "|" between records. Apostrophes
			// are removed from the text, and separators in it are sent in full-width form.
			k=k+e.getChartId()+"<,>"+e.getDayunIndex()+"<,>"+e.getLiunianYear()+"<,>"+e.getMonthName()+"<,>"+e.getLiuyueIndex()+"<,>"+e.getContent().replace("'", "").replace("|", "｜").replace("<,>", "<，>");
			// No separator follows the last record, so records A and B give "A|B".
			if(i<action_history_tmp.size()-1){
				k=k+"|";
			}
		}
		JsonFetchTask t=new JsonFetchTask();
		t.setExtraKey(k);
		t.setListener(new JsonFetchTask.OnResultListener(){		
		@Override
		public void onResult(JSONObject result,int retCode){
			switch(retCode){
			case 1:
				DataStore.getInstance().finishReviewSync();
			}
		}
		});
		String url="https://api.service.example/api/srv/sync_review.php?session="+AppPrefs.getSessionKey(getContext())+"&clientid="+AppPrefs.getClientId(getContext());
		t.execute(new String[]{url});
	}
	/**
	 * Fills logical columns 4 (luck), 5 (year) and 6 (month) with the same rows that
	 * bindBasicTitles writes for the natal pillars, then fills row 9 through
	 * refreshSelectionTitles.
	 */
	public final void refreshDetailPanels(){
		List<List<String>> names;
		// With no step selected, the luck column shows firstLiunian and its header reads 小运.
		if(selectedDayun!=null){//大运排盘
			String h=selectedDayun.substring(0,1);
			String d=selectedDayun.substring(1);
			styleTitle(textRow2Col4,h); //大运天干
			styleTitle(textRow3Col4,d); //大运地支
			textRow1Col4.setText(BaziCalendar.tenGod(h,dayGan)); //十神
			textRow1Col4.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
			textRow1Col4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			fillStarLabels(layoutPillar4Col4,d); //藏干
			textRow5Col4.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(h,d))); //大运空亡
			textRow6Col4.setText(BaziCalendar.lifeStage(dayGan,d)); //长生状态
			textRow7Col4.setText(BaziCalendar.pillarElement(h+d));
			textRow7Col4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			luckLabel.setText("大运");
			// NameSuggester is called with the extra pillar; entry 4 of the result is the relation
			// list for that pillar.
			names=NameSuggester.suggestNames(baziPillars,this.chartInfo.getGender(),yearTag,selectedDayun);
		}else{//小运排盘
			luckLabel.setText("小运");
			String h=firstLiunian.substring(0,1);
			String d=firstLiunian.substring(1);
			styleTitle(textRow2Col4,h); //小运天干
			styleTitle(textRow3Col4,d); //小运地支
			textRow1Col4.setText(BaziCalendar.tenGod(h,dayGan));
			textRow1Col4.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
			textRow1Col4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			fillStarLabels(layoutPillar4Col4,d); //藏干
			textRow5Col4.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(h,d))); //空亡
			textRow6Col4.setText(BaziCalendar.lifeStage(dayGan,d));//长生状态
			textRow7Col4.setText(BaziCalendar.pillarElement(h+d));
			textRow7Col4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			names=NameSuggester.suggestNames(baziPillars,this.chartInfo.getGender(),yearTag,this.firstLiunian);
		}
		titleRow8Col4.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
        this.showRelationList(titleRow8Col4, names.get(4));
        // The year and month columns are skipped while their selection is null, and then keep
        // their previous content.
        if(this.selectedLiunian!=null){
    		//流年列
			String hann=selectedLiunian.substring(0,1);
			String dunn=selectedLiunian.substring(1);
			styleTitle(textRow2Col5,hann);
			styleTitle(textRow3Col5,dunn);
			textRow1Col5.setText(BaziCalendar.tenGod(hann,dayGan));
	    	textRow1Col5.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    	textRow1Col5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			fillStarLabels(layoutPillar4Col5,dunn);
			textRow5Col5.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(hann,dunn))); //流年空亡
			textRow6Col5.setText(BaziCalendar.lifeStage(dayGan,dunn));//长生状态
			textRow7Col5.setText(BaziCalendar.pillarElement(hann+dunn));
			textRow7Col5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			titleRow8Col5.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			List<List<String>> liunianname=NameSuggester.suggestNames(baziPillars,this.chartInfo.getGender(),yearTag,this.selectedLiunian);
	        this.showRelationList(titleRow8Col5, liunianname.get(4));
        }
        if(this.selectedLiuyue!=null){//流月列
			String hann=selectedLiuyue.substring(0,1);
			String dunn=selectedLiuyue.substring(1);
			styleTitle(textRow2Col6,hann);
			styleTitle(textRow3Col6,dunn);
			textRow1Col6.setText(BaziCalendar.tenGod(hann,dayGan));
	    	textRow1Col6.setTextColor(getActivity().getResources().getColor(R.color.shishentext));
	    	textRow1Col6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
			fillStarLabels(layoutPillar4Col6,dunn);
			textRow5Col6.setText(BaziCalendar.joinStrings(BaziCalendar.getKongWang(hann,dunn))); //流月空亡        	
			textRow6Col6.setText(BaziCalendar.lifeStage(dayGan,dunn));
			textRow7Col6.setText(BaziCalendar.pillarElement(hann+dunn));
			textRow7Col6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			titleRow8Col6.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			List<List<String>> liuyuename=NameSuggester.suggestNames(baziPillars,this.chartInfo.getGender(),yearTag,this.selectedLiuyue);
	        this.showRelationList(titleRow8Col6, liuyuename.get(4));
        }
        this.refreshSelectionTitles();
	}
	/**
	 * Sorts the list in place with longer entries first and writes one entry per line. More than
	 * seven entries switch to tiny text and put two-character entries two to a line: a
	 * three-character A followed by two-character B, C and D gives the lines A, "B C" and D.
	 */
	public final void showRelationList(TextView textView,List<String> list) {
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(
				String a,
				String b
			){
				if(a.length()<b.length()){
					return 1;	
				}
				return -1;
			}
		});
		if(list.size()>7){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize);
			String thisWuxing="";
			boolean isFirsthang=true;
			//两个字的条目两两并成一行
			for(String text:list){
				if(text.length()==2){
					if(isFirsthang){
						isFirsthang=false;
						thisWuxing+=text+" ";
					}else{
						thisWuxing+=text+"\n";
						isFirsthang=true;
					}
				}else{
					thisWuxing+=text+"\n";
				}
			}
			// Drops the trailing space or newline; an empty list gives an empty string.
			if(!thisWuxing.equals("")){
				thisWuxing=thisWuxing.substring(0,thisWuxing.length()-1);
			}
			textView.setText(thisWuxing);
		}else{
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize);
			String thisWuxing="";
			for(String text:list){
				thisWuxing+=text+"\n";
			}
			if(!thisWuxing.equals("")){
				thisWuxing=thisWuxing.substring(0,thisWuxing.length()-1);
			}
			textView.setText(thisWuxing);
		}
	}
}
