/*
 * Fills a chart screen from a Chart that setChart must supply before the view is built.
 * onCreateView does all the work in one pass: it scales text to the screen width, finds the
 * solar-term neighbours of the birth date and derives the eight stem and branch characters from
 * BaziCalendar2. It then fills the element, nayin, palace and strength panels from
 * FiveElements.analyze and tags the coming three years against the year branch. The helper methods
 * colour element names as HTML, pick element icons and style stem text. The request button opens a
 * dialog whose copy action fills the clipboard and then launches another app.
 */
package com.solnetia.ykbz.ui.paipan;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.core.Chart;
import app.citypicker.WxCopyDialog;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar;
import app.bazi.BaziCalendar2;
import app.bazi.CalendarData;
import app.bazi.ChartData;
import app.bazi.FiveElements;
import app.bazi.GanZhiTable;
import app.bazi.core.util.JieqiCalendar;
import app.bazi.ZodiacSign;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps view references and the chart as public fields; they are set in onCreateView and the
 * listener, and nothing else in the class resets them.
 */
public class PaiPanFragment extends Fragment {

    /**
     * Value labels; onCreateView fills all of these with text derived from info, and the size
     * fields set their font sizes.
     */
    public TextView nameText,
            sexText,
            lunarText,
            chineseZodiacText,
            solarText,
            nameYinyangText,
            zodiacText,
            areaText,
            jieqiText,
            yearStem,
            yearBranch,
            yearWuxing,
            yearNayin,
            monthStem,
            monthBranch,
            monthWuxing,
            monthNayin,
            dayStem,
            dayBranch,
            dayWuxing,
            dayNayin,
            hourStem,
            hourBranch,
            hourWuxing,
            hourNayin,
            taiyuan,
            minggong,
            shengong,
            sunTimeText,
            yongshen,
            wxTotalScore,
            wxInfo1Score,
            wxInfo2Score,
            wxInfo1Note,
            wxInfo2Note,
            jinCount,
            shuiCount,
            muCount,
            huoCount,
            tuCount,
            rateBar1,
            rateBar2,
            sysNote,
            fts;

    /**
     * Source chart; onCreateView reads it without a null check, so setChart has to run before the
     * view is created.
     */
    public Chart info;
    public Button reqButton;
    /**
     * One pair of icons per pillar: img1 shows the element of the pillar's stem character and img2
     * the element of its branch character.
     */
    public ImageView wxImg1Year,
            wxImg2Year,
            wxImg1Month,
            wxImg2Month,
            wxImg1Day,
            wxImg2Day,
            wxImg1Hour,
            wxImg2Hour;
    /**
     * Fixed captions that onCreateView only resizes; their text comes from the layout.
     */
    public TextView gzTitle,
            wxTitle,
            nayinTitle,
            nameTitle,
            sexTitle,
            lunarTitle,
            chineseZodiacTitle,
            solarTitle,
            zodiacTitle,
            sunTimeTitle,
            areaTitle,
            jieqiTitle,
            taiyuanTitle,
            minggongTitle,
            shengongTitle,
            yongshenTitle,
            yongshenSysTitle,
            ysTitle1,
            ysTitle2,
            ysTitle3,
            ysTitle4,
            ysTitle5,
            ysTitle6,
            ysTitle7,
            ysTitle8,
            ysTitle9,
            ysTitle10,
            ysInfoTips1,
            ysInfoTips2,
            wxcStr1,
            wxcStr2,
            wxcStr3,
            wxcStr4,
            wxcStr5;

    /**
     * Background tracks of the five element bars, each given a fixed weight of 8 in onCreateView.
     */
    public LinearLayout barJinBg,
            barShuiBg,
            barMuBg,
            barHuoBg,
            barTuBg;

    /**
     * Foreground element bars whose weight grows with the count of that element, drawn over or
     * beside the 8-weight tracks.
     */
    public View barJin,
            barShui,
            barMu,
            barHuo,
            barTu;

    /**
     * Font sizes in pixels as fractions of the screen width, so text scales with the device. For a
     * 1080 px wide screen they come to 54, about 41.5, 36 and 30.
     */
    public float sizeLarge, sizeMedium, sizeSmall, sizeTiny;

    /**
     * Builds and fills the whole screen in one pass, in this order: sizes, view lookup, text
     * sizes, solar terms, pillars, element analysis, bars, yearly tags and the button. Parsing
     * failures in dates or preferences throw from here rather than being shown on screen.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        // Only the pixel width is used further; the four sizes are width divided by 20, 26, 30 and
        // 36.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 屏幕尺寸
        int realWidth = dm.widthPixels;
        int realHeight = dm.heightPixels;
        sizeLarge = (float) realWidth / (float) 20;
        sizeMedium = (float) realWidth / (float) 26;
        sizeSmall = (float) realWidth / (float) 30;
        sizeTiny = (float) realWidth / (float) 36;

        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        final View view = inflater.inflate(R.layout.pai_pan_fragment, container, false);

        // Each lookup must find its id in pai_pan_fragment, since every reference is used right
        // away with no null check.
        nameText = view.findViewById(R.id.info_name);
        nameYinyangText = view.findViewById(R.id.info_name_yinyang);
        sexText = view.findViewById(R.id.info_sex);
        lunarText = view.findViewById(R.id.info_lunar);
        chineseZodiacText = view.findViewById(R.id.info_chinese_zodiac);
        solarText = view.findViewById(R.id.info_solar);
        zodiacText = view.findViewById(R.id.info_zodiac);
        sunTimeText = view.findViewById(R.id.info_suntime);
        areaText = view.findViewById(R.id.info_area);
        jieqiText = view.findViewById(R.id.info_jieqi);

        yearStem = view.findViewById(R.id.bz_nian_gan);
        yearBranch = view.findViewById(R.id.bz_nian_zhi);
        yearWuxing = view.findViewById(R.id.wx_nian);
        yearNayin = view.findViewById(R.id.nayin_nian);
        monthStem = view.findViewById(R.id.bz_yue_gan);
        monthBranch = view.findViewById(R.id.bz_yue_zhi);
        monthWuxing = view.findViewById(R.id.wx_yue);
        monthNayin = view.findViewById(R.id.nayin_yue);
        dayStem = view.findViewById(R.id.bz_ri_gan);
        dayBranch = view.findViewById(R.id.bz_ri_zhi);
        dayWuxing = view.findViewById(R.id.wx_ri);
        dayNayin = view.findViewById(R.id.nayin_ri);
        hourStem = view.findViewById(R.id.bz_shi_gan);
        hourBranch = view.findViewById(R.id.bz_shi_zhi);
        hourWuxing = view.findViewById(R.id.wx_shi);
        hourNayin = view.findViewById(R.id.nayin_shi);
        wxImg1Year = view.findViewById(R.id.wx_img1_nian);
        wxImg2Year = view.findViewById(R.id.wx_img2_nian);
        wxImg1Month = view.findViewById(R.id.wx_img1_yue);
        wxImg2Month = view.findViewById(R.id.wx_img2_yue);
        wxImg1Day = view.findViewById(R.id.wx_img1_ri);
        wxImg2Day = view.findViewById(R.id.wx_img2_ri);
        wxImg1Hour = view.findViewById(R.id.wx_img1_shi);
        wxImg2Hour = view.findViewById(R.id.wx_img2_shi);
        taiyuan = view.findViewById(R.id.info_taiyuan);
        minggong = view.findViewById(R.id.info_minggong);
        shengong = view.findViewById(R.id.info_shengong);
        sysNote = view.findViewById(R.id.info_sys_note);
        wxInfo1Score = view.findViewById(R.id.wx_info1_score);
        wxInfo1Note = view.findViewById(R.id.wx_info1_note);
        wxInfo2Score = view.findViewById(R.id.wx_info2_score);
        wxInfo2Note = view.findViewById(R.id.wx_info2_note);
        wxTotalScore = view.findViewById(R.id.wx_info_totalscore);
        yongshen = view.findViewById(R.id.wx_info_yongshen);
        jinCount = view.findViewById(R.id.wx_jin_count);
        shuiCount = view.findViewById(R.id.wx_shui_count);
        muCount = view.findViewById(R.id.wx_mu_count);
        huoCount = view.findViewById(R.id.wx_huo_count);
        tuCount = view.findViewById(R.id.wx_tu_count);
        barJin = view.findViewById(R.id.wx_bar_jin);
        barShui = view.findViewById(R.id.wx_bar_shui);
        barMu = view.findViewById(R.id.wx_bar_mu);
        barHuo = view.findViewById(R.id.wx_bar_huo);
        barTu = view.findViewById(R.id.wx_bar_tu);
        rateBar1 = view.findViewById(R.id.wx_rate_bar1);
        rateBar2 = view.findViewById(R.id.wx_rate_bar2);
        fts = view.findViewById(R.id.info_fts);

        gzTitle = view.findViewById(R.id.info_gz_title);
        wxTitle = view.findViewById(R.id.info_wx_title);
        nayinTitle = view.findViewById(R.id.info_nayin_title);
        nameTitle = view.findViewById(R.id.info_name_title);
        sexTitle = view.findViewById(R.id.info_sex_title);
        lunarTitle = view.findViewById(R.id.info_lunar_title);
        chineseZodiacTitle = view.findViewById(R.id.info_chinese_zodiac_title);
        solarTitle = view.findViewById(R.id.info_solar_title);
        zodiacTitle = view.findViewById(R.id.info_zodiac_title);
        sunTimeTitle = view.findViewById(R.id.info_suntime_title);
        areaTitle = view.findViewById(R.id.info_area_title);
        jieqiTitle = view.findViewById(R.id.info_jieqi_title);
        taiyuanTitle = view.findViewById(R.id.info_taiyuan_title);
        minggongTitle = view.findViewById(R.id.info_minggong_title);
        shengongTitle = view.findViewById(R.id.info_shengong_title);
        yongshenSysTitle = view.findViewById(R.id.info_yongshen_sys_title);
        yongshenTitle = view.findViewById(R.id.info_yongshen_title);
        ysTitle1 = view.findViewById(R.id.ys_title1);
        ysTitle2 = view.findViewById(R.id.ys_title2);
        ysTitle3 = view.findViewById(R.id.ys_title3);
        ysTitle4 = view.findViewById(R.id.ys_title4);
        ysTitle5 = view.findViewById(R.id.ys_title5);
        ysTitle6 = view.findViewById(R.id.ys_title6);
        ysTitle7 = view.findViewById(R.id.ys_title7);
        ysTitle8 = view.findViewById(R.id.ys_title8);
        ysTitle9 = view.findViewById(R.id.ys_title9);
        ysTitle10 = view.findViewById(R.id.ys_title10);
        ysInfoTips1 = view.findViewById(R.id.ys_info_tips1);
        ysInfoTips2 = view.findViewById(R.id.ys_info_tips2);
        wxcStr1 = view.findViewById(R.id.wxc_str1);
        wxcStr2 = view.findViewById(R.id.wxc_str2);
        wxcStr3 = view.findViewById(R.id.wxc_str3);
        wxcStr4 = view.findViewById(R.id.wxc_str4);
        wxcStr5 = view.findViewById(R.id.wxc_str5);

        barJinBg = view.findViewById(R.id.wx_bar_jin_bg);
        barShuiBg = view.findViewById(R.id.wx_bar_shui_bg);
        barMuBg = view.findViewById(R.id.wx_bar_mu_bg);
        barHuoBg = view.findViewById(R.id.wx_bar_huo_bg);
        barTuBg = view.findViewById(R.id.wx_bar_tu_bg);

        //标签
        nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        // Captions use the small size and values use the medium size, keeping each label a little
        // smaller than the value beside it.
        sexTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        lunarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        chineseZodiacTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        solarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        zodiacTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        sunTimeTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        areaTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        jieqiTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);

        //文字
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        sexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        chineseZodiacText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        solarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        zodiacText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        sunTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        areaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        jieqiText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);

        //纳音、干支、五行
        gzTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        wxTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        nayinTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        // The eight stem and branch characters get the largest size, since they are the main
        // content of the chart.
        yearStem.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        monthStem.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        dayStem.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        hourStem.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        yearBranch.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        monthBranch.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        dayBranch.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        hourBranch.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeLarge);
        yearWuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        monthWuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        dayWuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        hourWuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        yearNayin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        monthNayin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        dayNayin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        hourNayin.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        taiyuanTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        minggongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        shengongTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        taiyuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        shengong.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        minggong.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        //用神
        yongshenTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        yongshenSysTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        sysNote.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle5.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle6.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle7.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        ysTitle8.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        // The last two numbered captions and both tips use the tiny size, unlike the other eight
        // captions.
        ysTitle9.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);
        ysTitle10.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);
        ysInfoTips1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);
        ysInfoTips2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);
        wxInfo1Score.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxInfo2Score.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxInfo1Note.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        wxInfo2Note.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        wxTotalScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);
        yongshen.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeMedium);

        // The five element captions and their counts share the small size so each row lines up.
        wxcStr1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxcStr2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxcStr3.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxcStr4.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        wxcStr5.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        jinCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        shuiCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        muCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        huoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        tuCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeSmall);
        rateBar1.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);
        rateBar2.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeTiny);

        // Each track has width 0, height sizeMedium truncated to whole pixels and weight 8, so its
        // width comes from its weight share in a horizontal parent.
        LinearLayout.LayoutParams jinBgParams = new LinearLayout.LayoutParams(
                0,
                (int) sizeMedium,
                8f);
        LinearLayout.LayoutParams shuiBgParams = new LinearLayout.LayoutParams(
                0,
                (int) sizeMedium,
                8f);
        LinearLayout.LayoutParams muBgParams = new LinearLayout.LayoutParams(
                0,
                (int) sizeMedium,
                8f);
        LinearLayout.LayoutParams huoBgParams = new LinearLayout.LayoutParams(
                0,
                (int) sizeMedium,
                8f);
        LinearLayout.LayoutParams tuBgParams = new LinearLayout.LayoutParams(
                0,
                (int) sizeMedium,
                8f);

        barJinBg.setLayoutParams(jinBgParams);
        barShuiBg.setLayoutParams(shuiBgParams);
        barMuBg.setLayoutParams(muBgParams);
        barHuoBg.setLayoutParams(huoBgParams);
        barTuBg.setLayoutParams(tuBgParams);

        // Both neighbouring term dates are taken from the entered solar date, not the
        // solar-corrected time. diffParts returns day, hour and minute parts, used in that order
        // at the text lines below.
        String prevTermDate = JieqiCalendar.previousJie(info.getSolarDate());
        String nextTermDate = JieqiCalendar.nextJie(info.getSolarDate());
        long[] sincePrevTerm = BaziCalendar2.diffParts(prevTermDate, info.getSolarDate());
        long[] untilNextTerm = BaziCalendar2.diffParts( info.getSolarDate(), nextTermDate);

        // Term dates are expected as a year, 年, month, 月, day, 日; each number is cut out with
        // split and parsed, so any other shape throws NumberFormatException.
        String[] yearSplit = prevTermDate.split("年");
        int y = Integer.parseInt(yearSplit[0]);
        String[] monthSplit = yearSplit[1].split("月");
        int m = Integer.parseInt(monthSplit[0]);
        String[] daySplit = monthSplit[1].split("日");
        int d = Integer.parseInt(daySplit[0]);
        // solarTermOn looks up the term falling on that exact day; only element 0 is shown, as the
        // term name.
        String[] prevTerm = JieqiCalendar.solarTermOn(y, m, d);

        String[] yearSplit2 = nextTermDate.split("年");
        int y2 = Integer.parseInt(yearSplit2[0]);
        String[] monthSplit2 = yearSplit2[1].split("月");
        int m2 = Integer.parseInt(monthSplit2[0]);
        String[] daySplit2 = monthSplit2[1].split("日");
        int d2 = Integer.parseInt(daySplit2[0]);
        String[] nextTerm = JieqiCalendar.solarTermOn(y2, m2, d2);

        // Builds text such as 3天4时5分 from parts 0, 1 and 2.
        String sincePrevTermText =sincePrevTerm[0] + "天" + sincePrevTerm[1] + "时" + sincePrevTerm[2] + "分";
        String untilNextTermText =untilNextTerm[0] + "天" + untilNextTerm[1] + "时" + untilNextTerm[2] + "分";

        // Shows both terms with their spans, previous first and next second, separated by a space.
        jieqiText.setText(prevTerm[0] + "(" + sincePrevTermText +
                ") " + nextTerm[0] + "(" + untilNextTermText + ")");

        // The preference is stored as text and parsed here; it is passed to both getGanzhiDetails
        // calls so the chart and today's pillar follow the same rule.
        int isZiShi = Integer.parseInt(AppPrefs.getIsYeZiShi(getContext()));
        String fortuneDate = "";
        // With true solar time on (1) the pillars come from the solar-corrected time, and
        // otherwise from the entered date.
        if(info.getUseSunTime() == 1){
            fortuneDate = info.getSunTime();
        }else{
            fortuneDate = info.getSolarDate();
        }
        // Indexes 0 to 7 hold the stem and branch of the year, month, day and hour pillars in that
        // order; index 8 is shown as the lunar date.
        String[] ganzhiInfo = BaziCalendar2.getGanzhiDetails(fortuneDate, isZiShi);

        nameText.setText(info.getName());
        // Gender 1 selects the first label pair here and on the next line; any other value selects
        // the second pair.
        nameYinyangText.setText(info.getGender()==1?"( 乾造 )":"( 坤造 )");
        sexText.setText(info.getGender() == 1 ? "男" : "女");
        solarText.setText(info.getSolarDate());
        lunarText.setText(ganzhiInfo[8]);
        sunTimeText.setText(info.getSunTime());
        areaText.setText(info.getCity());
        // The animal sign is looked up from the year branch of the computed pillars, so it follows
        // the same year boundary as the chart.
        chineseZodiacText.setText(CalendarData.zodiacByBranch.get(ganzhiInfo[1]));
        // Each stem and branch character gets its own colour from setWuxingText.
        setWuxingText(yearStem, ganzhiInfo[0]);
        setWuxingText(yearBranch, ganzhiInfo[1]);
        setWuxingText(monthStem, ganzhiInfo[2]);
        setWuxingText(monthBranch, ganzhiInfo[3]);
        setWuxingText(dayStem, ganzhiInfo[4]);
        setWuxingText(dayBranch, ganzhiInfo[5]);
        setWuxingText(hourStem, ganzhiInfo[6]);
        setWuxingText(hourBranch, ganzhiInfo[7]);

        // One element name per character; the year pillar's pair is joined on one line below, the
        // month pillar's on the next, and so on.
        String yearStemWx = BaziCalendar.stemElement(ganzhiInfo[0]);
        String yearBranchWx =BaziCalendar.stemElement(ganzhiInfo[1]);
        String monthStemWx = BaziCalendar.stemElement(ganzhiInfo[2]);
        String monthBranchWx =BaziCalendar.stemElement(ganzhiInfo[3]);
        String dayStemWx =BaziCalendar.stemElement(ganzhiInfo[4]);
        String dayBranchWx =BaziCalendar.stemElement(ganzhiInfo[5]);
        String hourStemWx =BaziCalendar.stemElement(ganzhiInfo[6]);
        String hourBranchWx =BaziCalendar.stemElement(ganzhiInfo[7]);

        yearWuxing.setText(yearStemWx + yearBranchWx);
        monthWuxing.setText(monthStemWx +monthBranchWx);
        dayWuxing.setText(dayStemWx + dayBranchWx);
        hourWuxing.setText(hourStemWx + hourBranchWx);

        // Icons are set from the same element names, so an element name that matches none of the
        // five leaves the icon unchanged.
        setWuxingIcon(wxImg1Year, yearStemWx);
        setWuxingIcon(wxImg2Year, yearBranchWx);
        setWuxingIcon(wxImg1Month, monthStemWx);
        setWuxingIcon(wxImg2Month, monthBranchWx);
        setWuxingIcon(wxImg1Day, dayStemWx);
        setWuxingIcon(wxImg2Day, dayBranchWx);
        setWuxingIcon(wxImg1Hour, hourStemWx);
        setWuxingIcon(wxImg2Hour, hourBranchWx);

        zodiacText.setText(ZodiacSign.zodiacSign(info.getSolarDate()));
        // The nayin is looked up from the two-character pillar, stem followed by branch.
        yearNayin.setText(BaziCalendar.pillarElement(ganzhiInfo[0] + ganzhiInfo[1]));
        monthNayin.setText(BaziCalendar.pillarElement(ganzhiInfo[2] + ganzhiInfo[3]));
        dayNayin.setText(BaziCalendar.pillarElement(ganzhiInfo[4] + ganzhiInfo[5]));
        hourNayin.setText(BaziCalendar.pillarElement(ganzhiInfo[6] + ganzhiInfo[7]));

        // Taiyuan is built from the month pillar; Minggong and Shengong both use the year stem,
        // month branch and hour branch.
        String taiyuanZj = BaziCalendar.getTaiYuan(ganzhiInfo[2], ganzhiInfo[3]);
        String Minggong = BaziCalendar.getMingGong(ganzhiInfo[0],ganzhiInfo[3],ganzhiInfo[7]);
        String Shengong = BaziCalendar.getShenGong(ganzhiInfo[0],ganzhiInfo[3],ganzhiInfo[7]);

        // Each palace is shown with its nayin in brackets after it, such as XY(nayin).
        String TaiyuanStr = taiyuanZj + "(" + BaziCalendar.pillarElement(taiyuanZj) + ")";
        String MingGongStr = Minggong + "(" + BaziCalendar.pillarElement(Minggong) + ")";
        String ShenGongStr = Shengong + "(" + BaziCalendar.pillarElement(Shengong) + ")";
        taiyuan.setText(TaiyuanStr);
        minggong.setText(MingGongStr);
        shengong.setText(ShenGongStr);

        // The analysis runs on the same eight characters as the display, so scores and counts
        // agree with the pillars shown.
        ChartData stats = FiveElements.analyze(ganzhiInfo);
        // 计算差值
        float diff = stats.getSameShare() - stats.getOtherShare();

        //strong 强
        String strong = "基本平衡";
        // Bounds are inclusive for the balanced case: diff = -0.5 or 0.5 gives 基本平衡, -0.6 gives 偏弱
        // and 0.7 gives 偏强.
        if(diff < -0.5){
            strong = "偏弱";
        }else if(diff >= -0.5 && diff <= 0.5){
            strong = "基本平衡";
        }else{
            strong = "偏强";
        }

        // The favoured element is the weakest same-kind element when diff is negative and the
        // weakest other-kind element otherwise, which includes diff being exactly 0.
        String yongshen = diff < 0 ? stats.getWeakestSame() : stats.getWeakestOther();
        // Element names are wrapped in font tags by colorWuxing and the strength word in a red
        // font tag; Html.fromHtml turns the whole string into styled text.
        sysNote.setText(Html.fromHtml("此日主天干为[" + colorWuxing(BaziCalendar.stemElement(ganzhiInfo[4]))  + "]，" +  "<font color='#FF0000'>"+ strong+"</font>，" + "喜用神 ["
                +  colorWuxing(yongshen) + "] ，补运起名最好使用五行属性为 [" +  colorWuxing(yongshen) + "]"));

        // Per-element shares for the same-kind and other-kind groups, listed and summed in the
        // loops below.
        HashMap<String, Float> sameRatios = stats.getSameRatios();
        HashMap<String, Float> otherRatios = stats.getOtherRatios();

        // Each entry adds a coloured name, a space, the value to two decimals and three spaces;
        // for example 1.25 for 金 adds the coloured 金, then 1.25 and the three spaces.
        String sameNote = "";
        float sameTotal = 0;
        // The sum sameTotal is built in the same pass as the note text, so the score total always
        // matches the listed values. HashMap iteration order decides the order in which elements
        // appear in the note.
        for (Map.Entry<String, Float> entry : sameRatios.entrySet()) {
            sameTotal += entry.getValue();
            sameNote += colorWuxing(entry.getKey()) + " " + String.format("%.2f", entry.getValue()) +"   ";
        }

        // Mirrors the same-kind loop for the other-kind shares.
        String otherNote ="";
        float otherTotal = 0;
        for (Map.Entry<String, Float> entry : otherRatios.entrySet()) {
            otherTotal += entry.getValue();
            otherNote+= colorWuxing(entry.getKey()) + " " + String.format("%.2f", entry.getValue()) +"   ";
        }

        // Totals use two decimals through String.format with the default locale, so the decimal
        // mark follows the device settings.
        String sameTotalText = String.format("%.2f", sameTotal);
        String otherTotalText = String.format("%.2f", otherTotal);

        wxInfo1Score.setText(sameTotalText);
        wxInfo2Score.setText(otherTotalText);
        wxInfo1Note.setText(Html.fromHtml(sameNote));
        wxInfo2Note.setText(Html.fromHtml(otherNote));
        // Shows the difference followed directly by the strength word, for example -0.75 then 偏弱.
        wxTotalScore.setText(String.format("%.2f", diff)+strong);
        // The field is qualified with this because the local string yongshen shadows the TextView.
        this.yongshen.setText(Html.fromHtml(colorWuxing(yongshen)));
        // Maps element name to how many of the eight characters carry that element.
        HashMap<String, Integer> countMap = stats.getCountMap();

        //遍历
        for (Map.Entry<String, Integer> entry : countMap.entrySet()) {
            entry.getValue().intValue();
        }

        // Only the five element names are matched; any other key is skipped, and an element
        // missing from the map keeps its layout defaults.
        for (Map.Entry<String, Integer> entry : countMap.entrySet()) {

            if (entry.getKey().equals("金")) {
                jinCount.setText(entry.getValue() + "个");
                // Weight is the count as a share of 8 times 20, truncated: 3 gives 3 / 8 * 20 =
                // 7.5, so 7; 0 gives a zero-weight bar.
                int jinWeight = (int) ((entry.getValue() / (float) 8) * 20);
                LinearLayout.LayoutParams jinParams = new LinearLayout.LayoutParams(
                        0,
                        (int) sizeMedium,
                        jinWeight);
                barJin.setLayoutParams(jinParams);
            }
            if (entry.getKey().equals("水")) {
                // Same scaling as the first element: count / 8 * 20, truncated to an int.
                shuiCount.setText(entry.getValue() + "个");
                int shuiWeight = (int) ((entry.getValue() / (float) 8) * 20);
                LinearLayout.LayoutParams shuiParams = new LinearLayout.LayoutParams(
                        0,
                        (int) sizeMedium,
                        shuiWeight);
                barShui.setLayoutParams(shuiParams);
            }
            if (entry.getKey().equals("木")) {
                // Same scaling, applied to the 木 bar.
                muCount.setText(entry.getValue() + "个");
                int muWeight = (int) ((entry.getValue() / (float) 8) * 20);
                LinearLayout.LayoutParams muParams = new LinearLayout.LayoutParams(
                        0,
                        (int) sizeMedium,
                        muWeight);
                barMu.setLayoutParams(muParams);
            }
            if (entry.getKey().equals("火")) {
                // Same scaling, applied to the 火 bar.
                huoCount.setText(entry.getValue() + "个");
                int huoWeight = (int) ((entry.getValue() / (float) 8) * 20);
                LinearLayout.LayoutParams huoParams = new LinearLayout.LayoutParams(
                        0,
                        (int) sizeMedium,
                        huoWeight);
                barHuo.setLayoutParams(huoParams);
            }
            if (entry.getKey().equals("土")) {
                // Same scaling, applied to the 土 bar.
                tuCount.setText(entry.getValue() + "个");
                int tuWeight = (int) ((entry.getValue() / (float) 8) * 20);
                LinearLayout.LayoutParams tuParams = new LinearLayout.LayoutParams(
                        0,
                        (int) sizeMedium,
                        tuWeight);
                barTu.setLayoutParams(tuParams);
            }

        }
        //进度条处理
        float total = sameTotal + otherTotal;
        // The percentages are derived from the same sameTotal and otherTotal that fill the score
        // texts, so the two labels add up to 100 apart from rounding in the last digit.
        String barStr1 = String.format("%.2f", sameTotal /  total * (float) 100);
        String barStr2 = String.format("%.2f", otherTotal /  total *  (float) 100);

        // The split line always has 20 weight units in total: the first segment gets sameTotal's
        // share of 20, truncated, and the second gets the rest. For example, sameTotal = 3.2 and
        // otherTotal = 4.8 give total = 8, wp1 = (int) 8.0 = 8 and wp2 = 12, so rounding loss
        // always lands in the second segment.
        int wp1 = (int) (sameTotal / total * 20.0F);
        int wp2 = 20 - wp1;
        LinearLayout.LayoutParams bar1 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                wp1);
        LinearLayout.LayoutParams bar2 = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                wp2);
        // Each label sits in the segment it describes, so the segment widths and the percentages
        // show the same split.
        rateBar1.setLayoutParams(bar1);
        rateBar1.setText(barStr1 + "%");
        rateBar2.setLayoutParams(bar2);
        rateBar2.setText(barStr2 + "%");

        // Uses the device's current date and default time zone, formatted in the same 年月日 shape
        // the chart uses.
        DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // A fixed 08:00 time is added so today's pillar is computed at one known hour of the day
        // rather than at the current time.
        String todayTime = dateFormat.format(new Date()) + " " + "08" + ":" + "00";
        String[] todaySplit = todayTime.split("年");
        // The year number is cut from the text before 年; it is later shifted back by one when the
        // year branch does not line up.
        int thisYear = Integer.parseInt(todaySplit[0]);
        // Only element 1, today's year branch, is used from this result.
        String[] todayGanzhi = BaziCalendar2.getGanzhiDetails(todayTime, isZiShi);
        // 今年地支的序号，找不到时为 0
        int yearBranchIndex = 0;
        // Linear search through the twelve branches; it stops at the first equal entry, and after
        // twelve misses the index is set to 0.
        while (true) {
            if (yearBranchIndex >= 12) {
                yearBranchIndex = 0;
                break;
            }
            if (todayGanzhi[1].equals(BaziCalendar.branches[yearBranchIndex])) {
                break;
            }
            yearBranchIndex++;
        }
        // Before 立春 the year pillar is still last year's, so the labels count from that year.
        if (yearBranchIndex != (thisYear + 8) % 12) {
            thisYear--;
        }
        //遍历每一个年限
        String taisuiYears = "";

        // This checks the current year and the next two. The branch index wraps mod 12, so with
        // yearBranchIndex = 11, i = 2 gives index 1. Each year gets at most one tag, tested in
        // order: same branch, clash, punishment, harm.
        for (int i = 0; i < 3; i++) {

            // nian is the label year and branchIndex the matching branch, both advanced by i
            // together.
            int nian = thisYear + i;
            int branchIndex = (yearBranchIndex + i) % 12;
            String branch = BaziCalendar.branches[branchIndex];
            // Each year is compared with the birth year branch, ganzhiInfo[1], whose position in
            // the rest strings from GanZhiTable decides the tag.
            if (branch.equals(ganzhiInfo[1])) {
                taisuiYears += nian + "年(本命) ";
            } else if (GanZhiTable.getClashRest(branch).indexOf(ganzhiInfo[1]) > -1) {
                taisuiYears += nian + "年(冲) ";
            } else if (GanZhiTable.getPunishmentRest(branch).indexOf(ganzhiInfo[1]) > -1) {
                taisuiYears += nian + "年(刑) ";
            }else if (GanZhiTable.getHarmRest(branch).indexOf(ganzhiInfo[1]) > -1) {
                taisuiYears += nian + "年(害) ";
            }
        }
        // With no tagged year a fixed phrase is used instead; the common suffix is added after
        // either text.
        taisuiYears = (taisuiYears.equals("")) ? "这三年无" : taisuiYears;
        fts.setText(taisuiYears+"犯太岁");
        //微信
        reqButton = view.findViewById(R.id.btn_req);
        // The listener calls getContext() when clicked, not when created, so it uses whatever that returns
        // at click time.
        reqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click; the copy callback is the only action handed
                // to it here.
                WxCopyDialog dialog = new WxCopyDialog(getContext(), new WxCopyDialog.OnCopyListener() {
                    @Override
                    public void onCopy() {
                        // Copies a fixed text; copyToClipboard then goes on to openWeChat, so
                        // copying and switching apps happen together.
                        copyToClipboard("示例书斋", getContext());
                    }
                });
                dialog.show();
            }
        });

        // Returned for the fragment framework to attach.
        return view;
    }

    /**
     * Checks the five element names in order and wraps a match in a font tag with its own hex
     * colour; after a match the string no longer equals any later name, so at most one wrap
     * happens. Unmatched text is returned unchanged. For example 水 becomes <font
     * color='#2E83F6'>水</font>, which callers pass through Html.fromHtml.
     */
    public final String colorWuxing(String str) {
        if (str.equals("金")) {
            str = "<font color='#EF9104'>" + str + "</font>";
        }
        if (str.equals("水")) {
            str = "<font color='#2E83F6'>" + str + "</font>";
        }
        if (str.equals("木")) {
            str = "<font color='#07E930'>" + str + "</font>";
        }
        if (str.equals("火")) {
            str = "<font color='#D30505'>" + str + "</font>";
        }
        if (str.equals("土")) {
            str = "<font color='#8B6D03'>" + str + "</font>";
        }
        return str;
    }

    /**
     * Sets a mipmap icon for each of the five element names; any other name leaves the ImageView's
     * current image in place. It uses getActivity(), so it is only called while the fragment is
     * attached, as in onCreateView.
     */
    public final void setWuxingIcon(ImageView view, String elementName) {
        if (elementName.equals("金")) {
            view.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.jin_icon));
        }
        if (elementName.equals("水")) {
            view.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.shui_icon));
        }
        if (elementName.equals("木")) {
            view.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.mu_icon));
        }
        if (elementName.equals("火")) {
            view.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.huo_icon));
        }
        if (elementName.equals("土")) {
            view.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.tu_icon));
        }
    }

    /**
     * Shows one stem or branch character in fake bold with the colour getStemColor returns for
     * that character.
     */
    public final void setWuxingText(TextView view, String elementName) {

        view.setText(elementName);
        view.getPaint().setFakeBoldText(true);
        int color = BaziCalendar2.getStemColor(elementName);
        view.setTextColor(color);

    }

    /**
     * Stores the chart for the next onCreateView; a view already built is not refreshed.
     */
    public void setChart(Chart chart){
        info = chart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the base class setup runs here; all work is done in onCreateView.
        super.onCreate(savedInstanceState);

    }

    // 复制到剪贴板
    public void copyToClipboard(String text, Context context) {
        // The system clipboard service is cast to ClipboardManager and given the text with
        // surrounding whitespace trimmed.
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(text.trim());
        // Opening the other app follows straight after copying so the text is ready to paste
        // there.
        openWeChat();
    }

    // 跳转到微信
    public final void openWeChat() {
        try {
            // Builds an explicit MAIN and LAUNCHER intent for the component set on the next lines;
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            // The toast is shown before startActivity, so it appears even when the start then
            // throws ActivityNotFoundException, which the catch block ends without further action.
            AppHeader.showToast(getActivity(), "复制成功，正在跳转至微信。");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }


}
