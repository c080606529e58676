/*
 * Shows a fixed disclaimer page. onCreate sets the layout, adds a header whose back arrow just
 * closes the page, and fills the txtMsg view with a numbered text built in code. Nothing is read
 * from or written to preferences, and no result is set.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

public class SysProfile1Activity  extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // Init layout
	    setContentView(R.layout.activity_sys_profile1);	
	    
	    // Init header
	    AppHeader header = new AppHeader();
	    header.initHeader(getWindow(), SysProfile1Activity.this, "免责声明");
	    header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               	// There is no setResult call, so a caller waiting for a result would receive
               	// RESULT_CANCELED. The settings screen starts this page with startActivity and
               	// reads no result.
               	finish();
			}        
	    });    
	    
	    TextView msg = (TextView)findViewById(R.id.txtMsg);
	    // The text is built in code rather than in the layout: a heading and a blank line, then
	    // ten numbered clauses. Each clause ends in "\n", so the view shows one clause per line.
	    msg.setText("免责声明\n\n"
	    		+
	    		"1、一切移动客户端用户在下载并浏览示例日程APP手机软件（以下简称“APP”）时均被视为已经仔细阅读本条款并完全同意。凡以任何方式登陆本APP，或直接、间接使用本APP资料者，均被视为自愿接受本网站相关声明和用户使用服务协议的约束。\n"
	    		+
	    		"2、APP承载的内容并不代表本网站的意见及观点，也不意味着本网站赞同其观点或证实其内容的真实性。\n"
	    		+
	    		"3、用户使用APP承载的文字、图片、音视频等资料信息，使用内容或用户附加内容及使用用途所涉及的真实性、准确性和合法性均有使用者负责。本网站不提供任何保证，只提供信息阅览及信息对接，发生一切纠纷问题与APP平台无关，不承担任何法律责任。\n"
	    		+
	    		"4、APP所承载载的文字、图片、音视频等资料，如果侵犯了第三方的知识产权或其他权利，由第三方提出，本网站核实并进行删除。\n"
	    		+
	    		"5、APP不保证向用户提供便利而设置的外部链接的准确性和完整性，,同时对于该外部链接指向的不由APP实际控制的任何网页上的内容，本网站不承担任何责任。\n"
	    		+
	    		"6、用户明确并同意其使用APP服务所存在的风险将完全由其本人承担；因其使用APP服务而产生的一切后果也由其本人承担，本网站对此不承担任何责任。\n"
	    		+
	    		"7、除APP注明的服务条款外，其它因不当使用APP而导致的任何意外、疏忽、合约毁坏、诽谤、版权或其他知识产权侵犯及其违法等所造成的任何损失，AFP概不负责，本网站亦不承担任何法律责任。\n"
	    		+
	    		"8、对于因不可抗力或因黑客攻击、通讯线路中断等APP不能控制的原因造成的网络服务中断或其他缺陷，导致用户不能正常使用APP，本网站不承担任何责任，但将尽力减少因此给用户造成的损失或影响。\n"
	    		+
	    		"9、本声明未涉及的问题请参见国家有关法律法规,当本声明与国家有关法律法规冲突时，以国家法律法规为准。\n"
	    		+
	    		"10、本网站相关声明版权及其修改权、更新权和最终解释权均属示例网络集团所有。\n"
	    );

	}

}
