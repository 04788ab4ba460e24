package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.TbConfigs;
import com.talvotix.utils.Session;

/**
 * The user's stored settings under the name the older screens use: the session keeps them.
 */
public class UserPrefs {

    private final Session session;

    private UserPrefs(Session session) {
        this.session = session;
    }

    public static UserPrefs getInstance(Context context) {
        return new UserPrefs(Session.newInstance(context));
    }

    public String getUserId() {
        return session.getUserId();
    }

    public int getScreenHeight() {
        return session.getDevHeight();
    }

    public int getScreenWidth() {
        return session.getDevWidth();
    }

    public String getToken() {
        return session.getToken();
    }

    public void setToken(String token) {
        session.setToken(token);
    }

    public void setUserId(String userId) {
        session.setUserId(userId);
    }

    /** The app install's unique id. */
    public String getUniqueId() {
        return session.getUnidString();
    }

    public String getDeviceId() {
        return session.getDeviceId();
    }

    public String getChannelId() {
        return session.getChannel();
    }

    public boolean isLogin() {
        return session.isLogin();
    }

    public String getUserNick() {
        return session.getUserNick();
    }

    public void setUserNick(String userNick) {
        session.setUserNick(userNick);
    }

    public String getLastUserName() {
        return session.getLastUserName();
    }

    public void setLastUserName(String lastUserName) {
        session.setLastUserName(lastUserName);
    }

    /** The Taobao app key and secret that the server configured, or null. */
    public TbConfigs getTbConfigs() {
        Object configs = session.getTbConfigs();
        return configs instanceof TbConfigs ? (TbConfigs) configs : null;
    }

    /** The web intercept rules, read back by the web views' clients. */
    public void saveWebInterceptRules(String rules) {
        session.setWebInterceptLinks(rules);
    }
}
