/*
 * Stores and reads small per-user settings as key-value pairs in one SharedPreferences file named
 * by prefsName, opened in private mode 0. Each setter opens an editor, puts a single key and
 * commits it; each getter reads that key with a fixed default, so a value never written comes back
 * as that default. A setter and its getter must use the same literal key, which is case-sensitive.
 * Only the client id is also held in memory, in cachedClientId, which setClientId fills and
 * getClientId reads first.
 */
package app.bazi;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    /**
     * Every method looks the file up by this name at call time, so reassigning it sends later
     * reads and writes to another file, while cachedClientId is not cleared and keeps the id read
     * from the old file.
     */
    public static String prefsName = "User";
    /**
     * Empty means not loaded yet; getClientId refills it from prefs while it is empty, so a stored
     * empty id is read from prefs again on each call.
     */
    public static String cachedClientId = "";

    public static void setBzPrtBtnState(Context context,int state){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putInt("BZPrtBtnState",state);
        // commit() writes before returning, unlike apply(), so a getter called right after this
        // sees the new state.
        editor.commit();
    }
    public static int getBzPrtBtnState(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Default 1 applies when no state has ever been saved.
        int state = prefs.getInt("BZPrtBtnState",1);
        return state;
    }
    public static int getRtpBtnTop(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Returns -1 when no top position has been saved, which callers cannot tell apart from a
        // stored -1.
        int top = prefs.getInt("RtpBtnTop",-1);
        return top;
    }
    public static int getRtpBtnLeft(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Same -1 default as the top position, so the pair reads (-1, -1) until both setters have
        // run.
        int left = prefs.getInt("RtpBtnLeft",-1);
        return left;
    }
    public static void setRtpBtnLeft(Context context, int left) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putInt("RtpBtnLeft",left);
        editor.commit();
    }
    public static void setRtpBtnTop(Context context,int top){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putInt("RtpBtnTop",top);
        editor.commit();
    }
    /**
     * Writes to prefs and to cachedClientId, so getClientId returns the new id at once.
     */
    public static void setClientId(Context context,String clientId){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("ClientID",clientId);
        editor.commit();
        cachedClientId = clientId;
    }
    public static void setUserId(Context context,String userId){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("UserID",userId);
        editor.commit();
    }
    public static void setUserMobile(Context context,String userMobile){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("UserMobile",userMobile);
        editor.commit();
    }
    public static void setSignName(Context context,String signName){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("SignName",signName);
        editor.commit();
    }
    public static void setWeixinName(Context context,String weixinName){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("WeixinName",weixinName);
        editor.commit();
    }
    public static void setWxkf(Context context, String wxkf) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("WXKF",wxkf);
        editor.commit();
    }

    public static void setWeixinIcon(Context context, String weixinIcon) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("WeixinIcon",weixinIcon);
        editor.commit();
    }
    public static String getWeixinName(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // A missing key gives an empty string, so callers can test the result against "" without a
        // null check.
        String weixinName = prefs.getString("WeixinName","");
        return weixinName;
    }
    public static String getSignName(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String signName = prefs.getString("SignName","");
        return signName;
    }

    public static void setSessionKey(Context context,String sessionKey){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("SessionKey",sessionKey);
        editor.commit();
    }
    public static void setIsYeZiShi(Context context,String isYeZiShi){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("IsYeZiShi", isYeZiShi);
        editor.commit();
    }
    public static void setSysMsg(Context context, String sysMsg){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("SysMsg",sysMsg);
        editor.commit();
    }
    public static void setSysMsgId(Context context, String sysMsgID){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("SysMsgID",sysMsgID);
        editor.commit();
    }
    public static void setViewSysMsgId(Context context, String viewSysMsgID){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("ViewSysMsgID",viewSysMsgID);
        editor.commit();
    }

    public static void setLiuStyle(Context context,String style){
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName,0).edit();
        editor.putString("LiuStyle",style);
        editor.commit();
    }
    public static String getUserMobile(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String userMobile = prefs.getString("UserMobile","");
        return userMobile;
    }
    public static String getUserId(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String userId = prefs.getString("UserID","");
        return userId;
    }
    public static String getViewSysMsgId(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String viewSysMsgId = prefs.getString("ViewSysMsgID","");
        return viewSysMsgId;
    }

    public static String getSysMsgId(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String sysMsgId = prefs.getString("SysMsgID","");
        return sysMsgId;
    }
    public static String getSysMsg(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String sysMsg = prefs.getString("SysMsg","");
        return sysMsg;
    }
    public static String getClientId(Context context){
        // The cache is checked first, so prefs are read only while it is empty; after one
        // non-empty read, later calls return that same string without touching the file, even if
        // the stored value changes by other means.
        if(cachedClientId.equals("")){
            SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
            cachedClientId = prefs.getString("ClientID","");
        }
        return cachedClientId;
    }
    public static String getSessionKey(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        String sessionKey = prefs.getString("SessionKey","");
        return sessionKey;
    }
    public static String getLiuStyle(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Default "0" is returned when no style has been chosen.
        String style = prefs.getString("LiuStyle","0");
        return style;
    }
    public static String getWxkf(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Falls back to the literal "wx_service" when nothing has been stored.
        String wxkf = prefs.getString("WXKF","wx_service");
        return wxkf;
    }

    public static String getIsYeZiShi(Context context){
        SharedPreferences prefs = context.getSharedPreferences(prefsName,0);
        // Kept as a string flag with default "0", not as a boolean, so callers compare strings.
        String isYeZiShi = prefs.getString("IsYeZiShi","0");
        return isYeZiShi;
    }
}
