/*
 * Screen for sending feedback: a header whose left button closes the screen, a contact field
 * prefilled from stored preferences, and a content field. Submitting checks the contact field
 * first, then the content, shows a toast for the first one that is empty, and otherwise sends both
 * in a background request and reports the result in a toast.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.bazi.AppPrefs;
import app.bazi.JsonFetchTask;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.LoginActivity;
import com.solnetia.ykbz.R;

import org.json.JSONObject;

public class MineFeebackActivity extends Activity {

    public EditText phoneInput;
    public EditText contentInput;

    /**
     * Returns the activity itself as its Context.
     */
    public final Context getActivityContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_feeback);
        AppHeader header=new AppHeader();
        header.initHeader(this.getWindow(),this, "意见反馈");
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        phoneInput=findViewById(R.id.input_phone);
        contentInput=findViewById(R.id.input_content);

        // Prefills the contact field with the stored mobile number; the user can edit it before
        // sending.
        String mobileStore= AppPrefs.getUserMobile(this);
        phoneInput.setText(mobileStore);

        Button btnSubmit=findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String content=contentInput.getText().toString();
                String phone=phoneInput.getText().toString();
                String alertStr="";
                // Only one prompt is shown per press: an empty contact wins over empty content.
                if(phone.equals("")){
                    alertStr="请输入您的联系方式";
                    AppHeader.showToast(MineFeebackActivity.this,alertStr);
                }
                else if(content.equals("")){
                    alertStr="请输入您的意见。";
                    AppHeader.showToast(MineFeebackActivity.this,alertStr);
                }else{
                    JsonFetchTask submitTask=new JsonFetchTask();
                    // The feedback text goes in the task's extra key, while the phone number is
                    // appended to the query URL-encoded, so a "+86 …" contact arrives whole.
                    submitTask.setExtraKey(content);
                    String urlStr="https://api.backend-service.example/api/srv/feeback.php?" +
                            "mobile="+LoginActivity.encode(phone);
                    // The outcome is shown once the server has replied; the fields are not
                    // cleared, so pressing again sends the same feedback again.
                    submitTask.setListener(new JsonFetchTask.OnResultListener() {
                        @Override
                        public void onResult(JSONObject result, int ret) {
                            // A result code of 1 counts as success; any other value shows the
                            // failure message.
                            AppHeader.showToast(MineFeebackActivity.this, ret == 1 ? "提交成功，感谢您的宝贵意见。" : "提交失败，请稍后再试。");
                        }
                    });
                    submitTask.execute(urlStr);
                }




            }
        });



    }
}
