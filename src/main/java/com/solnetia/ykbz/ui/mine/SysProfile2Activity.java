package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

/**
 * Static user agreement page, the second of the three pages under the settings screen. The text
 * is built into the code, like the disclaimer and the privacy policy.
 */
public class SysProfile2Activity  extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Init layout
	    setContentView(R.layout.activity_sys_profile2);	
	    
	    // Init header
	    AppHeader header = new AppHeader();
	    // The header title repeats the first line of the text below.
	    header.initHeader(getWindow(), SysProfile2Activity.this, "用户协议");
	    header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               	finish();
			}        
	    });    
	    
	    TextView msg = (TextView)findViewById(R.id.txtMsg);
	    // The agreement exists only as this string. Changing the terms means editing it here, one
	    // numbered clause per line, ending in "\n".
	    msg.setText("用户协议\n\n"
	    		+
	    		"1、本APP提供八字排盘、万年历、记事与点评等功能，排盘结果仅供学习与参考。\n"
	    		+
	    		"2、您可以不登录使用本APP；登录后，您保存的命盘、分组、记事和点评会同步到服务器，换机后可以找回。\n"
	    		+
	    		"3、登录可使用手机号码加短信验证码，或经微信授权。请妥善保管您的手机和微信帐号，因帐号保管不善造成的损失由您自行承担。\n"
	    		+
	    		"4、请勿利用本APP录入或传播违法、侵权或他人不愿公开的信息。\n"
	    		+
	    		"5、积分与会员等级只在本APP内使用，不能兑换现金。\n"
	    		+
	    		"6、我们可能根据需要修改本协议，修改后的协议在APP内公布；您继续使用即视为接受修改后的协议。\n"
	    );

	}

}
