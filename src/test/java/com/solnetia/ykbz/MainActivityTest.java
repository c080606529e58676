/*
 * Drives MainActivity under Robolectric the way a user would. setUp starts a StandInServer, puts
 * its address in the ykbz.server property and opens DataStore. Some tests then seed charts with
 * addRecord or sign in with login(). start() builds the activity and settle() waits for its
 * background fetches. Input goes through the app's own pickers: enterDate and pickCity open a
 * dialog and press its keys with tap(). Results are read from three places: DataStore's record
 * lines, the server's syncall reply and the intent that openedChart() takes.
 */
package com.solnetia.ykbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.bazi.AppPrefs;
import app.bazi.HttpUtil;
import app.bazi.core.Chart;
import app.bazi.core.DataStore;

import com.solnetia.ykbz.ui.home.HomeFragment;
import com.solnetia.ykbz.ui.home.UserListFragment;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import stubs.StandInServer;

/** The Home form, the chart list and the start, driven through MainActivity as the app runs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;
    private MainActivity main;
    /**
     * Stays empty unless login() runs. The tests that check the server put it in their syncall
     * queries.
     */
    private String session = "";

    @Before
    public void setUp() {
        server = StandInServer.start(0);
        System.setProperty("ykbz.server", server.url());
        // The store is opened before start(), so records seeded by a test are there when the
        // activity first loads.
        DataStore.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The property is cleared so a later test class does not reach this stopped server.
        System.clearProperty("ykbz.server");
        server.stop();
    }

    // ---- the Home job ----

    @Test
    public void homeChartIsSavedInItsGroupUploadedAndOpened() throws Exception {
        // Logging in before start() lets the save upload the chart, which is checked on the server
        // below.
        login();
        start();
        View home = page(0);
        ((EditText) home.findViewById(R.id.input_name)).setText("张三");
        home.findViewById(R.id.btn_sex0).performClick();
        enterDate(home, "198405061230");
        pickCity(home, "北京", "北京");
        assertEquals("1984年05月06日 12:30", text(home, R.id.txt_date));
        // (116.24 - 120) * 238 s for longitude, +217 s for 5月6日: 11 min 17 s earlier.
        assertEquals("1984年05月06日 12:18", text(home, R.id.txt_suntime));
        // The preview shows the four stems on one line and the four branches on the next. It then
        // gives the solar-time corrected clock, 12:18, not the 12:30 that was entered.
        assertTrue(text(home, R.id.home_tips).startsWith("甲 己 庚 壬\n子 巳 子 午\n公历：1984年5月6日 12:18"));

        home.findViewById(R.id.btn_start_paipan).performClick();
        // The upload runs in the background, so settle() must run before the store and the server
        // are read.
        settle();
        List<String> records = DataStore.getInstance().getRecords();
        assertEquals(1, records.size());
        String[] f = records.get(0).split(",");
        assertEquals("张三", f[1]);
        // Field 4 is 0 after btn_sex0 is pressed, and the opened chart reports gender 0 as well.
        assertEquals("0", f[4]);
        // The city field stores the province and the city joined by a space.
        assertEquals("北京 北京", f[9]);
        // Field 10 holds the group id. A new store has only group 1.
        assertEquals("1", f[10]);
        assertEquals("甲子己巳庚子壬午", f[11]);
        // syncall lists the uploaded chart under the same ID as field 0 of the local record.
        JSONArray onServer = new JSONObject(HttpUtil.fetch(server.url()
                + "/api/srv/syncall.php?session=" + session + "&clientid=t")).getJSONArray("data");
        assertEquals(f[0], onServer.getJSONObject(0).getString("ID"));

        // With a city picked, the chart is opened with solar time switched on and with the
        // corrected time.
        Chart chart = openedChart();
        assertEquals("张三", chart.getName());
        assertEquals(0, chart.getGender());
        assertEquals(1, chart.getUseSunTime());
        assertEquals("1984年05月06日 12:18", chart.getSunTime());
        assertEquals("北京 北京", chart.getCity());
    }

    @Test
    public void lunarDateIsTurnedIntoItsSolarDay() throws Exception {
        start();
        View home = page(0);
        home.findViewById(R.id.btn_date_type_block).performClick();
        // Switches the form to lunar entry, so the same digits are read as 2024年正月初一.
        home.findViewById(R.id.select_datetype_1).performClick();
        enterDate(home, "202401011200");
        // 2024年正月初一 is 2024-02-10 (the Spring Festival).
        assertEquals("2024年正月初一 12:00", text(home, R.id.txt_date));
        assertTrue(text(home, R.id.home_tips).startsWith("甲 丙 甲 庚\n辰 寅 辰 午\n公历：2024年2月10日 12:00"));
    }

    @Test
    public void fourPillarsPickATimeAndSwitchSolarTimeOff() throws Exception {
        start();
        View home = page(0);
        // The city is picked first, so solar-time correction would be available if the mode
        // allowed it.
        pickCity(home, "新疆", "乌鲁木齐");
        home.findViewById(R.id.btn_date_type_block).performClick();
        // This mode takes four pillars instead of digits.
        home.findViewById(R.id.select_datetype_2).performClick();
        home.findViewById(R.id.txt_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // split("") gives one string per character, and each one is the tag of a key in the
        // picker.
        for (String key : "甲辰丙寅甲辰庚午".split("")) {
            tap(withTag(picker.findViewById(R.id.content_box), key));
        }
        // Confirming fills sz_time_select_box with lines for dates that match the pillars.
        confirm(picker);
        ViewGroup choices = picker.findViewById(R.id.sz_time_select_box);
        TextView choice = null;
        // The loop starts at child 1, so child 0 is never taken. If no line starts with
        // 2024年2月10日, choice stays null and the test stops at performClick.
        for (int i = 1; i < choices.getChildCount(); i++) {
            TextView line = (TextView) choices.getChildAt(i);
            if (line.getText().toString().startsWith("2024年2月10日")) {
                choice = line;
            }
        }
        choice.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("甲辰丙寅甲辰庚午", text(home, R.id.txt_date));
        // The pillars entered are previewed as they are: corrected for Urumqi, 12:00 would be 巳时.
        assertTrue(text(home, R.id.home_tips).startsWith("甲 丙 甲 庚\n辰 寅 辰 午\n"));
        home.findViewById(R.id.btn_start_paipan).performClick();
        // A chart entered as pillars opens with solar time off, even though a city is set.
        assertEquals(0, openedChart().getUseSunTime());
    }

    @Test
    public void unnamedChartOpensUnsavedAndAnInvalidDateOpensNothing() throws Exception {
        start();
        View home = page(0);
        // With no name, a toast explains that nothing is saved, yet the chart still opens, with an
        // empty name.
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals("没有输入姓名，不作保存。", ShadowToast.getTextOfLatestToast());
        assertTrue(DataStore.getInstance().getRecords().isEmpty());
        assertEquals("", openedChart().getName());

        // 1800 is outside the accepted range. The preview says 无效日期 and starting opens no
        // activity.
        enterDate(home, "180001011200");
        assertEquals("无效日期", text(home, R.id.home_tips));
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals("无效数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // With a city the solar-time step does not roll 2月30日 over into March.
        pickCity(home, "北京", "北京");
        enterDate(home, "202302301200");
        assertEquals("无效日期", text(home, R.id.home_tips));
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals("无效数据", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aGuestStopsAtTenChartsAndIsSentToMine() throws Exception {
        for (int i = 0; i < 10; i++) {
            // No login has happened, so these ten charts are held by a guest.
            addRecord("" + i, "客" + i, 1);
        }
        start();
        View home = page(0);
        ((EditText) home.findViewById(R.id.input_name)).setText("十一");
        home.findViewById(R.id.btn_start_paipan).performClick();
        // The eleventh save is refused with this dialog. Its positive button moves the main pager
        // to page 4.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的案例存储数量已达到上限，需要登录后获得更多存储数量。",
                shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(10, DataStore.getInstance().getRecords().size());

        // Logged in, the eleventh is saved.
        AppPrefs.setUserId(main, "10001");
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals(11, DataStore.getInstance().getRecords().size());
    }

    // ---- the list job ----

    @Test
    public void listShowsEachGroupSearchesByNameAndOpensAChart() throws Exception {
        DataStore.getInstance().addGroup("2", "客户");
        addRecord("1", "张三", 1);
        addRecord("2", "李四", 2);
        addRecord("3", "张五", 2);
        start();
        main.selectTab(1);
        View list = page(1);
        // The list opens on the first group, so only the group 1 chart shows.
        assertEquals(list("张三"), names(list));
        View row = ((ListView) list.findViewById(R.id.uesrlistview)).getChildAt(0);
        // A row shows the solar date with the lunar month and day, the pillars as a stems line and
        // a branches line, and the zodiac animal.
        assertEquals("1984年05月06日 四月初六", text(row, R.id.user_date));
        assertEquals("甲己庚壬\n子巳子午", text(row, R.id.user_bz));
        assertEquals("鼠", text(row, R.id.user_chinese_zodiac));

        ((ViewGroup) list.findViewById(R.id.group_block)).getChildAt(1).performClick();
        assertEquals(list("李四", "张五"), names(list));

        ((EditText) list.findViewById(R.id.input_search)).setText("张");
        assertEquals("全部", ((TextView) ((ViewGroup) list.findViewById(R.id.group_block)).getChildAt(0)).getText());
        assertEquals(list("张三", "张五"), names(list));

        ListView rows = list.findViewById(R.id.uesrlistview);
        // Row 1 of the search result is 张五. The opened chart carries that record's id, city and
        // corrected time.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Chart chart = openedChart();
        assertEquals("3", chart.getId());
        assertEquals("张五", chart.getName());
        assertEquals("北京 北京", chart.getCity());
        assertEquals("1984年05月06日 12:18", chart.getSunTime());
    }

    @Test
    public void selectedChartsAreDeletedHereAndOnTheServer() throws Exception {
        login();
        addRecord("1", "张三", 1);
        addRecord("2", "李四", 1);
        // Both records are uploaded in one body joined by "|", so the server holds two charts
        // before the delete.
        HttpUtil.fetch(server.url() + "/api/srv/sync.php?session=" + session + "&clientid=t",
                String.join("|", DataStore.getInstance().getRecords()));
        start();
        main.selectTab(1);
        View list = page(1);
        // btn_delete puts the list into selection mode. The looper is idled so the rows redraw
        // before a row is ticked.
        list.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.uesrlistview);
        rows.getChildAt(0).findViewById(R.id.btn_item_select).performClick();
        list.findViewById(R.id.btn_do).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title counts the ticked rows, here one.
        assertEquals("确定删除1条记录？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server delete runs in the background, so settle() runs before the server is checked.
        settle();
        assertEquals(list("李四"), names(list));
        assertNull(DataStore.getInstance().getRecord("1"));
        JSONArray onServer = new JSONObject(HttpUtil.fetch(server.url()
                + "/api/srv/syncall.php?session=" + session + "&clientid=t")).getJSONArray("data");
        // Only record 2 is left on the server.
        assertEquals(1, onServer.length());
        assertEquals("2", onServer.getJSONObject(0).getString("ID"));
    }

    @Test
    public void selectionIsShownAfreshAndEndsWithANewList() throws Exception {
        addRecord("1", "张三", 1);
        start();
        main.selectTab(1);
        View list = page(1);
        ListView rows = list.findViewById(R.id.uesrlistview);
        list.findViewById(R.id.btn_delete).performClick();
        rows.getChildAt(0).findViewById(R.id.btn_item_select).performClick();
        // Cancelling and opening selection again must not keep the tick made before.
        list.findViewById(R.id.btn_cancel).performClick();
        list.findViewById(R.id.btn_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The old tick is gone with the old selection.
        assertEquals(R.mipmap.item_select, shadowOf(((android.widget.ImageView) rows.getChildAt(0)
                .findViewById(R.id.btn_item_select)).getDrawable()).getCreatedFromResId());
        // A search builds a new list, which is not in selection mode.
        ((EditText) list.findViewById(R.id.input_search)).setText("张");
        assertEquals(View.GONE, list.findViewById(R.id.opration_block).getVisibility());
    }

    @Test
    public void editGoesBackIntoTheFormAndSaves() throws Exception {
        addRecord("1", "张三", 1);
        // This second record has no city, "未知" with zero coordinates, so its corrected time equals
        // the time entered.
        DataStore.getInstance().addRecord("2", "李四", "2024年02月10日 12:00", "二〇二四年正月初一 午时", 1, 1,
                "2024年02月10日 12:00", 0, 0, "未知", 1, "甲辰丙寅甲辰庚午", "2024-02-10");
        start();
        main.selectTab(1);
        View list = page(1);
        ((ListView) list.findViewById(R.id.uesrlistview)).getChildAt(1).findViewById(R.id.btn_item_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        View home = page(0);
        assertEquals("李四", text(home, R.id.input_name));
        assertEquals("保存", text(home, R.id.btn_start_paipan));

        ((EditText) home.findViewById(R.id.input_name)).setText("李四四");
        enterDate(home, "202402101300");
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals("保存成功。", ShadowToast.getTextOfLatestToast());
        // Saving an edit opens no chart and rewrites record 2 in place.
        assertNull(shadowOf(main).getNextStartedActivity());
        String[] f = DataStore.getInstance().getRecord("2").split(",");
        assertEquals("李四四", f[1]);
        // No city: the solar time is the time entered.
        assertEquals("2024年02月10日 13:00", f[6]);
        // The list already shows the new name after the save.
        assertEquals(list("张三", "李四四"), names(list));

        // The form is back to a new chart: the next one is added and opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("开始排列", text(home, R.id.btn_start_paipan));
        ((EditText) home.findViewById(R.id.input_name)).setText("郑新人");
        home.findViewById(R.id.btn_start_paipan).performClick();
        assertEquals("郑新人", openedChart().getName());
        // Three records: the edit added none, and the new chart added one.
        assertEquals(3, DataStore.getInstance().getRecords().size());
        assertEquals("李四四", DataStore.getInstance().getRecord("2").split(",")[1]);
    }

    @Test
    public void homeShownAgainTakesNewGroupsAndTheNightRatSetting() throws Exception {
        DataStore.getInstance().addGroup("2", "客户");
        start();
        View home = page(0);
        ViewGroup groups = home.findViewById(R.id.group_block);
        // Child 1 selects group 2, and the saved record keeps it as field 10.
        groups.getChildAt(1).performClick();
        ((EditText) home.findViewById(R.id.input_name)).setText("王五");
        enterDate(home, "199611082330");
        // At 23:30 on 1996-11-08 the preview's day pillar is 庚戌 while the setting is off.
        assertEquals("庚戌", previewDay(home));

        // A login sync brings a group, and 夜子时 is switched on in 我的 → 系统设置.
        DataStore.getInstance().addGroup("3", "朋友");
        AppPrefs.setIsYeZiShi(main, "1");
        // Leaving Home and coming back makes it read the groups and the setting again, with no new
        // activity.
        main.selectMineTab();
        main.selectTab(0);
        assertEquals(3, groups.getChildCount());
        assertEquals("朋友", ((TextView) groups.getChildAt(2)).getText());
        // With the setting "1", the same 23:30 input previews 己酉, the day before.
        assertEquals("己酉", previewDay(home));
        home.findViewById(R.id.btn_start_paipan).performClick();
        String[] f = DataStore.getInstance().getRecords().get(0).split(",");
        assertEquals("王五", f[1]);
        assertEquals("2", f[10]);
    }

    // ---- the start ----

    @Test
    public void startFetchesTheSystemMessageAndShowsTheDotUntilRead() throws Exception {
        start();
        // Startup stored the system message id and the service account from the server's reply.
        assertEquals("1", AppPrefs.getSysMsgId(main));
        assertEquals("ykbz_service", AppPrefs.getWxkf(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab4_redpoint).getVisibility());
        AppPrefs.setViewSysMsgId(main, "1");
        // The dot shows while the stored message id differs from the viewed one. updateRedPoint
        // checks them again once they match.
        main.updateRedPoint();
        assertEquals(View.GONE, main.findViewById(R.id.main_tab4_redpoint).getVisibility());
    }

    // ---- helpers ----

    private void login() {
        String mobile = "13900000001";
        // The server keeps the code it sends, and smsCode reads it back for the login request.
        HttpUtil.fetch(server.url() + "/api/srv/sendcode.php?mobile=" + mobile + "&clientid=t");
        try {
            JSONObject account = new JSONObject(HttpUtil.fetch(server.url() + "/api/srv/login.php?mobile=" + mobile
                    + "&code=" + server.smsCode(mobile) + "&clientid=t")).getJSONArray("data").getJSONObject(0);
            session = account.getString("SessionKey");
            // The user id and session are stored in AppPrefs, so the app treats itself as logged
            // in from now on.
            AppPrefs.setUserId(RuntimeEnvironment.getApplication(), account.getString("UserID"));
            AppPrefs.setSessionKey(RuntimeEnvironment.getApplication(), session);
        } catch (org.json.JSONException e) {
            // Turns the checked JSONException into an error, so the helper declares nothing.
            throw new AssertionError(e);
        }
    }

    private void start() throws Exception {
        // setup() takes the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the fetches that the activity starts on launch, such as the system message.
        settle();
    }

    /** A chart of 1984-05-06 12:30 in Beijing (甲子 己巳 庚子 壬午). */
    private static void addRecord(String id, String name, int group) {
        // Every seeded chart has the same Beijing birth, with the corrected time 12:18 and the
        // pillars 甲子己巳庚子壬午. Only id, name and group vary.
        DataStore.getInstance().addRecord(id, name, "1984年05月06日 12:30", "一九八四年四月初六 午时", 1, 1,
                "1984年05月06日 12:18", 39.55f, 116.24f, "北京 北京", group, "甲子己巳庚子壬午", "2024-01-01");
    }

    private View page(int index) {
        // Idling first lets the pager attach its fragments and build their views. Index 0 returns
        // HomeFragment, any other index returns UserListFragment.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof HomeFragment : f instanceof UserListFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** Waits for the app's background fetches, then runs what they posted. */
    private static void settle() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // AsyncTask.execute uses SERIAL_EXECUTOR, so this marker runs only after every task queued
        // before it. get() then waits for all of them, for up to 20 s.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get(20, TimeUnit.SECONDS);
        // Runs what those tasks posted back, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The day pillar of the Home preview: the third stem and the third branch. */
    private static String previewDay(View home) {
        String[] lines = text(home, R.id.home_tips).split("\n");
        // For "甲 己 庚 壬" over "子 巳 子 午" this gives 庚子.
        return lines[0].split(" ")[2] + lines[1].split(" ")[2];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> list(String... names) {
        return java.util.Arrays.asList(names);
    }

    private static List<String> names(View list) {
        // Only rows the ListView has laid out are read, after idling so a new adapter has taken
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = list.findViewById(R.id.uesrlistview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.user_name));
        }
        return names;
    }

    private Chart openedChart() {
        // getNextStartedActivity removes the intent it returns, so each chart can be taken once
        // and a second call gives null. The Chart is the "ppUser" extra that PaiPanActivity reads.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PaiPanActivity.class.getName(), intent.getComponent().getClassName());
        return (Chart) intent.getSerializableExtra("ppUser");
    }

    /** A key press as the pickers take it: their keys act on the touch, not the click. */
    private static void tap(View key) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP are sent at the same time and point, and the looper is idled so the key's
        // work has run before the next one.
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withTag(ViewGroup group, String tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only direct children are searched. An unknown tag stops the test with "no key".
            if (tag.equals(group.getChildAt(i).getTag())) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no key " + tag);
    }

    /** Opens the date picker in the form's mode, types the digits and confirms. */
    private static void enterDate(View home, String digits) {
        home.findViewById(R.id.txt_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Each character is pressed as its own key, so "198405061230" is twelve taps.
        for (String d : digits.split("")) {
            tap(withTag(picker.findViewById(R.id.content_box), d));
        }
        confirm(picker);
    }

    private static void confirm(Dialog picker) {
        ViewGroup input = picker.findViewById(R.id.input_block);
        // The last child of input_block is the confirm key.
        input.getChildAt(input.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickCity(View home, String province, String city) {
        home.findViewById(R.id.txt_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(withTag(picker.findViewById(R.id.content_box), province));
        // The province is tapped first so the picker can offer its cities, then the city is
        // tapped.
        tap(withTag(picker.findViewById(R.id.content_box), city));
        picker.findViewById(R.id.btn_city_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
