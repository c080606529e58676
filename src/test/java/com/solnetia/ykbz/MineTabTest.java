package com.solnetia.ykbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.bazi.AppPrefs;
import app.bazi.HttpUtil;

import com.solnetia.ykbz.ui.mine.MineFeebackActivity;
import com.solnetia.ykbz.ui.mine.MineInfoActivity;
import com.solnetia.ykbz.ui.mine.MineJiFenActivity;
import com.solnetia.ykbz.ui.mine.MineSettingActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

/** The Mine tab and the screens it starts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private StandInServer server;
    private final android.content.Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("ykbz.server", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("ykbz.server");
        server.stop();
    }

    /** Runs the main looper until the background replies have made the condition true. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the view and builds the activity that the click started. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<T> c = (Class<T>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    /** Logs the mobile in through the server's own paths, as the login screen would, and stores the account. */
    private JSONObject account(String mobile) throws Exception {
        String api = server.url() + "/api/srv/";
        HttpUtil.fetch(api + "sendcode.php?mobile=" + mobile + "&clientid=t");
        JSONObject u = new JSONObject(HttpUtil.fetch(api + "login.php?mobile=" + mobile + "&code="
                + server.smsCode(mobile) + "&clientid=t")).getJSONArray("data").getJSONObject(0);
        AppPrefs.setUserId(ctx, u.getString("UserID"));
        AppPrefs.setSessionKey(ctx, u.getString("SessionKey"));
        AppPrefs.setUserMobile(ctx, mobile);
        return u;
    }

    private String api(String path) {
        return server.url() + "/api/srv/" + path + "?session=" + AppPrefs.getSessionKey(ctx) + "&clientid=t";
    }

    @Test
    public void phoneLoginStoresTheAccount() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.input_mobile)).setText("13900001111");
        login.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> server.smsCode("13900001111") != null);
        ShadowLooper.idleMainLooper();
        assertTrue(text(login, R.id.btn_getcode).endsWith("秒后可重发"));
        ((EditText) login.findViewById(R.id.input_code)).setText(server.smsCode("13900001111"));
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(1001, shadowOf(login).getResultCode());
        assertEquals("13900001111", AppPrefs.getUserMobile(login));
        assertTrue(!AppPrefs.getSessionKey(login).isEmpty() && !AppPrefs.getUserId(login).isEmpty());
    }

    @Test
    public void weChatLoginStoresTheAccountAndSavesTheAvatar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btn_wxlogin).performClick();
        // What WeChat receives, and what it sends back after the user has agreed.
        Intent req = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "code42";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        Intent back = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, back).setup();
        waitFor(login::isFinishing);
        assertEquals(1001, shadowOf(login).getResultCode());
        assertTrue(AppPrefs.getWeixinName(login).startsWith("微信用户"));
        File avatar = new File(Environment.getExternalStorageDirectory(), "yrm_ykbz/ykbzwx_header.png");
        waitFor(avatar::exists);
    }

    @Test
    public void profileIsLoadedEditedWithOptionBlocksAndTheDatePickerAndSaved() throws Exception {
        account("13900002222");
        HttpUtil.fetch(api("updateinfo.php"), "张三<,>女<,>1980-01-02<,>学生<,>盲派<,>1年以下<,><,><,><,>");
        MineInfoActivity info = Robolectric.setupActivity(MineInfoActivity.class);
        waitFor(() -> text(info, R.id.input_name).equals("张三"));
        assertEquals("1980-01-02", text(info, R.id.input_date));

        info.findViewById(R.id.input_sex).performClick();
        assertEquals(View.VISIBLE, info.sexBlock.getVisibility());
        info.findViewById(R.id.input_sex_select_item1).performClick();
        assertEquals("男", text(info, R.id.input_sex));
        assertEquals(View.GONE, info.sexBlock.getVisibility());

        info.findViewById(R.id.input_date).performClick();
        for (char c : "19900521".toCharArray()) {
            press(info.datePicker.contentBox, String.valueOf(c));
        }
        for (int i = 0; i < info.datePicker.inputBlock.getChildCount(); i++) {
            View v = info.datePicker.inputBlock.getChildAt(i);
            if ("确定".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        assertEquals("1990-05-21", text(info, R.id.input_date));
        ((EditText) info.findViewById(R.id.input_sign)).setText("张老师");

        info.findViewById(R.id.app_header_right).performClick();
        waitFor(info::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals(1002, shadowOf(info).getResultCode());
        JSONObject saved = new JSONObject(HttpUtil.fetch(api("getinfo.php"))).getJSONArray("data").getJSONObject(0);
        assertEquals("男", saved.getString("info_sex"));
        assertEquals("1990-05-21", saved.getString("info_date"));
        assertEquals("张老师", AppPrefs.getSignName(ctx));
    }

    /** Presses a key of the date picker's keypad (keys act on the finger's lift). */
    private static void press(ViewGroup keypad, String key) {
        for (int i = 0; i < keypad.getChildCount(); i++) {
            if (key.equals(keypad.getChildAt(i).getTag())) {
                keypad.getChildAt(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }
    }

    @Test
    public void pointsScreenShowsTasksReloadsAfterTheProfileAndOpensTheLevelPage() throws Exception {
        account("13900005555");
        HttpUtil.fetch(api("signin.php"));
        MineJiFenActivity j = Robolectric.setupActivity(MineJiFenActivity.class);
        waitFor(() -> text(j, R.id.jifen).equals("10"));
        assertEquals("已完成", text(j, R.id.taskstat3));
        assertEquals("未完成", text(j, R.id.taskstat1));
        j.findViewById(R.id.taskmore1).performClick();
        Intent infoScreen = shadowOf(j).getNextStartedActivityForResult().intent;
        assertEquals(MineInfoActivity.class.getName(), infoScreen.getComponent().getClassName());
        HttpUtil.fetch(api("updateinfo.php"), "李四<,>男<,>1990-05-21<,>学生<,>盲派<,>1年以下<,>1<,>2<,>a@b.c<,>李");
        shadowOf(j).receiveResult(infoScreen, 1002, null);
        waitFor(() -> text(j, R.id.taskstat1).equals("已完成"));
        assertEquals("30", text(j, R.id.jifen));

        j.findViewById(R.id.btn2).performClick();
        assertEquals("开发中，敬请期待。", toast());
        assertEquals("积分等级", text(open(j, R.id.btn4), R.id.app_header_title));
        j.findViewById(R.id.app_header_left).performClick();
        assertEquals(1002, shadowOf(j).getResultCode());
    }

    @Test
    public void feedbackIsCheckedThenSentAndStoredByTheServer() throws Exception {
        AppPrefs.setUserMobile(ctx, "13900003333");
        MineFeebackActivity f = Robolectric.setupActivity(MineFeebackActivity.class);
        EditText phone = f.findViewById(R.id.input_phone);
        assertEquals("13900003333", phone.getText().toString());
        phone.setText("");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的联系方式", toast());
        phone.setText("13900004444");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入您的意见。", toast());
        ((EditText) f.findViewById(R.id.input_content)).setText("希望增加合婚");
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("提交成功，感谢您的宝贵意见。", toast());
        waitFor(() -> server.feedback().contains("13900004444:希望增加合婚"));
    }

    @Test
    public void settingsSwitchesStoreTheirStateAndTheProfilePagesOpen() throws Exception {
        MineSettingActivity s = Robolectric.setupActivity(MineSettingActivity.class);
        int knob = (int) s.getResources().getDimension(R.dimen.x18);
        s.findViewById(R.id.btn_yezishi_block).performClick();
        assertEquals("1", AppPrefs.getIsYeZiShi(s));
        assertEquals(knob, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        s.findViewById(R.id.btn_yezishi).performClick();
        assertEquals("0", AppPrefs.getIsYeZiShi(s));
        assertEquals(0, ((RelativeLayout.LayoutParams) s.yezishiButton.getLayoutParams()).leftMargin);
        s.findViewById(R.id.btn_liustyle).performClick();
        assertEquals("1", AppPrefs.getLiuStyle(s));
        assertEquals("1.02", text(s, R.id.lab_ver));
        assertEquals("wx_service", text(s, R.id.lab_kf));

        String[] titles = {"免责声明", "用户协议", "隐私政策"};
        int[] labels = {R.id.lab_profile1, R.id.lab_profile2, R.id.lab_profile3};
        for (int i = 0; i < 3; i++) {
            Activity page = open(s, labels[i]);
            assertEquals(titles[i], text(page, R.id.app_header_title));
            assertTrue(text(page, R.id.txtMsg).startsWith(titles[i] + "\n\n"));
        }
    }
}
