package com.quasalia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvotix.utils.Session;

/**
 * The saved values that the app's web views use: the suffix added to their user agent and the ad
 * scripts last fetched for them.
 */
public class ShareManager {
    private static final String PREFS = "quasalia_share";
    private static final String KEY_USER_AGENT_SUFFIX = "user_agent_suffix";
    private static final String KEY_AD_JS = "ad_js";
    private static volatile ShareManager instance;
    private final SharedPreferences prefs;

    private ShareManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager(context);
                }
            }
        }
        return instance;
    }

    /** "" until a suffix is saved. */
    public String getUserAgentSuffix() {
        return prefs.getString(KEY_USER_AGENT_SUFFIX, "");
    }

    /** The account last logged in on the web pages, "" for none. */
    public String getAccount() {
        return prefs.getString("account", "");
    }

    /** "True" while that account is logged in. */
    public String getLoginFlag() {
        return prefs.getString("login_flag", "False");
    }

    /** The account's saved user data (JSON), "" for none. */
    public String getUserData(String account) {
        return prefs.getString("user_data_" + account, "");
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    /** Keeps the ad scripts (a JSON array of script texts). */
    public void saveAdJs(String adJs) {
        prefs.edit().putString(KEY_AD_JS, adJs).apply();
    }

    /** The logged-in user's id, as the app's session holds it. */
    public String getUserId() {
        return Session.getInstance().getUserId();
    }

    /** The key that the report pages know the user by: the device id. */
    public String getUserKey() {
        return Session.getInstance().getDeviceId();
    }
}
