/*
 * Shows the signed-in user's profile panel (display name, points, sign-in count, gender avatar,
 * level badge, check-in button, unread-message dot) and launches the account screens. State is
 * read from AppPrefs when the view is built and refreshed from JSON replies to server calls made
 * with the stored session key and client id. Child screens report back through onActivityResult,
 * branching on resultCode. A successful login starts a chained sync in which each step starts the
 * next from its reply callback: groups, then topics, then notes, then reviews.
 */
package com.solnetia.ykbz.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bazi.core.DataStore;
import app.bazi.core.GroupEntry;
import app.bazi.core.Note;
import app.bazi.core.ReviewEntry;
import app.bazi.AppPrefs;
import app.bazi.BaziCalendar;
import app.bazi.JsonFetchTask;

import com.umeng.analytics.MobclickAgent;
import com.solnetia.ykbz.AppHeader;
import com.solnetia.ykbz.LoginActivity;
import com.solnetia.ykbz.MainActivity;
import com.solnetia.ykbz.R;
import com.solnetia.ykbz.ui.mine.MineFeebackActivity;
import com.solnetia.ykbz.ui.mine.MineInfoActivity;
import com.solnetia.ykbz.ui.mine.MineJiFenActivity;
import com.solnetia.ykbz.ui.mine.MineSettingActivity;
import com.solnetia.ykbz.ui.mine.MineSysMsgActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves every menu button and title label; onClick tells them apart by view
 * id.
 */
public class MineFragment extends Fragment implements View.OnClickListener {
    public ImageButton infoButton;
    public TextView infoTitle;
    public ImageButton jifenButton;
    public TextView jifenTitle;
    public ImageButton sysmsgButton;
    public TextView sysmsgTitle;
    public ImageButton feedbackButton;
    public TextView feedbackTitle;
    public ImageButton settingButton;
    /**
     * Copied from AppPrefs in onCreateView and cleared to empty strings on logout, where empty
     * means signed out.
     */
    public String userId;
    /**
     * Starts empty and is re-read from AppPrefs before the info and points screens open, so it
     * follows logins made in other screens.
     */
    public String session = "";
    public TextView checkInText;
    public TextView scoreText;
    public TextView nameText;
    public TextView signInText;
    public ImageView headerImage;
    public ImageView vipLevelIcon;
    public TextView settingTitle;
    public ImageView nameRedPoint;
    public ImageView mineRedPoint;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_mine, container, false);



        nameText = (TextView)v.findViewById(R.id.txt_Name);

        infoButton = (ImageButton)v.findViewById(R.id.btn_info);
        infoTitle = (TextView)v.findViewById(R.id.btn_info_title);
        jifenButton = (ImageButton)v.findViewById(R.id.btn_jifen);
        jifenTitle = (TextView)v.findViewById(R.id.btn_jifen_title);

        signInText = (TextView)v.findViewById(R.id.labSigninCount);
        scoreText = (TextView)v.findViewById(R.id.labJiFen);
        headerImage = (ImageView)v.findViewById(R.id.info_header);

        mineRedPoint = (ImageView)v.findViewById(R.id.mine_icon_5_redpoint);

        sysmsgButton = (ImageButton)v.findViewById(R.id.btn_sysmsg);
        sysmsgTitle = (TextView)v.findViewById(R.id.btn_sysmsg_title);
        feedbackButton = (ImageButton)v.findViewById(R.id.btn_feedback);
        feedbackTitle = (TextView)v.findViewById(R.id.btn_feedback_title);
        settingButton = (ImageButton)v.findViewById(R.id.btn_setting);
        settingTitle = (TextView)v.findViewById(R.id.btn_setting_title);
        nameRedPoint = (ImageView)v.findViewById(R.id.txt_Name_redpoint);

        vipLevelIcon = (ImageView)v.findViewById(R.id.labVipLevel);

        // The user counts as signed in only when both the user id and the session key are
        // non-empty; either one empty shows the placeholder name and the red dot beside it.
        userId = AppPrefs.getUserId(getContext());
        session = AppPrefs.getSessionKey(getContext());
        if(userId.equals("") || session.equals("")){
            nameText.setText("请登录");
            nameRedPoint.setVisibility(View.VISIBLE);
        }
        else{
            // The stored WeChat name wins, and the mobile number is the fallback only when that
            // name is empty.
            String weixin = AppPrefs.getWeixinName(getContext());
            if(!weixin.equals("")){
                nameText.setText(weixin);
            }
            else{
                nameText.setText(AppPrefs.getUserMobile(getContext()));
            }
            // The points request runs only for a signed-in user, because the request URL is built
            // from the session key.
            refreshScore();
            nameRedPoint.setVisibility(View.GONE);
        }

        // A tap on the name always opens the login screen with request code 1, whether or not a
        // user is already signed in.
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                MineFragment.this.startActivityForResult(intent, 1);
            }
        });

        // The check-in label is also routed to onClick, where it is the only case that calls the
        // server instead of opening a screen.
        checkInText = (TextView)v.findViewById(R.id.btn_checkin);
        checkInText.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        infoTitle.setOnClickListener(this);

        jifenButton.setOnClickListener(this);
        jifenTitle.setOnClickListener(this);

        sysmsgButton.setOnClickListener(this);
        sysmsgTitle.setOnClickListener(this);

        feedbackButton.setOnClickListener(this);
        feedbackTitle.setOnClickListener(this);

        settingButton.setOnClickListener(this);
        settingTitle.setOnClickListener(this);

        // Runs on every view build, so the dot reflects the stored message ids even before any
        // message screen has returned.
        updateRedPoint();

        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode rather than requestCode, so any child screen that finishes with
        // 1001 to 1004 triggers the matching branch. The four checks are separate ifs, but each
        // compares one value, so at most one runs.
        if(resultCode == 1001){ //Login
            String weixin = AppPrefs.getWeixinName(getContext());
            if(!weixin.equals("")){
                nameText.setText(weixin);
            }
            else{
                nameText.setText(AppPrefs.getUserMobile(getContext()));
            }
            // Refreshes the host activity's own indicator as well as the name dot here.
            MainActivity.instance.updateRedPoint();
            nameRedPoint.setVisibility(View.GONE);

            refreshScore();
            // DataStore is told of the login before syncGroups starts, so the group list that gets
            // uploaded is read after onUserLogin has run.
            DataStore.getInstance().onUserLogin();
            syncGroups();
            MobclickAgent.onEvent(getContext(),"login");
        }
        if(resultCode == 1002){ //Refresh Info
            refreshScore();
        }
        if(resultCode == 1003){ //Read System Message
            updateRedPoint();
            MainActivity.instance.updateRedPoint();
        }
        // Resets the cached credentials and every profile view to the signed-out state without
        // contacting the server.
        if(resultCode == 1004){ //Logout
            userId = "";
            session = "";
            nameText.setText("请登录");
            scoreText.setText("我的积分：0分");
            signInText.setText("已签到0天");
            // Restores the unknown-gender avatar that refreshScore may have replaced.
            headerImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sexunknow));
            vipLevelIcon.setVisibility(View.GONE);
            checkInText.setVisibility(View.GONE);
            nameRedPoint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Maps a points total to levels 1 to 6, with each threshold inclusive. For example, 1800 gives
     * 1, 1801 gives 2, 10801 gives 4 and 43201 or more gives 6. Zero and negative totals fall
     * through to 1.
     */
    public final int calcLevel(int jiFen){
        int level = 1;
        if(jiFen >= 43201){
            level = 6;
        }
        else if(jiFen >= 21601){
            level = 5;
        }
        else if(jiFen >= 10801){
            level = 4;
        }
        else if(jiFen >= 3601){
            level = 3;
        }
        else if(jiFen >= 1801){
            level = 2;
        }
        return level;
    }
    @Override
    public void onClick(View v) {
        // Branches that return early never use these; the rest set both and share the single
        // startActivityForResult call at the end.
        Intent intent = null;
        int requestCode  = -1;
        switch(v.getId()){
            case R.id.btn_checkin:
                // Sends the sign-in request; the reply updates the points and day count and hides
                // the check-in label.
                JsonFetchTask taskSignIn = new JsonFetchTask();
                String urlSignIn = "https://api.app-backend.example/api/srv/signin.php?session=";
                urlSignIn+= AppPrefs.getSessionKey(getContext());
                urlSignIn += "&clientid="+AppPrefs.getClientId(getContext());
                taskSignIn.setListener(new JsonFetchTask.OnResultListener() {
                    @Override
                    public void onResult(JSONObject jsonObject, int retCode) {
                        // A retCode of 0 drops the response and leaves the views as they are.
                        if(retCode == 0){
                            return;
                        }
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObject.getJSONArray("data");
                            // Every element of "data" writes to the same views, so with several
                            // elements the last one is what stays shown, and the analytics event
                            // fires once per element.
                            for(int i = 0 ; i < jsonArray.length() ; i++){
                                JSONObject job = jsonArray.getJSONObject(i);
                                scoreText.setText("我的积分："+job.getString("JiFen")+"分");
                                signInText.setText("已签到" + job.getInt("TotalSignInCount")+"天");
                                checkInText.setVisibility(View.GONE);

                                MobclickAgent.onEvent(getContext(),"signin");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                taskSignIn.execute(urlSignIn);
                return;
            case R.id.btn_info:
            case R.id.btn_info_title:
                // Reads the session again instead of trusting the cached field, and shows a toast
                // instead of opening the screen when it is empty.
                session = AppPrefs.getSessionKey(getContext());
                if(session.equals("")){
                    AppHeader.showToast(getActivity(),"请先登录");
                    return;
                }
                intent = new Intent(getActivity(), MineInfoActivity.class);
                // Request codes 2 to 5 identify the screens, but onActivityResult only looks at
                // resultCode.
                requestCode = 2;
                break;
            case R.id.btn_jifen:
            case R.id.btn_jifen_title:
                session = AppPrefs.getSessionKey(getContext());
                if(session.equals("")){
                    AppHeader.showToast(getActivity(),"请先登录");
                    return;
                }
                intent = new Intent(getActivity(),MineJiFenActivity.class);
                requestCode = 3;
                break;
            case R.id.btn_sysmsg:
            case R.id.btn_sysmsg_title:
                intent = new Intent(getActivity(), MineSysMsgActivity.class);
                requestCode = 4;
                break;
            case R.id.btn_feedback:
            case R.id.btn_feedback_title:
                // Feedback is started without a result, so nothing on this panel refreshes when it
                // closes.
                intent = new Intent(getActivity(), MineFeebackActivity.class);
                startActivity(intent);
                return;
            case R.id.btn_setting:
            case R.id.btn_setting_title:
                intent = new Intent(getActivity(), MineSettingActivity.class);
                requestCode = 5;
                break;
            default:
                return;
        }
        // Reached only from the info, points, message and setting cases, so intent is non-null
        // here.
        startActivityForResult(intent, requestCode);
    }
    public final void updateRedPoint(){
        // The red dot shows whenever the last-viewed message id differs from the newest known id,
        // which includes the case where only one of them is empty.
        if(!AppPrefs.getViewSysMsgId(getContext()).equals(AppPrefs.getSysMsgId(getContext()))){
            mineRedPoint.setVisibility(View.VISIBLE);
        }
        else{
            mineRedPoint.setVisibility(View.GONE);
        }
    }
    public final void syncGroups(){
        // Builds the groups payload as "id,name" pairs joined by "|", with no trailing separator.
        // For example, groups (a, X) and (b, Y) give "a,X|b,Y", and an empty list gives an empty
        // string.
        List<GroupEntry> list = DataStore.getInstance().getGroups();
        String groups = "";
        for(int i = 0 ; i < list.size() ; i++){
            groups += list.get(i).getId()+","+list.get(i).getName();
            if(i < list.size() -1)
                groups += "|";
        }
        JsonFetchTask groupTask = new JsonFetchTask();
        // The payload goes to the task through setExtraKey, while the session and client id travel
        // in the URL query.
        groupTask.setExtraKey(groups);
        groupTask.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonObject, int retCode) {
                if(retCode == 0){
                    return;
                }
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        JSONObject job = jsonArray.getJSONObject(i);
                        // Each group in the reply is handed to DataStore.addGroup by its GroupID
                        // and Title.
                        DataStore.getInstance().addGroup(job.getString("GroupID"), job.getString("Title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This call sits outside the try, so a JSON error in the group reply still moves
                // on to topics. A retCode of 0 stops the chain.
                syncTopics();
            }
        });
        String url = "https://api.app-backend.example/api/srv/sync_group.php?session=";
        url += AppPrefs.getSessionKey(getContext());
        url+= "&clientid="+AppPrefs.getClientId(getContext())   ;
        groupTask.execute(url);
    }
    /**
     * Pulls the profile record and fills in the points, sign-in days, avatar, level badge and
     * check-in visibility from the same reply.
     */
    public final void refreshScore(){
        JsonFetchTask task = new JsonFetchTask();
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonObject, int retCode) {
                if(retCode == 0){
                    return;
                }
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        JSONObject job = jsonArray.getJSONObject(i);
                        scoreText.setText("我的积分："+job.getString("JiFen")+"分");
                        signInText.setText("已签到" + job.getInt("TotalSignInCount")+"天");

                        String sex = job.getString("info_sex");
                        // The avatar changes only when the sex field contains one of the two
                        // markers; any other value leaves the current image in place.
                        if(sex.indexOf("男")> -1){
                            headerImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex1));
                        }
                        else if(sex.indexOf("女")> -1){
                            headerImage.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sex0));
                        }

                        // The level comes from the same JiFen string that is displayed, parsed as
                        // an int and mapped by calcLevel; the badge is made visible before its
                        // image is chosen.
                        int jiFen = Integer.parseInt(job.getString("JiFen"));
                        int level = calcLevel(jiFen);
                        vipLevelIcon.setVisibility(View.VISIBLE);
                        switch(level){
                            case 1:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv1));
                                break;
                            case 2:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv2));
                                break;
                            case 3:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv3));
                                break;
                            case 4:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv4));
                                break;
                            case 5:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv5));
                                break;
                            case 6:
                                vipLevelIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.lv6));
                                break;
                        }

                        // Keeps only the text before the first space, which drops a time part from
                        // a "date time" value.
                        String lastSignDateStr = job.getString("LastSignIn").split(" ")[0];

                        Date lastSignDate = BaziCalendar.parseDate(lastSignDateStr,null);
                        Date now = new Date();
                        // Today is formatted to "yyyy-MM-dd" and then parsed with the same
                        // BaziCalendar.parseDate as the server value, so both Dates start at the
                        // same time of day and compare by calendar day.
                        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        Date currentDate = BaziCalendar.parseDate(sd.format(now),null);

                        // A last sign-in dated today or later hides the check-in label, and an
                        // earlier one shows it.
                        if(lastSignDate.getTime() >= currentDate.getTime()){
                            checkInText.setVisibility(View.GONE);
                        }
                        else{
                            checkInText.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String url = "https://api.app-backend.example/api/srv/getjifen.php?session=";
        url += AppPrefs.getSessionKey(getContext());
        url+= "&clientid="+AppPrefs.getClientId(getContext());
        task.execute(url);
    }
    public final void syncNotes(){
        // Uploads every local note and stores the server's returned set; it runs only from
        // syncTopics after a topic reply that parsed without error.
        List<Note> list = DataStore.getInstance().listAllNotes();
        // Fields are joined by "<,>" and records by "|". Apostrophes are removed from the note
        // text before it is sent, and separators in it are sent in full-width form.
        String notes = "";
        // A note with chart 7, date 2020/3/4 and text "hi" becomes "7<,>2020<,>3<,>4<,>hi".
        for(int i = 0 ; i < list.size() ; i++){
            notes += list.get(i).getChartId()+"<,>" +
                     list.get(i).getYear()+"<,>" +
                     list.get(i).getMonth()+"<,>" +
                     list.get(i).getDay()+"<,>"+
                     list.get(i).getContent().replace("'","").replace("|","｜").replace("<,>","<，>");
            if(i < list.size() -1)
                notes += "|";
        }
        JsonFetchTask task = new JsonFetchTask();
        task.setExtraKey(notes);
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonObject, int retCode) {
                if(retCode == 0){
                    return;
                }
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        JSONObject job = jsonArray.getJSONObject(i);
                        DataStore.getInstance().saveNote(job.getString("UserID"),
                                        job.getInt("_year"),
                                        job.getInt("_month"),
                                        job.getInt("_day"),
                                        job.getString("note"));
                    }
                    // The finish call and the next step run only after every record parsed; a JSON
                    // error stops the chain here, with no toast.
                    DataStore.getInstance().finishNoteSync();
                    syncReviews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String url = "https://api.app-backend.example/api/srv/syncall_note.php?session=";
        url += AppPrefs.getSessionKey(getContext());
        url+= "&clientid="+AppPrefs.getClientId(getContext())   ;
        task.execute(url);
    }
    public final void syncReviews(){
        // Last step of the login sync chain, started only after the notes reply parsed in full.
        List<ReviewEntry> list = DataStore.getInstance().getAllReviews();
        // Same layout as the notes payload: six fields per record joined by "<,>", records joined
        // by "|", apostrophes removed from the note and its separators sent in full-width form.
        String reviews = "";
        for(int i = 0 ; i < list.size() ; i++){
            ReviewEntry re = list.get(i);
            // Each record is chart id, major-period index, year, month name, month index, then the
            // cleaned text.
            reviews += re.getChartId()+"<,>" +
                    re.getDayunIndex()+"<,>" +
                    re.getLiunianYear()+"<,>" +
                    re.getMonthName() +"<,>" +
                    re.getLiuyueIndex() +"<,>"+
                    re.getContent().replace("'","").replace("|","｜").replace("<,>","<，>");
            if(i < list.size() -1)
                reviews += "|";
        }
        JsonFetchTask task = new JsonFetchTask();
        task.setExtraKey(reviews);
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonObject, int retCode) {
                if(retCode == 0){
                    return;
                }
                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        JSONObject job = jsonArray.getJSONObject(i);
                        DataStore.getInstance().saveReview(job.getString("UserID"),
                                job.getInt("_dayun"),
                                job.getInt("_liunian"),
                                job.getString("_liuyue"),
                                job.getInt("_liuyueindex"),
                                job.getString("note"));
                    }
                    // The completion toast is the only user-visible signal that the whole chain
                    // finished, and it appears only if this reply parsed without error.
                    DataStore.getInstance().finishNoteSync();
                    AppHeader.showToast(getActivity(),"同步完成");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String url = "https://api.app-backend.example/api/srv/syncall_review.php?session=";
        url += AppPrefs.getSessionKey(getContext());
        url+= "&clientid="+AppPrefs.getClientId(getContext())   ;
        task.execute(url);        
    }
    /**
     * Second step of the chain: it uploads the stored topic strings and saves the returned topics,
     * then moves on to notes.
     */
    public final void syncTopics(){
        // Topics are joined by "|" as they are, with no escaping, so a "|" inside a topic reads as
        // a record break in the payload.
        List<String> list = DataStore.getInstance().getTopics();
        String topics = "";
        for(int i = 0 ; i < list.size() ; i++){
            topics += list.get(i);
            if(i < list.size() -1)
                topics += "|";
        }
        JsonFetchTask task = new JsonFetchTask();
        task.setExtraKey(topics);
        task.setListener(new JsonFetchTask.OnResultListener() {
            @Override
            public void onResult(JSONObject jsonObject, int retCode) {
                if(retCode == 0){
                    return;
                }

                JSONArray jsonArray = null;
                try {
                    jsonArray = jsonObject.getJSONArray("data");
                    for(int i = 0 ; i < jsonArray.length() ; i++){
                        JSONObject job = jsonArray.getJSONObject(i);
                        // Each returned topic is stored by its ID, info and isTop values, all read
                        // as strings.
                        DataStore.getInstance().saveTopic(job.getString("ID"),
                                    job.getString("info"),
                                    job.getString("isTop"));
                    }
                    // As with notes, finishing and moving on to syncNotes happen only when the
                    // whole reply parsed; an exception skips both.
                    DataStore.getInstance().finishTopicSync();
                    syncNotes();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String url = "https://api.app-backend.example/api/srv/syncall.php?session=";
        url += AppPrefs.getSessionKey(getContext());
        url+= "&clientid="+AppPrefs.getClientId(getContext());
        task.execute(url);
    }
}
