package com.solnetia.ykbz.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import app.util.BitmapStorage;
import app.bazi.HttpUtil;
import app.bazi.JsonFetchTask;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.solnetia.ykbz.LoginActivity;
import com.solnetia.ykbz.R;

import java.io.IOException;

import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Saves a received avatar bitmap under a fixed name, overwriting any earlier one; a null
     * bitmap or an IOException is ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Bitmap wxHeaderBitmap = (Bitmap) msg.obj;
                    if (wxHeaderBitmap != null) {
                        try {
                            BitmapStorage.saveBitmap(WXEntryActivity.this, wxHeaderBitmap, "ykbzwx_header");
                        } catch (IOException e) {
                        }
                    }
                }
                break;
            }
        }
    };

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        // Registers this activity as the handler for the incoming intent, so onReq or onResp runs
        // with the result passed by the WeChat app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                finish();
                break;
            }
            // Success goes through two network steps: the one-time code is exchanged for
            // access_token and openid, then those fetch the user profile.
            case BaseResp.ErrCode.ERR_OK: {
                // On ERR_OK the cast assumes the response came from a SendAuth request; any other
                // successful response type would throw ClassCastException here.
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                requestAccessToken(authResp.code);// code
                break;
            }
            default: {
                finish();
                break;
            }
        }
    }


    public final void requestAccessToken(String code) {

        // The app secret stays on the backend: it exchanges the one-time code with WeChat and
        // answers with WeChat's reply (access_token and openid, or errcode). The wxtoken path is
        // the stand-in server's, like LoginActivity's sendcode, login and wxlogin.
        StringBuffer sb = new StringBuffer();
        sb.append(LoginActivity.SERVER).append("wxtoken.php")
                .append("?code=").append(LoginActivity.encode(code));

        JsonFetchTask jsonFetchTask = new JsonFetchTask();
        jsonFetchTask.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject result, int retCode) {
                if (result != null && result.length() > 0) {
                    try {
                        String accessToken = result.getString("access_token");
                        String openId = result.getString("openid");
                        startUserInfoRequest(WXEntryActivity.this, accessToken, openId);
                        return;
                    } catch (Exception e) {
                    }
                }
                // No reply, an empty one or one without a token: the login screen is told it failed.
                sendBroadcast(new Intent("WxLoginResult").putExtra("wxLoginState", false).setPackage(getPackageName()));
                finish();
            }
        });
        jsonFetchTask.execute(sb.toString());
    }

    public final void requestUserInfo(String accessToken, String openId) {
        StringBuffer sb = new StringBuffer();
        sb.append("https://api.weixin.qq.com/sns/userinfo").append("?access_token=").append(accessToken)
                .append("&openid=").append(openId);

        JsonFetchTask jsonFetchTask = new JsonFetchTask();
        jsonFetchTask.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject result, int retCode) {
                if (result != null && result.length() > 0) {
                    try {
                        String openId = result.getString("openid");
                        String nickName = result.getString("nickname");
                        // Only an app bound to an open platform account gets a unionid.
                        String unionId = result.optString("unionid");
                        String headerImgUrl = result.getString("headimgurl");

                        Intent intent = new Intent();
                        intent.setAction("WxLoginResult");
                        intent.putExtra("wxLoginState", true);
                        intent.putExtra("openid", openId);
                        intent.putExtra("nickname", nickName);
                        intent.putExtra("unionid", unionId);
                        intent.putExtra("headimgurl", headerImgUrl);
                        // Limits delivery to receivers inside this app, so the openid, unionid and
                        // profile fields are not broadcast to other packages.
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        fetchHeaderImage(headerImgUrl);
                    } catch (Exception e) {
                        // Any other missing field turns the whole login into a failed result
                        // with no profile extras.
                        Intent intent = new Intent();
                        intent.setAction("WxLoginResult");
                        intent.putExtra("wxLoginState", false);
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                    }
                } else {
                    sendBroadcast(new Intent("WxLoginResult").putExtra("wxLoginState", false).setPackage(getPackageName()));
                }
                // Runs for every reply, including null or empty ones, so this screen always closes
                // after the profile request, and the login screen always hears of the result.
                finish();
            }
        });
        jsonFetchTask.execute(sb.toString());
    }

    /**
     * Downloads the avatar in the background and hands the bitmap (null when the download or the
     * decoding fails) to the handler's message 1.
     */
    public final void fetchHeaderImage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bytes = HttpUtil.fetchBytes(url);
                Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                handler.obtainMessage(1, bitmap).sendToTarget();
            }
        }).start();
    }

    /**
     * Static entry point so the token callback can start the profile request on the given activity
     * instance.
     */
    public static void startUserInfoRequest(WXEntryActivity activity, String accessToken, String openId) {
        activity.requestUserInfo(accessToken, openId);
    }
}
