package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvotix.utils.Session;

/** The push message's state (received, opened, handled), kept in the app's preferences. */
public class PushSettings {

    private static PushSettings instance;
    private final SharedPreferences prefs;

    private PushSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("push_settings", Context.MODE_PRIVATE);
    }

    public static synchronized PushSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PushSettings(context);
        }
        return instance;
    }

    public void setPushReceived(boolean received) {
        prefs.edit().putBoolean("push_received", received).apply();
    }

    public void setPushOpened(boolean opened) {
        prefs.edit().putBoolean("push_opened", opened).apply();
    }

    public void setPushHandled(boolean handled) {
        prefs.edit().putBoolean("push_handled", handled).apply();
    }

    /** The user's session under the my page's names; its key is the login token. */
    private static Session session() {
        return Session.getInstance();
    }

    public String getSessionKey() { return session().getToken(); }
    public boolean isLoggedIn() { return session().isLogin(); }
    public String getNickName() { return session().getUserNick(); }
    public String getUserName() { return session().getUsername(); }
    public String getUserIcon() { return session().getUserIcon(); }
    public String getIsSigned() { return session().getIsSigned(); }

    /** The server time of the last home data for this session key, sent back as its "lasttime". */
    public String getServerTime(String sessionKey) { return session().getServerTime(sessionKey); }
    public void setServerTime(String sessionKey, String time) { session().setServerTime(sessionKey, time); }

    /** When the user of this session last signed in (milliseconds). */
    public long getSignTime(String sessionKey) { return session().getSignInTime(sessionKey); }

    /** What the home data says of the user: the sex type the points page gets, and the sign-in prompt's text. */
    public String getSexType() { return prefs.getString("sex_type", ""); }
    public void setSexType(String sexType) { prefs.edit().putString("sex_type", sexType).apply(); }
    public String getSignInfo() { return prefs.getString("sign_info", ""); }
    public void setSignInfo(String signInfo) { prefs.edit().putString("sign_info", signInfo).apply(); }

    /** The brand page's more button and its share tip (shown until the user has tapped it). */
    public void setShowMoreButton(boolean show) {
        prefs.edit().putBoolean("show_more_button", show).apply();
    }

    public boolean isShowShareTip() {
        return prefs.getBoolean("show_share_tip", true);
    }

    public void setShowShareTip(boolean show) {
        prefs.edit().putBoolean("show_share_tip", show).apply();
    }

    /** The logged-in user's id, from the session. */
    public String getUserId() {
        return com.talvotix.utils.Session.newInstance(com.oblatia.framework.app.AppContextHolder.getContext()).getUserId();
    }
}
