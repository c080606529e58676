/*
 * Shows a fixed privacy-policy text on one screen. onCreate inflates the layout, sets up a header
 * whose left button closes the screen, then writes the whole policy into one text view. The text
 * is joined from string literals in code, so changing the policy means editing this source and
 * rebuilding; the activity keeps no fields or other state.
 */
package com.solnetia.ykbz.ui.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.R;

public class SysProfile3Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById below, or the txtMsg lookup returns null and
        // the setText call throws.
        setContentView(R.layout.activity_sys_profile3);

        // The header object is local; initHeader is passed the window, this activity and the
        // heading string shown at the top.
        AppHeader header = new AppHeader();
        header.initHeader(getWindow(),this,"隐私政策");
        // The left header button finishes the activity, which removes this screen and returns to
        // the one below it.
        header.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this is needed because a bare this inside the anonymous listener
                // refers to the listener, which has no finish method.
                SysProfile3Activity.this.finish();
            }
        });

        ((TextView) findViewById(R.id.txtMsg)).setText(

                "隐私政策"+
                '\n'+
                '\n'+
                "元亨万年历APP手机软件(以下简称“APP”）所属公司（以下简称“公司”）尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，APP会按本隐私权政策的规定使用和披露您的个人信息。但公司将以高度重视、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，公司不会将这些信息对外披露或向第三方提供。公司会不时更新本隐私权政策。您在同意APP用户服务使用协议时，即视为您已经同意本隐私权政策全部内容。\n" +
                "1.适用范目\n" +
                "a)在您通过手机号码或微信授权登录注册APP时,您根据APP要求提供的个人注册信息；\n" +
                "b)公司通过合法途径取得的用户个人数据。\n" +
                "您了解并同意，以下信息不适用本隐私权政策:\n" +
                "a)您在使用APP提供的搜索服务时输入的关键字信息；\n" +
                "b)公司收集到您在APP发布的有关信息数据，包括但不限于参与活动、分享信息、成交信息及评价详情；\n" +
                "C)违反法律规定或违反APP规则行为及公司已对您采取的措施。\n" +
                "2.信息使用\n" +
                "a)公司不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和公司(含APP关联公司)单独或共同为您提供服务,且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料；\n" +
                "b)公司亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息，任何AOO用户如从事上述活动,一经发现,公司有权立即终止与该用户的服务协议。\n" +
                "c)为服务用户的目的，公司可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与公司合作伙伴共享信息以便他们向您发送有关其产品和服务的信息。\n" +
                "3.信息披露\n" +
                "在如下情况下,公司将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                "a)经您事先同意，向第三方披露；\n" +
                "b)为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
                "c)根据法律的有关规定；或者行政或司法机构的要求；向第三方或者行政、司法机构披露；\n" +
                "d)如您出现违反中国有关法律、法规或者APP服务协议或相关规则的情况，需要向第三方披露；\n" +
                "e)如您是知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                "f)在APP上创建的某一交易中,如交易任何一方履行或部分履行了交易义务并提出信息披露请求的,公司有权定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的和解；\n" +
                "g)其它公司根据法律、法规或者网站政策认为合适的披露。\n" +
                "4.信息存储和交换\n" +
                "APP收集的有关您的信息和资料将保存在公司及(或)其关联公司的服务器上,这些信息和资料可能传送至您所在国家、地区或公司收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "5.信息安全\n" +
                "a)APP帐号均有安全保护功能,请妥善保管您的用户名及密码信息。公司将通过安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”；\n" +
                "b)在使用APP服务进行交易时,您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息,如联络方式或者邮政地址。请您妥善保护自己的个人信息,仅在必要的情形向他人提供。如您发现自己的个人信息泄密,尤其是APP用户名及密码发生泄露,请您立即联络APP客服,以便公司采取相应措施。\n\n");

    }
}
