/*
 * Shows a bazi chart report for a Chart passed in the launching intent: the four pillars, their
 * ten gods and hidden stems, the decade-luck strip, and saved review notes. onCreate derives the
 * pillars, the start-of-luck age and ten decade start years from the birth date, then builds the
 * 5×4 pillar grid. Each grid cell goes through bindPillarView into the year, month, day and hour
 * view fields, so bindPillarTexts, buildDaYunSection and buildYearEvents must run after that loop,
 * in that order. All text sizes are pixel fractions of the screen width, shared by every builder.
 * The reviewer's sign name comes from preferences, or from a network request when none is cached.
 */
package com.solnetia.ykbz.ui.paipan;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.bazi.core.ReviewEntry;
import app.citypicker.ColorTheme;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar;
import app.bazi.core.util.BaziUtil;
import app.bazi.JsonFetchTask;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//八字排盘
public class BZReportActivity extends AppCompatActivity {
    public ImageView avatarView;

    /**
     * Width in pixels. Every text size below is a fraction of it, so text scales with the device
     * width.
     */
    public int screenWidth;
    /**
     * Used to turn the 3dp bottom margin of review rows into pixels.
     */
    public float density;//屏幕密度
    /**
     * Day stem (pillars[4]). Every ten-god lookup in this screen is made relative to it.
     */
    public String dayMaster;
    public Chart chart;
    public TextView sexView, userNameView, signNameView, yearGanView, yearZhiView, yearGanTenGodView, monthGanTenGodView;
    public TextView monthGanView, monthZhiView, dayGanView, dayZhiView, dayGanTenGodView, hourGanTenGodView;
    public TextView hourGanView, hourZhiView, jiaoYunView, qiYunView, headerNameView;
    public LinearLayout yearHiddenStems, monthHiddenStems, dayHiddenStems, hourHiddenStems, topLayout, daYunBlock;
    public LinearLayout reviewBlock, reviewBlock1;
    /**
     * From the code, pillars[0..7] are year stem, year branch, month stem, month branch, day stem,
     * day branch, hour stem and hour branch, and pillars[8] is the lunar date text. Each
     * decadePillars entry is a stem character followed by its branch.
     */
    public String[] pillars, decadePillars;
    public int startAge, birthYear;
    /**
     * Pixel sizes set with COMPLEX_UNIT_PX. On a 1080px-wide screen they come to 67.5 (title),
     * about 41.5 (subtitle), 36 (label), 30 (small) and 27 (tiny).
     */
    public float titleTextSize, subtitleTextSize, labelTextSize, smallTextSize, tinyTextSize;
    public int gender;
    public String birthDate;
    /**
     * Ten calendar years, ten apart, on which each decade of luck begins. They are filled in
     * onCreate and read by buildDaYunSection.
     */
    public List<Integer> decadeStartYears;

    /**
     * 初始化
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bzreport);
        // The header's left button simply closes the screen.
        AppHeader header = new AppHeader();
        header.initHeader(this.getWindow(), this, "星辰日历");
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        density = metrics.density;
        // Divisors: a larger divisor gives smaller text, from title (width/16) down to tiny
        // (width/40).
        titleTextSize  = (float)screenWidth / 16f;
        subtitleTextSize = (float)screenWidth / 26f;
        labelTextSize  = (float)screenWidth / 30f;
        smallTextSize  = (float)screenWidth / 36f;
        tinyTextSize   = (float)screenWidth / 40f;

        LinearLayout headerLayout = (LinearLayout) this.findViewById(R.id.headerview);
        TextView solarText = (TextView) this.findViewById(R.id.SolarDate);
        TextView lunarText = (TextView) this.findViewById(R.id.LunarDate);
        avatarView = (ImageView) this.findViewById(R.id.header_icon);
        headerNameView = (TextView) this.findViewById(R.id.header_name);
        jiaoYunView    = (TextView) this.findViewById(R.id.user_jiaoyun);
        qiYunView      = (TextView) this.findViewById(R.id.user_qiyun);
        reviewBlock1    = (LinearLayout) this.findViewById(R.id.ReviewReportBlock1);
        reviewBlock    = (LinearLayout) this.findViewById(R.id.ReviewReportBlock);
        userNameView   = (TextView) this.findViewById(R.id.rpt_username);
        signNameView   = (TextView) this.findViewById(R.id.txtSignName);
        sexView        = (TextView) this.findViewById(R.id.rpt_sex);

        // The chart must arrive as the serializable extra "ppUser". If the intent carries no
        // extras, getExtras() returns null and this line throws.
        chart = (Chart) this.getIntent().getExtras().getSerializable("ppUser");
        // When the use-sun-time flag is 1, the sun-time string replaces the solar date for all
        // later calculations.
        birthDate = chart.getUseSunTime() == 1 ? chart.getSunTime() : chart.getSolarDate();
        gender = chart.getGender();
        Context appContext = contextOf(this);
        // The stored preference is a numeric string. Integer.parseInt throws NumberFormatException
        // on anything non-numeric.
        int yeziVal = Integer.parseInt(AppPrefs.getIsYeZiShi(appContext));

        // If no pillars can be computed, onCreate returns here. The grid, the luck strip, the
        // reviews and the sign-name lookup are then never built.
        pillars = BaziUtil.getGanzhiDetails(birthDate, yeziVal);
        if (pillars == null)
            return;

        // durationParts[0..3] hold the years, months, days and hours after birth until luck
        // starts. durationParts[5] is the starting age.
        Integer[] durationParts = BaziUtil.computeDurationParts(birthDate, pillars[0], gender);
        startAge       = durationParts[5];//起运时间
        // Takes the digits before the first 年, so "1990年…" gives 1990. A date without that
        // character makes parseInt fail.
        birthYear       =  Integer.parseInt((birthDate.split("年")[0]));//出生年

        decadeStartYears = new ArrayList<>();
        //年份和年龄
        birthYear       =  Integer.parseInt((birthDate.split("年")[0]));
        // First decade year = birthYear + startAge − 1. For 1990 and startAge 8 this gives 1997,
        // and the loop adds 1997, 2007 … 2087.
        int startYear = (birthYear + startAge - 1);// 起运年份
        for (int i = 0; i < 10; i++) {
            decadeStartYears.add(startYear);
            startYear += 10;
        }

        dayMaster = pillars[4];

        // The decade pillars follow from the year pillar, the month pillar, the gender and the
        // start age. buildDaYunSection reads the first ten of them.
        decadePillars = BaziCalendar.fortuneSequenceWithOffset(pillars[0] + pillars[1], pillars[2] + pillars[3], gender, startAge);


        userNameView.setText(chart.getName());
        // Gender 1 is shown with the male honorific. Any other value gets the female one.
        sexView.setText(chart.getGender() == 1? "先生":"女士");
        // Html.fromHtml is used so that the chart-type label after the lunar date renders in red.
        lunarText.setText(Html.fromHtml("阴历 : " + pillars[8] + (chart.getGender() == 1? " <font color='#FF0000'>(乾造)</fotn>" : " <font color='#FF0000'>(坤造)</fotn>")));
        solarText.setText("阳历 : " + (chart.getUseSunTime() == 1 ? birthDate : birthDate));
        avatarView.setImageDrawable(chart.getGender() == 1 ? getResources().getDrawable(R.mipmap.sex1) : getResources().getDrawable(R.mipmap.sex0));
        headerNameView.setText(chart.getName());
        // Produces text such as "出生后7年3月12天4时起运" from the first four duration parts.
        qiYunView.setText("出生后" + durationParts[0] + "年" + durationParts[1] + "月" + durationParts[2] + "天" + durationParts[3] + "时起运");
        qiYunView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  labelTextSize);
        jiaoYunView.setText(BaziUtil.getDayLuckText(durationParts[0], durationParts[1], durationParts[2], birthDate, yeziVal));
        jiaoYunView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  labelTextSize);

        //初始化图表
        topLayout = (LinearLayout) this.findViewById(R.id.topview);
        // Row 0 is the column header, row 1 the ten gods, row 2 the stems, row 3 the branches and
        // row 4 the hidden stems. The label column (weight 0.8) plus four cells (1.05 each) adds
        // up to the row weight sum of 5.
        String cols[] = new String[]{"年柱", "月柱", "日柱", "时柱"}, rows[] = new String[] { "日期" , "", "天干", "地支", "藏干" };
        // Background per row. Only the stem and branch rows (2 and 3) get the cream theme colour.
        int bkColors[] = new int[] { 0xFFFFFFFF, 0xFFFFFFFF, ColorTheme.colorCream, ColorTheme.colorCream, 0xFFFFFFFF};

        for (int i = 0; i < rows.length; i ++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rowLayout.setWeightSum(5);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            topLayout.addView(rowLayout);

            TextView col0TextView = new TextView(this);
            col0TextView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
            col0TextView.setText(rows[i]);
            col0TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            col0TextView.setGravity(Gravity.CENTER);
            col0TextView.setTextColor(0xFFCCCCCC);
            col0TextView.setBackgroundColor(0xFFFFFFFF);
            rowLayout.addView(col0TextView);

            for (int j = 0; j < cols.length; j++) {
                View cellView;

                // Rows 0–3 need one text each. Row 4 holds a vertical container because a branch
                // can have several hidden stems.
                if (i != 4) {
                    cellView = new TextView(this);

                    cellView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.05f));

                    if (i == 0)
                    {
                        ((TextView)cellView).setText(cols[j]);
                        ((TextView)cellView).setTextColor(0xffCCCCCC);
                    }
                    else
                    {
                        ((TextView)cellView).setBackgroundColor(bkColors[i]);
                    }

                    ((TextView)cellView).setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                    ((TextView)cellView).setGravity(Gravity.CENTER);
                }
                else {
                    LinearLayout ll = new LinearLayout(this);
                    cellView = ll;
                    ll.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.05f));
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setGravity(Gravity.CENTER);
                }

                rowLayout.addView(cellView);
                // Hands the cell to bindPillarView so later code can fill it through the named
                // fields. Header-row cells are not stored.
                bindPillarView(cellView, i, j);
            }
        }

        daYunBlock = (LinearLayout)this.findViewById(R.id.dayun_block);
        //设置文本大小
        headerNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  labelTextSize);
        lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        solarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);

        // These three builders depend on the fields assigned during the grid loop and on the
        // values computed above.
        bindPillarTexts();
        buildDaYunSection();
        buildYearEvents();

        String cachedSignName = AppPrefs.getSignName(contextOf(this));
        String userSession = AppPrefs.getSessionKey(contextOf(this));
        // A network request is made only when no sign name is cached and a session key exists.
        // With no session, the label keeps its layout default.
        if (cachedSignName.equals("") && !userSession.equals("")) {
            JsonFetchTask asyncTask = (new JsonFetchTask());
            asyncTask.setListener(new JsonFetchTask.OnResultListener() {
                @Override
                public void onResult(JSONObject result, int status) {
                    // Status 0 is treated as a failed request, and the result is ignored.
                    if (status == 0) return;

                    try {
                        // Each record overwrites both the cached sign name and the label, so the
                        // last record in "data" wins.
                        JSONArray records = result.getJSONArray("data");
                        for (int index = 0; index < records.length(); index++) {
                            JSONObject record = records.getJSONObject(index);
                            AppPrefs.setSignName(contextOf(BZReportActivity.this), record.getString("info_sign"));
                            getSignNameView(BZReportActivity.this).setText("点评师：" + record.getString("info_sign"));
                        }
                    } catch (JSONException exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // The request carries the session key and the client id as query parameters.
            String url = "https://api.bazi-app.example/api/srv/getsign.php?session=" + (userSession) + "&clientid=" + (AppPrefs.getClientId(contextOf(this)));
            asyncTask.execute(url);
        }
        // A cached name is shown at once. A fetched name appears only when the request's listener
        // fires.
        if (!cachedSignName.equals(""))
            signNameView.setText("点评师：" + cachedSignName);
    }

    /**
     * Gives the anonymous result listener access to the sign-name label through an explicit
     * activity reference.
     */
    public static TextView getSignNameView(BZReportActivity activity) {
        return activity.signNameView;
    }

    /**
     * Returns the activity itself as the Context for preference reads and writes.
     */
    public static Context contextOf(BZReportActivity activity) {
        return activity.thisContext();
    }

    /**
     * Renders a pillar stem or branch at title size in fake bold, coloured by
     * BaziUtil.getStemColor for that character.
     */
    public final void styleText(TextView textView, String text)
    {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(BaziUtil.getStemColor(text));
        textView.setText(text);
    }
    /**
     * Rebuilds one hidden-stem cell: it clears the container, then adds one row per hidden stem of
     * the branch. Each row shows the stem in its own colour and, at a smaller size, its ten god
     * relative to dayMaster. When hiddenStems returns null, the cell stays empty.
     */
    public final void fillStemRows(LinearLayout parentLayout, String data)
    {
        parentLayout.removeAllViews();
        String stemLines[] = BaziCalendar.hiddenStems(data);
        if (stemLines == null)
            return;

        for (int i = 0; i < stemLines.length; i++) {
            LinearLayout pillarLayout = new LinearLayout(thisContext());
            pillarLayout.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
            pillarLayout.setGravity(Gravity.CENTER);

            TextView pillarTextView1 = new TextView(thisContext());
            pillarTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            pillarTextView1.setGravity(Gravity.CENTER);
            pillarTextView1.setText(stemLines[i]);
            pillarTextView1.setTextColor(BaziUtil.getStemColor(stemLines[i]));

            TextView pillarTextView2 = new TextView(thisContext());
            pillarTextView2.setText(BaziCalendar.tenGod(stemLines[i], dayMaster));

            pillarTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            pillarTextView2.setGravity(Gravity.CENTER);

            pillarLayout.addView(pillarTextView1);
            pillarLayout.addView(pillarTextView2);
            parentLayout.addView(pillarLayout);
        }
    }

    /**
     * Fills the stem, branch, ten-god and hidden-stem views of all four pillars from
     * pillars[0..7]. The view fields are null until the grid loop in onCreate has run
     * bindPillarView.
     */
    public final void bindPillarTexts() {
        //设置年柱
        styleText(yearGanView, pillars[0]);//出生年干
        styleText(yearZhiView, pillars[1]);//出生年支

        //设置年柱的十神
        yearGanTenGodView.setText(BaziCalendar.tenGod(pillars[0], dayMaster));
        yearGanTenGodView.setTextColor(getResources().getColor(R.color.shishentext));
        yearGanTenGodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);

        fillStemRows(yearHiddenStems, pillars[1]);

        //*设置月柱
        styleText(monthGanView, pillars[2]);//出生月干
        styleText(monthZhiView, pillars[3]);//出生月支

        //设置月柱的十神
        monthGanTenGodView.setText(BaziCalendar.tenGod(pillars[2], dayMaster));
        monthGanTenGodView.setTextColor(getResources().getColor(R.color.shishentext));
        monthGanTenGodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);

        fillStemRows(monthHiddenStems, pillars[3]);

        //*设置日柱
        styleText(dayGanView, pillars[4]);//出生日干
        styleText(dayZhiView, pillars[5]);//出生日支

        //设置日柱的十神
        dayGanTenGodView.setText("日主");
        dayGanTenGodView.setTextColor(getResources().getColor(R.color.shishentext));
        dayGanTenGodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);

        fillStemRows(dayHiddenStems, pillars[5]);

        //*设置时柱
        styleText(hourGanView, pillars[6]);//出生时干
        styleText(hourZhiView, pillars[7]);//出生时支

        //设置时柱的十神
        hourGanTenGodView.setText(BaziCalendar.tenGod(pillars[6], dayMaster));
        hourGanTenGodView.setTextColor(getResources().getColor(R.color.shishentext));
        hourGanTenGodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);

        fillStemRows(hourHiddenStems, pillars[7]);
    }

    /**
     * Adds a leading label column and then ten decade columns, each with weight 1.0, to the luck
     * strip. Inside each RelativeLayout the texts are stacked by hand using top margins.
     */
    public final void buildDaYunSection()
    {
        //设置大运
        RelativeLayout yearLayout = new RelativeLayout(thisContext());
        yearLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

        //各行依次向下排列,上边距为前面各行高度之和
        int topMargin = 0;
        TextView yearLabel = new TextView(thisContext());
        //出生年份
        AppHeader.applyRelativeParams(yearLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, topMargin, 0.0f);
        yearLabel.setGravity(Gravity.CENTER);
        yearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        yearLabel.setText(birthYear + "" );
        // measure(0, 0) asks for the view's unconstrained size before layout. Its measured height
        // becomes the top margin of the next label, so the labels stack without overlapping.
        yearLabel.measure(0, 0);
        topMargin += yearLabel.getMeasuredHeight();

        TextView ageLabel = new TextView(thisContext());//起运前的年龄
        AppHeader.applyRelativeParams(ageLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, topMargin, 0.0f);
        ageLabel.setGravity(Gravity.CENTER);
        ageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,  tinyTextSize);
        // Age span before luck starts. With startAge 8 this reads "1-7岁".
        ageLabel.setText("1-" + (startAge -1)  + "岁");
        ageLabel.measure(0, 0);
        topMargin += ageLabel.getMeasuredHeight();

        TextView xiaoLabel = new TextView(thisContext());//小运
        AppHeader.applyRelativeParams(xiaoLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, topMargin, 0.0f);
        xiaoLabel.setGravity(Gravity.CENTER);
        xiaoLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        xiaoLabel.setTextColor(0xFF000000);
        xiaoLabel.setText("小");
        xiaoLabel.measure(0, 0);
        topMargin += xiaoLabel.getMeasuredHeight();

        TextView yunLabel = new TextView(thisContext());//运
        AppHeader.applyRelativeParams(yunLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, topMargin, 0.0f);
        yunLabel.setGravity(Gravity.CENTER);
        yunLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        yunLabel.setTextColor(0xFF000000);
        yunLabel.setText("运");
        yunLabel.measure(0, 0);
        topMargin += yunLabel.getMeasuredHeight();

        // Placement comes only from the top margins, so adding "运" before "小" does not change
        // their vertical order.
        yearLayout.addView(yearLabel);
        yearLayout.addView(ageLabel);
        yearLayout.addView(yunLabel);
        yearLayout.addView(xiaoLabel);
        daYunBlock.addView(yearLayout);

        for (int i = 0; i < 10; i++) {
            // The first character is the stem, and the rest of the string is the branch.
            String stem = decadePillars[i].substring(0,1);
            String branch = decadePillars[i].substring(1);

            RelativeLayout dyLayout = new RelativeLayout(thisContext());
            // The decade pillar string is stored as the view's tag.
            dyLayout.setTag(decadePillars[i]);
            dyLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

            int dyTopMargin = 0;
            TextView stepYearLabel = new TextView(thisContext());
            AppHeader.applyRelativeParams(stepYearLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, dyTopMargin, 0.0f);
            stepYearLabel.setGravity(Gravity.CENTER);
            stepYearLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            stepYearLabel.setText(decadeStartYears.get(i) + "");
            stepYearLabel.measure(0, 0);
            dyTopMargin += stepYearLabel.getMeasuredHeight();

            TextView stepAgeLabel = new TextView(thisContext());
            AppHeader.applyRelativeParams(stepAgeLabel, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 0, dyTopMargin, 0.0f);
            stepAgeLabel.setGravity(Gravity.CENTER);
            stepAgeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, tinyTextSize);
            // Age in the decade's first year. For 1997 and birth year 1990 it is 1997 − 1990 + 1 =
            // 8, matching startAge for the first decade.
            stepAgeLabel.setText((decadeStartYears.get(i) - birthYear + 1) + "岁");
            stepAgeLabel.measure(0, 0);
            dyTopMargin += stepAgeLabel.getMeasuredHeight();

            LinearLayout underDecadePillarsLayou = new LinearLayout(thisContext());
            AppHeader.applyRelativeParams(underDecadePillarsLayou, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, 2, dyTopMargin, 0.0f);
            underDecadePillarsLayou.setWeightSum(2.0f);
            underDecadePillarsLayou.setOrientation(LinearLayout.HORIZONTAL);
            underDecadePillarsLayou.setBaselineAligned(false);

            TextView pillarLabel = new TextView(thisContext());
            pillarLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.2f));
            pillarLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,  subtitleTextSize);
            pillarLabel.setTextColor(0xFF000000);
            pillarLabel.setText(stem + "\n" + branch);
            underDecadePillarsLayou.addView(pillarLabel);

            //显示10神
            TextView tenGodLabel = new TextView(thisContext());
            tenGodLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.8f));
            tenGodLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
            tenGodLabel.setTextColor(getResources().getColor(R.color.shishentext));
            // Two abbreviated ten gods: the top one for the decade stem, the bottom one for the
            // first hidden stem of its branch, both relative to dayMaster.
            tenGodLabel.setText(BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(stem, dayMaster)) + "\n" + BaziCalendar.tenGodAbbreviation(BaziCalendar.tenGod(BaziCalendar.hiddenStems(branch)[0], dayMaster)));
            underDecadePillarsLayou.addView(tenGodLabel);

            dyLayout.addView(stepYearLabel);
            dyLayout.addView(stepAgeLabel);
            dyLayout.addView(underDecadePillarsLayou);
            daYunBlock.addView(dyLayout);
        }
    }

    /**
     * Lays out the chart's saved reviews in list order. Entries with a luck index of −1 go full
     * width (weight 10) into the first block. All others go into the second block, with a date
     * column of 1.5, a 0.5 spacer and 8 for the text, which fills the weight sum of 10. With no
     * reviews, nothing is added.
     */
    public final void buildYearEvents()
    {
        //带入每年的记录事件
        List<ReviewEntry> reviewsArray =  DataStore.getInstance().getReviews(chart.getId());
        if (reviewsArray.size() <= 0)
            return;

        // Year of the previous dated entry. Month rows repeat the year only when it differs, so
        // 2020/3 and then 2020/5 show "2020年\n3月" and then just "5月".
        int previousYear = 0;
        for (int i = 0; i < reviewsArray.size(); i++)
        {
            ReviewEntry mReview = reviewsArray.get(i);

            LinearLayout yearView = new LinearLayout(thisContext());
            LinearLayout.LayoutParams yearViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            yearViewLayoutParams.bottomMargin = (int)(density * 3);
            yearView.setLayoutParams(yearViewLayoutParams);
            yearView.setOrientation(LinearLayout.HORIZONTAL);
            yearView.setWeightSum(10);

            if (mReview.getDayunIndex() == -1)
                reviewBlock1.addView(yearView);
            else
                reviewBlock.addView(yearView);

            if (mReview.getDayunIndex() != -1) {
                //显示大运
                String decade = "";
                if (mReview.getDayunIndex() > -1)//显示左边单元格
                {
                    // Index 0 means the minor luck before the first decade. Index n ≥ 1 maps to
                    // decadePillars[n − 1].
                    if (mReview.getDayunIndex() == 0) //0 小运
                        decade = "小运";
                    else
                        decade = decadePillars[mReview.getDayunIndex() - 1] + "运";
                }

                TextView dateLabel = new TextView(thisContext());
                dateLabel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
                yearView.addView(dateLabel);
                dateLabel.setGravity(Gravity.RIGHT|Gravity.TOP);
                //显示年份
                if (mReview.getDayunIndex() > -1 && mReview.getLiunianYear() == 0)//年份
                {
                    dateLabel.setText(decade);
                    dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
                }

                if (mReview.getLiunianYear() > 0 && mReview.getLiuyueIndex() == 0)//年份
                {
                    dateLabel.setText( mReview.getLiunianYear() + "年");
                    dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
                }

                //显示月份
                if (mReview.getLiuyueIndex() > 0)//月份不为0,显示月份
                {
                    String strYear = "";
                    if (previousYear != mReview.getLiunianYear())
                        strYear = mReview.getLiunianYear() + "年\n";
                    dateLabel.setText(strYear + mReview.getMonthName() + "月");
                    dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                }
                //记录年份,若年份有变化,则下次再显示
                previousYear = mReview.getLiunianYear();

                View emptyView = new View(thisContext());
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 0.5f));
                yearView.addView(emptyView);
            }

            TextView reviewInfoText = new TextView(thisContext());
            reviewInfoText.setLayoutParams((mReview.getDayunIndex() > -1 ?
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 8.0f) : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 10.0f))
            );
            yearView.addView(reviewInfoText);
            reviewInfoText.setGravity(Gravity.LEFT|Gravity.TOP);
            reviewInfoText.setText(mReview.getContent());
        }
    }

    /**
     * Maps grid position to a field: row 1 holds the ten gods, row 2 the stems, row 3 the branches
     * and row 4 the hidden-stem containers, with columns 0–3 for year, month, day and hour. Row 0
     * cells are not kept, and row 4 cells must be LinearLayouts for the casts to hold.
     */
    public final void bindPillarView(View view, int row, int col)
    {
        if (row == 1) {
            switch (col) {
                case 0:yearGanTenGodView = (TextView)view;break;
                case 1:monthGanTenGodView = (TextView) view;break;
                case 2	:dayGanTenGodView = (TextView)view;break;
                case 3	:hourGanTenGodView = (TextView)view;break;
            }
        }

        if (row == 2) {
            switch (col) {
                case 0:yearGanView		= (TextView)view;	break;
                case 1:monthGanView	= (TextView) view;	break;
                case 2:dayGanView		= (TextView) view;	break;
                case 3:hourGanView		= (TextView) view;	break;
            }
        }

        if (row == 3) {
            switch (col) {
                case 0:yearZhiView		= (TextView)view;break;
                case 1:monthZhiView	= (TextView) view;break;
                case 2:dayZhiView		= (TextView) view;break;
                case 3:hourZhiView		= (TextView) view;break;
            }
        }

        if (row == 4) {
            switch (col) {
                case 0:yearHiddenStems = (LinearLayout)view;break;
                case 1:monthHiddenStems = (LinearLayout) view;break;
                case 2:dayHiddenStems = (LinearLayout) view; break;
                case 3:hourHiddenStems = (LinearLayout)view; break;
            }
        }
    }

    /**
     * Returns this activity, used as the Context for every view built in code.
     */
    public final Context thisContext()
    {
        return this;
    }
}
