/*
 * Opens PaiPanActivity with a hand-built Chart, as the chart list does, and reads what its
 * fragments and the report screen render. Each test gets a fresh DataStore. Tests that upload also
 * call login(), which starts a StandInServer and stores a session in AppPrefs. text(View) flattens
 * the visible TextViews under a view into an "a|b|" string, so whole rows are compared in one
 * assert. Dialogs are filled and sent with write(). awaitServer() polls a syncall_*.php list until
 * the expected rows arrive. Expected values are the hand-worked results given in the comments
 * beside each assert.
 */
package com.solnetia.ykbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.AppPrefs;
import app.bazi.HttpUtil;
import app.bazi.core.Chart;
import app.bazi.core.DataStore;

import com.solnetia.ykbz.ui.MoveImageView;
import com.solnetia.ykbz.ui.paipan.BZReportActivity;
import com.solnetia.ykbz.ui.paipan.PaiPanFragment;
import com.solnetia.ykbz.ui.paipan.PaiPanNoteFragment;
import com.solnetia.ykbz.ui.paipan.ProfessionalPaiPanFragment;

import java.util.Calendar;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/**
 * The chart screens, each opened as HomeFragment opens them. The chart of 1990-05-15 08:30 (male)
 * was worked out by hand: 庚午年 (after 立春), 辛巳月 (立夏 1990-05-06 to 芒种 06-06), 庚辰日
 * (3518 days before 2000-01-01, a 戊午 day), 庚辰时 (乙庚日起丙子).
 */
@RunWith(RobolectricTestRunner.class)
public class PaiPanActivityTest {

    /**
     * The same text serves as both the birth time and the true solar time, so most charts use no
     * correction.
     */
    private static final String BIRTH = "1990年05月15日 08:30";
    /**
     * Direct server calls are built on this base, and only after login() has set the ykbz.server
     * property.
     */
    private static final String API = "https://api.service.example/api/srv/";
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    /**
     * Stays empty in tests that never call login().
     */
    private String session = "";

    @Before
    public void openStore() {
        // Called before every test, so the DataStore.getInstance() calls later return a ready
        // store.
        DataStore.init(app);
    }

    @After
    public void stopServer() {
        // server is set only by login(), so tests without it have nothing to stop.
        if (server != null) {
            System.clearProperty("ykbz.server");
            server.stop();
        }
    }

    /** Logs in at the stand-in server and keeps the session as LoginActivity does. */
    private void login() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("ykbz.server", server.url());
        HttpUtil.fetch(API + "sendcode.php?mobile=13900000001&clientid=c");
        JSONObject user = new JSONObject(HttpUtil.fetch(API + "login.php?mobile=13900000001&code="
                + server.smsCode("13900000001") + "&clientid=c")).getJSONArray("data").getJSONObject(0);
        // The session is kept both here, for awaitServer, and in AppPrefs, where the app reads it.
        session = user.getString("SessionKey");
        AppPrefs.setSessionKey(app, session);
        AppPrefs.setUserId(app, user.getString("UserID"));
    }

    /** What the server holds at path (a syncall_*.php list) once done accepts it. */
    private JSONArray awaitServer(String path, Predicate<JSONArray> done) throws Exception {
        JSONArray data = null;
        // Up to 300 rounds of 100 ms, about 30 s. The first round always fetches, since data
        // starts out null.
        for (int i = 0; i < 300 && (data == null || !done.test(data)); i++) {
            Thread.sleep(100);
            data = new JSONObject(HttpUtil.fetch(API + path + "?session=" + session + "&clientid=c")).getJSONArray("data");
        }
        // Idling after the wait runs the UI updates posted during it. The assert message carries
        // the path and the last list seen.
        idle();
        assertTrue(path + " " + data, done.test(data));
        return data;
    }

    private PaiPanActivity open(String date, int useSunTime, String sunTime) {
        Chart chart = new Chart();
        // The fixed id is the record key that saved notes and reviews attach to; the report test
        // seeds reviews under it.
        chart.setId("1700000000000");
        chart.setDate(date);
        chart.setGender(1);
        chart.setName("张三");
        chart.setUseSunTime(useSunTime);
        chart.setSunTime(sunTime);
        chart.setCity("未知");
        Bundle bundle = new Bundle();
        // The chart goes in under "ppUser", the key PaiPanActivity reads.
        bundle.putSerializable("ppUser", chart);
        Intent intent = new Intent(app, PaiPanActivity.class);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(PaiPanActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(PaiPanActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // The error names the missing fragment type.
        throw new AssertionError(type);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View v) {
        // performClick is true only when a click listener ran, so tapping a view with none fails
        // here.
        assertTrue(v.performClick());
        idle();
    }

    /** The texts of the visible TextViews under v, in order, joined by "|". */
    private static String text(View v) {
        // Hidden views and everything under them give "", so a view hidden later drops out of the
        // string.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        // Views that are neither text nor groups add nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible TextView reading label under v. */
    private static TextView shown(View v, String label) {
        // Searched depth-first, so the first visible match in layout order wins; null means there
        // is none.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().toString().equals(label)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) v).getChildAt(i), label);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Types text into the open note or review dialog and submits it; returns the text it held. */
    private static String write(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView input = dialog.findViewById(R.id.jishi_input);
        // The earlier text is returned so callers can check what an edit dialog was opened with.
        String old = input.getText().toString();
        input.setText(text);
        tap(dialog.findViewById(R.id.btn_jishi_submit));
        return old;
    }

    @Test
    public void basicChartShowsPillarsElementsTermsAndCopiesTheWeChatId() {
        View v = page(open(BIRTH, 0, BIRTH), PaiPanFragment.class).getView();
        // Year, month, day and hour, each with the stem before the branch.
        int[] pillar = {R.id.bz_nian_gan, R.id.bz_nian_zhi, R.id.bz_yue_gan, R.id.bz_yue_zhi, R.id.bz_ri_gan, R.id.bz_ri_zhi, R.id.bz_shi_gan, R.id.bz_shi_zhi};
        StringBuilder pillars = new StringBuilder();
        for (int id : pillar) {
            pillars.append(text(v, id));
        }
        assertEquals("庚午辛巳庚辰庚辰", pillars.toString());
        // Coloured by element: year and day 庚 alike, 午 (fire) apart.
        int metal = ((TextView) v.findViewById(R.id.bz_nian_gan)).getCurrentTextColor();
        assertEquals(metal, ((TextView) v.findViewById(R.id.bz_ri_gan)).getCurrentTextColor());
        assertNotEquals(metal, ((TextView) v.findViewById(R.id.bz_nian_zhi)).getCurrentTextColor());
        assertEquals("1990年四月廿一 辰时", text(v, R.id.info_lunar));
        assertEquals("路旁土 白蜡金 白蜡金 白蜡金", text(v, R.id.nayin_nian) + " " + text(v, R.id.nayin_yue) + " "
                + text(v, R.id.nayin_ri) + " " + text(v, R.id.nayin_shi));
        // 胎元: month stem + 1, branch + 3. 命宫: 子 as month 1 back to 巳 = 酉, 辰时 there, on to 卯 = 申.
        // 身宫: 子 forward to 巳 = 卯, 辰时 there, back to 酉 = 戌. Stems by 五虎遁 from 庚 (戊寅).
        assertEquals("壬申(剑锋金)", text(v, R.id.info_taiyuan));
        assertEquals("甲申(泉中水)", text(v, R.id.info_minggong));
        assertEquals("丙戌(屋上土)", text(v, R.id.info_shengong));
        // Stems and hidden stems: 金 4+1 (巳's 庚), 火 2, 土 4, 木 2, 水 2.
        assertEquals("5个2个2个2个4个", text(v, R.id.wx_jin_count) + text(v, R.id.wx_shui_count) + text(v, R.id.wx_mu_count)
                + text(v, R.id.wx_huo_count) + text(v, R.id.wx_tu_count));
        // Scores (stem 100, hidden stems by weight) times the 巳 month row: 同类 金+土 657.48,
        // 异类 270.27, mean 185.55: 3.54 - 1.46 = 2.09, strong; 喜用神 the weakest 异类, 水.
        assertEquals("3.54 1.46 2.09偏强", text(v, R.id.wx_info1_score) + " " + text(v, R.id.wx_info2_score) + " " + text(v, R.id.wx_info_totalscore));
        assertEquals("70.87% 29.13%", text(v, R.id.wx_rate_bar1) + " " + text(v, R.id.wx_rate_bar2));
        assertEquals("此日主天干为[金]，偏强，喜用神 [水] ，补运起名最好使用五行属性为 [水]", text(v, R.id.info_sys_note));
        String terms = text(v, R.id.info_jieqi);
        // 立夏 fell 9 days before the birth, and 芒种 comes 21 days after it.
        assertTrue(terms, terms.startsWith("立夏(9天") && terms.contains(") 芒种(21天"));
        assertEquals("金牛座 马", text(v, R.id.info_zodiac) + " " + text(v, R.id.info_chinese_zodiac));
        assertTrue(text(v, R.id.info_fts).endsWith("犯太岁"));

        // The request dialog's copy button puts the WeChat id on the clipboard, shows a toast and
        // starts WeChat's launcher.
        tap(v.findViewById(R.id.btn_req));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_copywx));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例书斋", clipboard.getText().toString());
        assertEquals("复制成功，正在跳转至微信。", ShadowToast.getTextOfLatestToast());
        // The launcher is started from the application, so the application's shadow holds its
        // intent.
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", weChat.getComponent().getClassName());
    }

    @Test
    public void tabooYearsNameTheirRelationToTheBirthYear() {
        // Next year's branch b: born in a year of branch b (本命), b + 6 (冲) or 7 - b (害).
        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // (year + 8) % 12 gives the branch with 子 as 0. For example, 2020 gives 2028 % 12 = 0, 子,
        // a 庚子 year.
        int b = (next + 8) % 12;
        // 7 - b can be negative, so it is taken as (19 - b) % 12. For b = 8 that gives 11 in both
        // forms.
        int[] partner = {b, (b + 6) % 12, (19 - b) % 12};
        String[] relation = {"本命", "冲", "害"};
        for (int i = 0; i < 3; i++) {
            // The search starts six cycles back and moves to the first year with the partner
            // branch, 61 to 72 years before next.
            int born = next - 72;
            while ((born + 8) % 12 != partner[i]) {
                born++;
            }
            // 1 June falls after 立春, so the year pillar is the calendar year's.
            String date = born + "年06月01日 12:00";
            View v = page(open(date, 0, date), PaiPanFragment.class).getView();
            String fts = text(v, R.id.info_fts);
            assertTrue(born + ": " + fts, fts.contains(next + "年(" + relation[i] + ")"));
        }
    }

    @Test
    public void professionalChartShowsTheTableAndItsStripsFollowTaps() {
        PaiPanActivity a = open(BIRTH, 0, BIRTH);
        ProfessionalPaiPanFragment p = page(a, ProfessionalPaiPanFragment.class);
        View v = p.getView();
        // Forward (庚 year, male) to 芒种 06-06 06:46: 21 days 22 h 16 min, 3 days a year, 1 h five days.
        assertEquals("出生后7年3月21天8时起运", text(v, R.id.user_qiyun));
        // Luck starts 1997-09-05 (丁丑), 29 calendar days after 立秋 (08-07 19:36).
        assertEquals("逢丁、壬年 立秋后29天 交大运", text(v, R.id.user_jiaoyun));
        assertEquals("火旺土相木休水囚金死", text(v, R.id.wx_wang) + text(v, R.id.wx_xiang) + text(v, R.id.wx_xiu)
                + text(v, R.id.wx_qiu) + text(v, R.id.wx_si));
        // The ten-god row in column order: year, month, day (日主) and hour.
        assertEquals("比肩|劫财|日主|比肩|", text(p.textRow1Col0) + text(p.textRow1Col1) + text(p.textRow1Col2) + text(p.textRow1Col3));
        assertEquals("丁|正官|己|正印|", text(p.layoutPillar4Col0));
        assertEquals("丙|七杀|庚|比肩|戊|偏印|", text(p.layoutPillar4Col1));
        assertEquals("戌亥|申酉|申酉|申酉|", text(p.textRow5Col0) + text(p.textRow5Col1) + text(p.textRow5Col2) + text(p.textRow5Col3));
        assertEquals("沐浴|长生|养|养|", text(p.textRow6Col0) + text(p.textRow6Col1) + text(p.textRow6Col2) + text(p.textRow6Col3));
        // 庚辰 is a 魁罡 day; 辰 is 华盖 of a 辰 day branch (申子辰).
        assertTrue(text(p.titleRow8Col2).contains("魁罡"));
        assertTrue(text(p.titleRow8Col3).contains("华盖"));
        // 空亡 of the 庚辰 day (甲戌旬) is 申酉, which no branch here holds.
        String shensha = text(p.titleRow8Col0) + text(p.titleRow8Col1) + text(p.titleRow8Col2) + text(p.titleRow8Col3);
        assertFalse(shensha, shensha.contains("空亡"));
        assertTrue(text(v, R.id.txt_ditianshui).startsWith("庚"));
        assertTrue(text(v, R.id.txt_shanmingtonghui).length() > 0);

        // 大运 forward from 辛巳, from 1997 (age 8).
        StringBuilder luck = new StringBuilder();
        // Children 1 to 10 are the ten 大运, each tagged with its pillar; child 0 is the 小运.
        for (int i = 1; i <= 10; i++) {
            luck.append(p.dayunBlock.getChildAt(i).getTag());
        }
        assertEquals("壬午癸未甲申乙酉丙戌丁亥戊子己丑庚寅辛卯", luck.toString());
        assertTrue(text(p.dayunBlock.getChildAt(1)).startsWith("1997|8岁|壬|午|"));
        // Choosing a 大运 fills column 4 and lists its ten years, here 1997 to 2006.
        tap(p.dayunBlock.getChildAt(1));
        assertEquals("大运|壬|午|", text(p.luckLabel) + text(p.textRow2Col4) + text(p.textRow3Col4));
        assertEquals(10, p.liunianBlock.getChildCount());
        assertEquals("1997,丁丑", p.liunianBlock.getChildAt(0).getTag());
        assertEquals("2006,丙戌", p.liunianBlock.getChildAt(9).getTag());
        // Child 3 is 2000, a 庚辰 year. 2000 - 1990 + 1 gives the age of 11 shown.
        tap(p.liunianBlock.getChildAt(3));
        assertEquals("11岁", text(v, R.id.user_old));
        assertEquals("庚|辰|", text(p.textRow2Col5) + text(p.textRow3Col5));
        // 庚 year: months from 戊寅; the fifth (芒种) is 壬午.
        assertEquals("戊寅", p.liuyueBlock.getChildAt(0).getTag());
        // The fifth month is child 4.
        tap(p.liuyueBlock.getChildAt(4));
        assertEquals("壬|午|", text(p.textRow2Col6) + text(p.textRow3Col6));
        assertTrue(text(p.liuyueBlock.getChildAt(4)).startsWith("芒种|6/5|壬|午|"));
        // The 小运 covers 1990 to 1996, the 7 years before luck starts in 1997.
        tap(p.dayunBlock.getChildAt(0));
        assertEquals("小运", p.luckLabel.getText().toString());
        assertEquals("1990,庚午", p.liunianBlock.getChildAt(0).getTag());
        assertEquals(7, p.liunianBlock.getChildCount());
        // 天喜 of a 申 year is 丑: the 癸丑 month of 1993-01-10, still in the 壬申 year.
        assertTrue(text(page(open("1993年01月10日 12:00", 0, "1993年01月10日 12:00"), ProfessionalPaiPanFragment.class).titleRow8Col1).contains("天喜"));
        // 空亡 of a 戊申 day (甲辰旬) is 寅卯: the 甲寅 hour of 1990-06-12.
        assertTrue(text(page(open("1990年06月12日 04:00", 0, "1990年06月12日 04:00"), ProfessionalPaiPanFragment.class).titleRow8Col3).contains("空亡"));
    }

    @Test
    public void reviewsAreSavedListedUploadedAndDeleted() throws Exception {
        login();
        ProfessionalPaiPanFragment p = page(open(BIRTH, 0, BIRTH), ProfessionalPaiPanFragment.class);
        MoveImageView button = p.floatingButton;
        // DOWN and UP at the same point count as a tap, which opens the four-pillar review dialog
        // instead of moving the button.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("请输入四柱点评", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.jishi_input)).getHint().toString());
        write("四柱好");
        // Each period is chosen first, and its 点评 label then opens that period's dialog.
        tap(p.dayunBlock.getChildAt(1));
        tap(shown(p.dayunBlock.getChildAt(1), "点评"));
        write("大运好");
        tap(p.liunianBlock.getChildAt(3));
        tap(shown(p.liunianBlock.getChildAt(3), "点评"));
        write("流年好");
        tap(p.liuyueBlock.getChildAt(4));
        tap(shown(p.liuyueBlock.getChildAt(4), "点评"));
        write("流月好");
        // A period that has a review shows 查看 in place of 点评.
        assertTrue(text(p.dayunBlock.getChildAt(1)).endsWith("查看|"));
        assertTrue(text(p.liunianBlock.getChildAt(3)).endsWith("查看|"));
        assertEquals("四柱点评|四柱好|壬午运|大运好|2000年|流年好|壬午月|流月好|", text(p.reviewReportBlock));
        // Reviews upload in the background, so the test waits until the server lists all four.
        JSONArray up = awaitServer("syncall_review.php", d -> d.length() == 4);
        String month = "";
        for (int i = 0; i < up.length(); i++) {
            JSONObject r = up.getJSONObject(i);
            // Only the month review has a 流月 index above 0. It is expected as 大运 1, year 2000, 壬午
            // and index 5, one more than child 4.
            if (r.getInt("_liuyueindex") > 0) {
                month = r.getInt("_dayun") + " " + r.getInt("_liunian") + " " + r.getString("_liuyue") + " " + r.getInt("_liuyueindex") + " " + r.getString("note");
            }
        }
        assertEquals("1 2000 壬午 5 流月好", month);

        // A review read again and saved empty is deleted, here and at the server.
        tap(shown(p.dayunBlock.getChildAt(1), "查看"));
        assertEquals("大运好", write(""));
        assertEquals("四柱点评|四柱好|2000年|流年好|壬午月|流月好|", text(p.reviewReportBlock));
        awaitServer("syncall_review.php", d -> d.length() == 3);
    }

    @Test
    public void floatingButtonKeepsItsDraggedPlace() {
        MoveImageView button = page(open(BIRTH, 0, BIRTH), ProfessionalPaiPanFragment.class).floatingButton;
        // The drag is DOWN at (5,5), then MOVE and UP at (-45,-35), a shift of -50 and -40.
        int left = button.getLeft();
        int top = button.getTop();
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, -45, -35, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, -45, -35, 0));
        assertEquals(left - 50, AppPrefs.getRtpBtnLeft(app));
        assertEquals(top - 40, AppPrefs.getRtpBtnTop(app));
        // A newly opened chart reads the stored place back into the button's margins.
        button = page(open(BIRTH, 0, BIRTH), ProfessionalPaiPanFragment.class).floatingButton;
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) button.getLayoutParams();
        assertEquals(left - 50, place.leftMargin);
        assertEquals(top - 40, place.topMargin);
    }

    @Test
    public void notesPerYearMonthAndDayAreSavedEditedUploadedAndDeleted() throws Exception {
        login();
        // With true solar time on, the notes page reads the corrected time (卯时), as the others do.
        PaiPanActivity a = open(BIRTH, 1, "1990年05月15日 06:50");
        PaiPanNoteFragment n = page(a, PaiPanNoteFragment.class);
        View v = n.getView();
        // Both pages must show the same corrected lunar line: 06:50 is 卯时, where 08:30 would be
        // 辰时.
        assertEquals(text(page(a, ProfessionalPaiPanFragment.class).getView(), R.id.LunarDate), text(v, R.id.LunarDate));
        assertEquals("阴历 : 1990年四月廿一 卯时 (乾造)", text(v, R.id.LunarDate));
        tap(a.findViewById(R.id.pp_tab_note));
        // One second lets the year strip scroll away from its start once the notes tab is shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(v.findViewById(R.id.scrollLiuNian).getScrollX() > 0);

        // The note blocks open on today's year, month and day, so the expected text is built from
        // the clock.
        Calendar today = Calendar.getInstance();
        int y = today.get(Calendar.YEAR);
        int m = today.get(Calendar.MONTH) + 1;
        int d = today.get(Calendar.DAY_OF_MONTH);
        tap(shown(v.findViewById(R.id.liunian_block), "记事"));
        write("年记");
        // Saving a note shows 保存成功.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        tap(shown(v.findViewById(R.id.liuyue_block), "记事"));
        // A "|" in the text is sent in full-width form, so it can't split the upload.
        write("月记|晴");
        tap(shown(v.findViewById(R.id.liuri_block), "记事"));
        write("日记");
        assertEquals(y + "年|年记|" + m + "月|月记|晴|" + d + "日|日记|", text(v.findViewById(R.id.NoteReportBlock)));
        // The server's copy must hold the full-width ｜ in place of the "|" that was typed.
        awaitServer("syncall_note.php", l -> l.length() == 3 && l.toString().contains("月记｜晴"));

        // The year note read, edited, then emptied.
        tap(shown(v.findViewById(R.id.liunian_block), "查看"));
        // 查看 shows the year note in note_content1, and note_edit1 reopens the dialog filled with
        // it.
        assertEquals("年记", text(v, R.id.note_content1));
        tap(v.findViewById(R.id.note_edit1));
        assertEquals("年记", write("年记改"));
        assertTrue(text(v.findViewById(R.id.NoteReportBlock)).startsWith(y + "年|年记改|"));
        JSONArray notes = awaitServer("syncall_note.php", l -> l.toString().contains("年记改"));
        for (int i = 0; i < notes.length(); i++) {
            JSONObject note = notes.getJSONObject(i);
            // The day note is stored with today's year, month and day.
            if (note.getString("note").equals("日记")) {
                assertEquals(y + "-" + m + "-" + d, note.getInt("_year") + "-" + note.getInt("_month") + "-" + note.getInt("_day"));
            }
        }
        tap(shown(v.findViewById(R.id.liunian_block), "查看"));
        tap(v.findViewById(R.id.note_edit1));
        // Saving an emptied note deletes it, on the phone and, after the upload, at the server.
        write("");
        assertEquals(y + "年" + m + "月|月记|晴|" + d + "日|日记|", text(v.findViewById(R.id.NoteReportBlock)));
        awaitServer("syncall_note.php", l -> l.length() == 2);
    }

    @Test
    public void reportShowsPillarsLuckReviewsAndTheReviewersSign() throws Exception {
        login();
        // The profile's last "<,>" field is the sign name shown on the report.
        HttpUtil.fetch(API + "updateinfo.php?session=" + session + "&clientid=c", "李四<,>男<,><,><,><,><,><,><,><,>李老师");
        // -1 marks the four-pillar review, and 1 the first 大运.
        DataStore.getInstance().saveReview("1700000000000", -1, 0, "", 0, "四柱好");
        DataStore.getInstance().saveReview("1700000000000", 1, 0, "", 0, "大运好");
        PaiPanActivity a = open(BIRTH, 0, BIRTH);
        // The header's right button starts BZReportActivity for this chart.
        tap(a.findViewById(R.id.app_header_right));
        Intent intent = shadowOf(a).getNextStartedActivity();
        BZReportActivity r = Robolectric.buildActivity(BZReportActivity.class, intent).setup().get();
        assertEquals("张三|先生|", text(r.findViewById(R.id.rpt_username)) + text(r.findViewById(R.id.rpt_sex)));
        assertEquals("庚午辛巳庚辰庚辰", "" + r.yearGanView.getText() + r.yearZhiView.getText() + r.monthGanView.getText()
                + r.monthZhiView.getText() + r.dayGanView.getText() + r.dayZhiView.getText() + r.hourGanView.getText() + r.hourZhiView.getText());
        assertEquals("比肩劫财日主比肩", "" + r.yearGanTenGodView.getText() + r.monthGanTenGodView.getText()
                + r.dayGanTenGodView.getText() + r.hourGanTenGodView.getText());
        // Eleven children: the 小运, then ten 大运. Child 10 is 90 years after child 1, so 1997 + 90 =
        // 2087 and 8 + 90 = 98.
        assertEquals(11, r.daYunBlock.getChildCount());
        assertEquals("1997|8岁|壬\n午|食\n官|", text(r.daYunBlock.getChildAt(1)));
        assertEquals("2087|98岁|辛\n卯|劫\n财|", text(r.daYunBlock.getChildAt(10)));
        // The ten-god column is smaller type than the pillar column: aligned by baseline it was pushed below the row.
        assertFalse(((LinearLayout) ((ViewGroup) r.daYunBlock.getChildAt(1)).getChildAt(2)).isBaselineAligned());
        assertEquals("四柱好|", text(r.findViewById(R.id.ReviewReportBlock1)));
        assertEquals("壬午运|大运好|", text(r.findViewById(R.id.ReviewReportBlock)));
        // The sign name arrives from the server in the background, so it is polled for up to 300
        // rounds of 100 ms.
        for (int i = 0; i < 300 && text(r.signNameView).isEmpty(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals("点评师：李老师", r.signNameView.getText().toString());
    }
}
