/*
 * Drives the Mine tab of MainActivity, and each screen it starts, under Robolectric, against a
 * StandInServer started afresh for each test. The server's URL goes into the "ykbz.server" system
 * property, which the app's requests follow; pointing it at a dead port makes a save fail on
 * purpose. A screen is reached by clicking a view, taking the intent the click started from the
 * shadow, and building that activity from it. When the screen closes, back() delivers its result
 * to the tab by hand. Replies from background threads are awaited with waitFor, which sleeps and
 * then idles the main looper. account() logs a number in through the server's own paths and fills
 * AppPrefs, so tests that need a user skip the login screen.
 */
package com.solnetia.ykbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.AppPrefs;
import app.bazi.HttpUtil;
import app.bazi.core.Chart;
import app.bazi.core.DataStore;
import app.util.BitmapStorage;

import com.solnetia.ykbz.ui.mine.MineFeebackActivity;
import com.solnetia.ykbz.ui.mine.MineInfoActivity;
import com.solnetia.ykbz.ui.mine.MineJiFenActivity;
import com.solnetia.ykbz.ui.mine.MineSettingActivity;
import com.solnetia.ykbz.ui.paipan.ProfessionalPaiPanFragment;
import com.solnetia.ykbz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** The Mine tab and the screens it starts, as the app runs them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private StandInServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        // Set before any activity is built, so the tab's first requests already go to this server.
        System.setProperty("ykbz.server", server.url());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so its address does not carry over to a
        // later test.
        System.clearProperty("ykbz.server");
        server.stop();
    }

    /** Runs the main looper until the background replies have made the condition true. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so a true condition returns at once;
        // otherwise this gives up to 1200 rounds of 25 ms, about 30 s. Sleeping lets the worker
        // thread finish, and idling runs the UI updates and toasts it posted.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // If the condition is still false after the last round, the test fails here.
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The result is compared with View.VISIBLE or View.GONE.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app with its Mine tab shown. */
    private static MainActivity mine() {
        // setupActivity takes the activity through create, start and resume. selectTab is then
        // called on the static instance that MainActivity keeps. Idling runs what the tab posted
        // while it was shown.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MainActivity.instance.selectTab(4);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Clicks the view and returns the intent it started. */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent can be read
        // only once. If the click started nothing it returns null, and build() then fails.
        return shadowOf(a).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        // The class comes from the intent's explicit component. T is taken from the caller's
        // assignment, so a mismatched type fails there with a ClassCastException.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The activity is built with the very intent the app made, so it sees the extras the
        // caller put in.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Opens the screen the click starts, and hands its result back to the Mine tab when it closes. */
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        return build(click(from, id));
    }

    private static void back(Activity from, Intent started, Activity screen) {
        // onActivityResult of from gets the request code that started the screen, the code the
        // screen set through setResult, and no data.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), null);
    }

    /** Logs the mobile in through the server's own paths and stores the account, as the login screen does. */
    private String account(String mobile) throws Exception {
        // The same path prefix is used by both server calls.
        String api = server.url() + "/api/srv/";
        HttpUtil.fetch(api + "sendcode.php?mobile=" + mobile + "&clientid=t");
        // The SMS code is read back from the server, and the first entry of "data" holds the new
        // user's UserID and SessionKey.
        JSONObject u = new JSONObject(HttpUtil.fetch(api + "login.php?mobile=" + mobile + "&code="
                + server.smsCode(mobile) + "&clientid=t")).getJSONArray("data").getJSONObject(0);
        AppPrefs.setUserId(ctx, u.getString("UserID"));
        AppPrefs.setSessionKey(ctx, u.getString("SessionKey"));
        AppPrefs.setUserMobile(ctx, mobile);
        // The session is returned so the test can call the server directly through api(), as that
        // user.
        return u.getString("SessionKey");
    }

    private String api(String path, String session) {
        // Every direct call carries the session and a fixed clientid of "t".
        return server.url() + "/api/srv/" + path + "?session=" + session + "&clientid=t";
    }

    @Test
    public void phoneLoginFromTheMineTabShowsTheAccountAndSyncsBothWays() throws Exception {
        // What the account already holds on the server, and what this phone holds before logging in.
        String other = account("13900001111");
        // The server is seeded under the same account the phone will log in with, so login must
        // download these rows. Groups and charts are comma-separated, while notes and reviews use
        // "<,>" between fields.
        HttpUtil.fetch(api("sync_group.php", other), "7,客户");
        HttpUtil.fetch(api("sync.php", other), "1600000000000,王五,1990年05月21日 10:30,庚午年四月廿七 巳时,1,0,"
                + "1990年05月21日 10:30,0,0,未知,7,庚午辛巳甲子己巳,2024-01-01");
        HttpUtil.fetch(api("sync_note.php", other), "1600000000000<,>2024<,>0<,>0<,>旧记事");
        HttpUtil.fetch(api("sync_review.php", other), "1600000000000<,>1<,>2024<,>丙寅<,>1<,>旧点评");
        // Emptying the session and user id leaves the phone logged out, which is why the tab reads
        // 请登录.
        AppPrefs.setSessionKey(ctx, "");
        AppPrefs.setUserId(ctx, "");
        MainActivity main = mine();
        assertEquals("请登录", text(main, R.id.txt_Name));
        DataStore store = DataStore.getInstance();
        // These rows exist only on the phone before login, so finding them on the server later
        // proves the upload.
        store.addRecord("1700000000000", "赵六", "2000年01月01日 12:00", "己卯年十一月廿五 午时", 0, 0,
                "2000年01月01日 12:00", 0f, 0f, "未知", 1, "己卯丙子戊午戊午", "2024-01-01");
        store.saveNote("1700000000000", 2024, 3, 0, "新记事");
        store.saveReview("1700000000000", -1, 0, "", 0, "新点评");

        // While logged out, tapping the name starts LoginActivity; the intent is kept so back()
        // can answer it.
        Intent toLogin = click(main, R.id.txt_Name);
        LoginActivity login = build(toLogin);
        ((EditText) login.findViewById(R.id.input_mobile)).setText("13900001111");
        login.findViewById(R.id.btn_getcode).performClick();
        // The server holds a code only after the request has reached it. The extra idle lets the
        // countdown label update.
        waitFor(() -> server.smsCode("13900001111") != null);
        ShadowLooper.idleMainLooper();
        assertTrue(text(login, R.id.btn_getcode).endsWith("秒后可重发"));
        ((EditText) login.findViewById(R.id.input_code)).setText("1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "登录失败".equals(toast()));
        assertTrue(!login.isFinishing());
        ((EditText) login.findViewById(R.id.input_code)).setText(server.smsCode("13900001111"));
        login.findViewById(R.id.btn_login).performClick();
        // With the right code the login screen finishes. Its result reaches the tab, which then
        // syncs until 同步完成 is shown.
        waitFor(login::isFinishing);
        back(main, toLogin, login);
        waitFor(() -> "同步完成".equals(toast()));

        assertEquals("13900001111", text(main, R.id.txt_Name));
        assertEquals(View.GONE, shown(main, R.id.txt_Name_redpoint));
        assertEquals("我的积分：0分", text(main, R.id.labJiFen));
        assertEquals("已签到0天", text(main, R.id.labSigninCount));
        assertEquals(View.VISIBLE, shown(main, R.id.labVipLevel));
        // getCreatedFromResId tells which mipmap the level icon was loaded from; a new account is
        // expected at lv1.
        assertEquals(R.mipmap.lv1, shadowOf(((ImageView) main.findViewById(R.id.labVipLevel)).getDrawable()).getCreatedFromResId());
        // Down: the server's group, chart, note and review are on the phone.
        assertEquals("客户", store.getGroups().get(store.getGroups().size() - 1).getName());
        assertTrue(store.getRecord("1600000000000").startsWith("1600000000000,王五,"));
        assertEquals("旧记事", store.listNotes("1600000000000").get(0).getContent());
        assertEquals("旧点评", store.getReviews("1600000000000").get(0).getContent());
        // Up: the phone's chart, note, review and default group are on the server.
        String up = HttpUtil.fetch(api("syncall.php", other), "") + HttpUtil.fetch(api("syncall_note.php", other), "")
                + HttpUtil.fetch(api("syncall_review.php", other), "") + HttpUtil.fetch(api("sync_group.php", other), "");
        // 默认分组 can only come from the phone, since the server was seeded with 客户 alone.
        for (String s : new String[] {"1700000000000,赵六,", "新记事", "新点评", "默认分组"}) {
            assertTrue(s, up.contains(s));
        }
    }

    @Test
    public void weChatLoginFromTheMineTabShowsTheNameAndSavesTheAvatar() throws Exception {
        // External storage is mounted so the WeChat avatar can be written under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mine();
        Intent toLogin = click(main, R.id.txt_Name);
        LoginActivity login = build(toLogin);
        login.findViewById(R.id.btn_wxlogin).performClick();
        // What WeChat receives, and what it sends back once the user has agreed.
        Intent req = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);
        // A code the backend can't exchange: the login screen says so and stays.
        WXEntryActivity failed = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("")).setup().get();
        waitFor(failed::isFinishing);
        waitFor(() -> "微信登录失败".equals(toast()));
        assertTrue(!login.isFinishing());
        // A non-empty code such as "code42" is accepted, and the login screen then closes.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat("code42")).setup();
        waitFor(login::isFinishing);
        back(main, toLogin, login);
        waitFor(() -> "同步完成".equals(toast()));
        assertTrue(text(main, R.id.txt_Name).startsWith("微信用户"));
        assertEquals("我的积分：0分", text(main, R.id.labJiFen));
        File avatar = new File(Environment.getExternalStorageDirectory(), "yrm_ykbz/ykbzwx_header.png");
        // The avatar download runs after login, so its file is polled for rather than checked
        // once.
        waitFor(avatar::exists);
    }

    /** What WeChat sends back once the user has agreed, with the sign-in code. */
    private static Intent fromWeChat(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the SDK's success code, so the entry activity passes the code on to login.
        resp.errCode = 0;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras below use the keys the WeChat SDK reads from an incoming response. The value
        // for _mmessage_checksum is made from the same content, number and package as the other
        // extras, so the four must change together.
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        return new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
    }

    @Test
    public void avatarThatCannotBeWrittenIsSkipped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File avatar = new File(Environment.getExternalStorageDirectory(), "yrm_ykbz/ykbzwx_header.png");
        // The avatar's own path is made a directory, so there is no room to write the PNG file
        // there.
        assertTrue(avatar.mkdirs());
        // The folder is taken anew under this test's storage, and left for the next test to take.
        BitmapStorage.appDirectory = "/yrm_ykbz";
        // This test passes as long as saveBitmap returns without throwing.
        BitmapStorage.saveBitmap(ctx, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "ykbzwx_header");
        BitmapStorage.appDirectory = "/yrm_ykbz";
        // The directory must still be there afterwards, so the save did not replace it.
        assertTrue(avatar.isDirectory());
    }

    @Test
    public void dailyCheckInRaisesPointsAndCountAndHidesTheButton() throws Exception {
        // The account is stored before the tab opens, so its first load runs as a logged-in user.
        account("13900007777");
        MainActivity main = mine();
        // The check-in button appears only after the tab's summary has come back from the server.
        waitFor(() -> shown(main, R.id.btn_checkin) == View.VISIBLE);
        main.findViewById(R.id.btn_checkin).performClick();
        waitFor(() -> shown(main, R.id.btn_checkin) == View.GONE);
        // One check-in is expected to add 10 points and one day.
        assertEquals("我的积分：10分", text(main, R.id.labJiFen));
        assertEquals("已签到1天", text(main, R.id.labSigninCount));
    }

    @Test
    public void profileIsLoadedEditedWithOptionBlocksAndTheDatePickerAndSaved() throws Exception {
        String session = account("13900002222");
        // The profile fields are seeded on the server, "<,>"-separated, with name, sex and date
        // first, so the screen must load them.
        HttpUtil.fetch(api("updateinfo.php", session), "张三<,>女<,>1980-01-02<,>学生<,>盲派<,>1年以下<,><,><,><,>");
        MainActivity main = mine();
        Intent toInfo = click(main, R.id.btn_info);
        MineInfoActivity info = build(toInfo);
        waitFor(() -> text(info, R.id.input_name).equals("张三"));
        assertEquals("1980-01-02", text(info, R.id.input_date));

        // Tapping the sex field opens its option block, and choosing item1 writes 男 and closes the
        // block again.
        info.findViewById(R.id.input_sex).performClick();
        assertEquals(View.VISIBLE, info.sexBlock.getVisibility());
        info.findViewById(R.id.input_sex_select_item1).performClick();
        assertEquals("男", text(info, R.id.input_sex));
        assertEquals(View.GONE, info.sexBlock.getVisibility());

        info.findViewById(R.id.input_date).performClick();
        // The keys are pressed as 1,9,9,0,0,5,2,1, which the picker shows as 1990-05-21 once 确定 is
        // pressed.
        for (char c : "19900521".toCharArray()) {
            press(info.datePicker.contentBox, String.valueOf(c));
        }
        // The 确定 key is found by its text among the picker's input row, every child of which is
        // read as a TextView.
        for (int i = 0; i < info.datePicker.inputBlock.getChildCount(); i++) {
            View v = info.datePicker.inputBlock.getChildAt(i);
            if ("确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        assertEquals("1990-05-21", text(info, R.id.input_date));
        ((EditText) info.findViewById(R.id.input_sign)).setText("张老师");

        // Port 1 on the loopback address refuses the connection, so the save fails with 保存失败 and
        // the screen stays open.
        System.setProperty("ykbz.server", "http://127.0.0.1:1");
        info.findViewById(R.id.app_header_right).performClick();
        waitFor(() -> "保存失败".equals(toast()));
        assertTrue(!info.isFinishing());
        System.setProperty("ykbz.server", server.url());
        // With the real URL restored, the same save succeeds and closes the screen.
        info.findViewById(R.id.app_header_right).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", toast());
        // The server's copy confirms the changed sex and date; the sign name is checked in
        // AppPrefs, where it is kept locally.
        JSONObject saved = new JSONObject(HttpUtil.fetch(api("getinfo.php", session))).getJSONArray("data").getJSONObject(0);
        assertEquals("男", saved.getString("info_sex"));
        assertEquals("1990-05-21", saved.getString("info_date"));
        assertEquals("张老师", AppPrefs.getSignName(ctx));
        // Result 1002: the tab reloads the summary, and the avatar follows the saved sex.
        back(main, toInfo, info);
        ImageView avatar = main.findViewById(R.id.info_header);
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.mipmap.sex1);
    }

    /** Presses a key of the date picker's keypad (keys act on the finger's lift). */
    private static void press(ViewGroup keypad, String key) {
        // Every child whose tag equals the key gets the event; untagged children never match.
        for (int i = 0; i < keypad.getChildCount(); i++) {
            if (key.equals(keypad.getChildAt(i).getTag())) {
                // MotionEvent.obtain takes down time 0, event time 0, the action, x 0, y 0 and
                // meta state 0.
                keypad.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }
    }

    @Test
    public void pointsScreenShowsTasksReloadsAfterTheProfileAndOpensTheLevelPage() throws Exception {
        String session = account("13900005555");
        // Checking in straight at the server gives 10 points before the screen opens, with task 3
        // done and task 1 (the profile) not yet.
        HttpUtil.fetch(api("signin.php", session));
        MainActivity main = mine();
        Intent toPoints = click(main, R.id.btn_jifen);
        MineJiFenActivity j = build(toPoints);
        waitFor(() -> text(j, R.id.jifen).equals("10"));
        assertEquals("已完成", text(j, R.id.taskstat3));
        assertEquals("未完成", text(j, R.id.taskstat1));
        // Task 1's "more" link starts the profile screen. Only the intent is checked, and the
        // screen is never built.
        Intent toInfo = click(j, R.id.taskmore1);
        assertEquals(MineInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        // The profile is completed straight at the server instead, with every field filled.
        HttpUtil.fetch(api("updateinfo.php", session), "李四<,>男<,>1990-05-21<,>学生<,>盲派<,>1年以下<,>1<,>2<,>a@b.c<,>李");
        // 1002 is the code the profile screen returns after a save (see the profile test), handed
        // over here by hand.
        shadowOf(j).receiveResult(toInfo, 1002, null);
        waitFor(() -> text(j, R.id.taskstat1).equals("已完成"));
        // 30 = the 10 check-in points + 20 for the completed profile task.
        assertEquals("30", text(j, R.id.jifen));

        j.findViewById(R.id.btn2).performClick();
        assertEquals("开发中，敬请期待。", toast());
        assertEquals("积分等级", text(open(j, R.id.btn4), R.id.app_header_title));
        // The header's left button closes the points screen, and its result then refreshes the
        // tab's total.
        j.findViewById(R.id.app_header_left).performClick();
        back(main, toPoints, j);
        waitFor(() -> text(main, R.id.labJiFen).equals("我的积分：30分"));
    }

    @Test
    public void systemMessageIsShownAndBothRedDotsClear() throws Exception {
        // No account is stored, so the red dots come from the system message alone.
        MainActivity main = mine();
        waitFor(() -> shown(main, R.id.mine_icon_5_redpoint) == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(main, R.id.main_tab4_redpoint));
        // The system message title starts the message screen; its body is the fixed welcome text.
        Intent toMsg = click(main, R.id.btn_sysmsg_title);
        Activity msg = build(toMsg);
        assertEquals("欢迎使用八字排盘。", text(msg, R.id.txtMsg));
        // Left with the phone's Back key, not the header's 返回.
        msg.onBackPressed();
        assertTrue(msg.isFinishing());
        // Reading the message clears both the row's dot and the tab bar's dot.
        back(main, toMsg, msg);
        assertEquals(View.GONE, shown(main, R.id.mine_icon_5_redpoint));
        assertEquals(View.GONE, shown(main, R.id.main_tab4_redpoint));
    }

    @Test
    public void feedbackIsCheckedThenSentAndStoredByTheServer() throws Exception {
        // Only the mobile is stored; the feedback screen fills the contact field from it.
        AppPrefs.setUserMobile(ctx, "13900003333");
        MineFeebackActivity f = open(mine(), R.id.btn_feedback);
        EditText phone = f.findViewById(R.id.input_phone);
        assertEquals("13900003333", phone.getText().toString());
        // The contact field is checked first and the content second, each with its own toast.
        phone.setText("");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的联系方式", toast());
        phone.setText("+86 13698765432");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见。", toast());
        ((EditText) f.findViewById(R.id.input_content)).setText("希望增加合婚");
        // A refused connection shows the failure toast; the text stays in the fields, so the retry
        // below resends it.
        System.setProperty("ykbz.server", "http://127.0.0.1:1");
        f.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "提交失败，请稍后再试。".equals(toast()));
        System.setProperty("ykbz.server", server.url());
        f.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "提交成功，感谢您的宝贵意见。".equals(toast()));
        // The server stores each item as "contact:content".
        assertTrue(server.feedback().contains("+86 13698765432:希望增加合婚"));
    }

    @Test
    public void logoutFromSettingsReturnsTheTabToPleaseLogIn() throws Exception {
        account("13900008888");
        MainActivity main = mine();
        // The level icon showing means the logged-in summary has loaded.
        waitFor(() -> shown(main, R.id.labVipLevel) == View.VISIBLE);
        Intent toSettings = click(main, R.id.btn_setting);
        MineSettingActivity s = build(toSettings);
        s.findViewById(R.id.btn_logout).performClick();
        // Logout asks first in an AlertDialog; only its positive button empties the session.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", AppPrefs.getSessionKey(ctx));
        // The settings screen's result makes the tab return to the logged-out summary.
        back(main, toSettings, s);
        assertEquals("请登录", text(main, R.id.txt_Name));
        assertEquals("我的积分：0分", text(main, R.id.labJiFen));
        assertEquals(View.GONE, shown(main, R.id.labVipLevel));
        // While logged out, the profile row only shows 请先登录.
        main.findViewById(R.id.btn_info).performClick();
        assertEquals("请先登录", toast());
    }

    /**
     * The day pillar, and the column titles of the professional page, of a chart born 2024年01月01日
     * 23:30: a 甲子 day (2000-01-01 is 戊午, 8766 days before), whose 23:00 hour belongs to 乙丑 unless
     * 夜子时 is kept apart.
     */
    private String chart() {
        // The chart is built in memory and handed to PaiPanActivity as the "ppUser" extra, so it
        // depends on no stored record.
        Chart c = new Chart();
        c.setId("1700000000001");
        c.setDate("2024年01月01日 23:30");
        c.setGender(1);
        c.setName("测");
        c.setUseSunTime(0);
        c.setSunTime("2024年01月01日 23:30");
        c.setCity("未知");
        PaiPanActivity p = Robolectric.buildActivity(PaiPanActivity.class,
                new Intent(ctx, PaiPanActivity.class).putExtra("ppUser", c)).setup().get();
        StringBuilder titles = new StringBuilder();
        // Only the professional page's texts are gathered, in layout order.
        for (Fragment f : p.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProfessionalPaiPanFragment) {
                texts(f.getView(), titles);
            }
        }
        // An indexOf of -1 (a missing title) would count as coming first, so the test relies on
        // both titles being present.
        return text(p, R.id.bz_ri_gan) + text(p, R.id.bz_ri_zhi) + (titles.indexOf("|流月|") < titles.indexOf("|年柱|") ? " 流月先" : " 年柱先");
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            // Each text is wrapped in bars, so "|年柱|" matches a whole label and never part of a
            // longer one.
            out.append('|').append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void settingsSwitchesChangeTheChartAndTheProfilePagesOpen() throws Exception {
        // The settings are applied to charts opened after the switch changes, so chart() is
        // rebuilt after each change.
        MineSettingActivity s = open(mine(), R.id.btn_setting_title);
        assertEquals("乙丑 年柱先", chart());
        // When the 夜子时 switch is on, its knob's left margin equals the x18 dimension; when off,
        // the margin is 0.
        int knob = (int) s.getResources().getDimension(R.dimen.x18);
        // Turning on 夜子时 keeps 23:30 on the 甲子 day, and the other switch puts the 流月 column before
        // 年柱.
        s.findViewById(R.id.btn_yezishi_block).performClick();
        assertEquals(knob, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        s.findViewById(R.id.btn_liustyle).performClick();
        assertEquals("甲子 流月先", chart());
        // Both the knob and its row toggle a switch, so tapping one of each turns both settings
        // off again.
        s.findViewById(R.id.btn_yezishi).performClick();
        s.findViewById(R.id.btn_liustyle_block).performClick();
        assertEquals(0, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        assertEquals("乙丑 年柱先", chart());
        assertEquals("1.02", text(s, R.id.lab_ver));

        String[] titles = {"免责声明", "用户协议", "隐私政策"};
        int[] labels = {R.id.lab_profile1, R.id.lab_profile2, R.id.lab_profile3};
        // Each legal page must show its title in the header and begin its body with the same title
        // and a blank line.
        for (int i = 0; i < 3; i++) {
            Activity page = open(s, labels[i]);
            assertEquals(titles[i], text(page, R.id.app_header_title));
            assertTrue(text(page, R.id.txtMsg).startsWith(titles[i] + "\n\n"));
        }
    }
}
