/*
 * Signs the user in through two routes that both end in login(url): the login button sends the
 * typed mobile number and code, and the WeChat receiver sends the profile fields it receives. The
 * code button starts a 60-second countdown on itself and requests an SMS without reading the
 * reply. The receiver is registered in onCreate and unregistered in onDestroy, so WeChat results
 * arrive only while this screen exists.
 */
package com.solnetia.ykbz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.bazi.AppPrefs;
import app.bazi.JsonFetchTask;
import app.citypicker.SmsCountdownTimer;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen, started for result (request 1) by the Mine tab: phone number plus SMS code, or
 * WeChat (wxapi.WXEntryActivity answers with the in-app "WxLoginResult" broadcast). On success it
 * stores the account in AppPrefs, sets result 1001 and finishes. The sendcode, login and wxlogin
 * paths are those of the stand-in server, not of the first commit.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Each request appends a PHP path and a query whose user values pass through encode.
     */
    public static final String SERVER = "https://api.app-backend.example/api/srv/";
    /**
     * Passed to both createWXAPI and registerApp.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public EditText mobileInput;
    public EditText codeInput;
    public Button codeButton;

    /**
     * A false or missing wxLoginState ends with a toast; missing profile extras become empty
     * parameters because encode maps null to "".
     */
    public BroadcastReceiver wxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getBooleanExtra("wxLoginState", false)) {
                AppHeader.showToast(LoginActivity.this, "微信登录失败");
                return;
            }
            login(SERVER + "wxlogin.php?unionid=" + encode(intent.getStringExtra("unionid"))
                    + "&openid=" + encode(intent.getStringExtra("openid"))
                    + "&nickname=" + encode(intent.getStringExtra("nickname"))
                    + "&headimgurl=" + encode(intent.getStringExtra("headimgurl"))
                    + "&clientid=" + AppPrefs.getClientId(LoginActivity.this));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppHeader header = new AppHeader();
        header.initHeader(getWindow(), this, "登录");
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobileInput = (EditText) findViewById(R.id.input_mobile);
        codeInput = (EditText) findViewById(R.id.input_code);
        codeButton = (Button) findViewById(R.id.btn_getcode);

        // Only an empty field is refused, so any non-empty text is sent as the number.
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString();
                if (mobile.equals("")) {
                    AppHeader.showToast(LoginActivity.this, "请输入手机号码");
                    return;
                }
                // Counts 60000 ms in 1000 ms ticks on codeButton; it starts before the request,
                // and the task has no listener, so a failed send is not reported.
                new SmsCountdownTimer(60000, 1000, LoginActivity.this, codeButton).start();
                new JsonFetchTask().execute(SERVER + "sendcode.php?mobile=" + encode(mobile)
                        + "&clientid=" + AppPrefs.getClientId(LoginActivity.this));
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = mobileInput.getText().toString();
                String code = codeInput.getText().toString();
                if (mobile.equals("") || code.equals("")) {
                    AppHeader.showToast(LoginActivity.this, "请输入手机号码和验证码");
                    return;
                }
                login(SERVER + "login.php?mobile=" + encode(mobile) + "&code=" + encode(code)
                        + "&clientid=" + AppPrefs.getClientId(LoginActivity.this));
            }
        });

        findViewById(R.id.btn_wxlogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IWXAPI api = WXAPIFactory.createWXAPI(LoginActivity.this, WX_APP_ID, false);
                api.registerApp(WX_APP_ID);
                SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo requests the profile, and state is returned with the WeChat
                // answer.
                req.scope = "snsapi_userinfo";
                req.state = "ykbz_login";
                // A false return is treated as WeChat not being installed.
                if (!api.sendReq(req)) {
                    AppHeader.showToast(LoginActivity.this, "请先安装微信");
                }
            }
        });

        IntentFilter filter = new IntentFilter("WxLoginResult");
        // The flag exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away
        // from the receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxReceiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(wxReceiver);
        super.onDestroy();
    }

    /** Calls a login path; its reply carries the account (UserID, SessionKey, Mobile or WeixinName/WeixinIcon). */
    public final void login(String url) {
        JsonFetchTask task = new JsonFetchTask();
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject result, int retCode) {
                // Only retCode 1 counts as success.
                if (retCode != 1) {
                    AppHeader.showToast(LoginActivity.this, "登录失败");
                    return;
                }
                try {
                    // Each element writes the same keys, so the last one wins; an empty array
                    // stores nothing but still sets result 1001 and finishes.
                    JSONArray data = result.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject user = data.getJSONObject(i);
                        // getString throws when a key is absent, which lands in the catch after
                        // any earlier writes have been stored.
                        AppPrefs.setUserId(LoginActivity.this, user.getString("UserID"));
                        AppPrefs.setSessionKey(LoginActivity.this, user.getString("SessionKey"));
                        if (user.has("Mobile")) {
                            AppPrefs.setUserMobile(LoginActivity.this, user.getString("Mobile"));
                        }
                        // The Mine tab shows the WeChat name when one is stored, else the mobile.
                        AppPrefs.setWeixinName(LoginActivity.this, user.optString("WeixinName"));
                        // optString gives "" for an absent key, so a phone login clears any stored
                        // WeChat name and icon.
                        AppPrefs.setWeixinIcon(LoginActivity.this, user.optString("WeixinIcon"));
                    }
                } catch (JSONException e) {
                    AppHeader.showToast(LoginActivity.this, "登录失败");
                    return;
                }
                // The caller learns of the login only from code 1001, with no intent data.
                setResult(1001, null);
                finish();
            }
        });
        task.execute(url);
    }

    /**
     * Form encoding gives "a b" as "a+b" and "+86" as "%2B86"; the catch exists only because the
     * method declares the checked exception, since every Java platform must support UTF-8.
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
