/*
 * Keeps login data and small per-user settings in one private SharedPreferences file, reached
 * through a lazily created singleton. The user id and token have their own keys, and the stored
 * JSON user-info blob is the fallback source when those keys are empty. Reminder timestamps,
 * reminder-report failures and the three not-disturb flags use keys ending in SyroRaController's
 * current user id, so each account sees its own values. When that id changes, values saved under
 * the old one are no longer read. Every setter writes with apply(), which updates memory at once
 * and writes to disk in the background.
 */
package com.talvotix.presf;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.FhUserInfo;
import com.talvotix.entity.FhUserInfo.User;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.oblatia.framework.app.AppContextHolder;

public class SharedPreferMagic {
    /**
     * Base key strings; several get a numeric prefix and/or a user-id suffix before use, so the
     * stored key is not the constant itself.
     */
    interface KEY {
        String FH_USER_INFO = "fh_user_info_in_xiyou";
        String GUESS_LIKE_LAST_SEARCH_CONTENT = "guess_like_last_search_content";
        String MESSAGE_FH_NOT_DISTURB = "message_fh_not_disturb";
        String MESSAGE_YM_NOT_DISTURB = "message_ym_not_disturb";
        String MESSAGE_XY_NOT_DISTURB = "message_xy_not_disturb";
        String ADD_REMINDER_SETTING_TIME_TS = "add_reminder_setting_time_ts";
        String SAVE_REMINDER_REPORT_FAIL = "save_reminder_report_fail";
        String SEARCH_TAB_CONFIG = "search_tab_config";
        String FH_USER_ID = "fh_user_info_id";
        String FH_USER_TOKEN = "fh_user_info_token";
    }

    private SharedPreferences mPreferences;

    private static final String PREFERENCE_NAME_FH_MAIN = "preference_name_fh_main";
    private static final String TAG = "SharedPreferMagic";

    /**
     * Runs when getInstance is first called, so AppContextHolder must already hold a context by
     * then.
     */
    private SharedPreferMagic() {
        mPreferences = AppContextHolder.getContext().getSharedPreferences(PREFERENCE_NAME_FH_MAIN, Context.MODE_PRIVATE);
    }

    /**
     * Holder idiom: the JVM initializes this class once, on first access, which creates exactly
     * one instance without explicit locking.
     */
    private static class Holder {
        private static final SharedPreferMagic instance = new SharedPreferMagic();
    }

    public static SharedPreferMagic getInstance() {
        return Holder.instance;
    }

    /**
     * Returns null when no blob is stored or it fails to parse.
     */
    public User FhUserInfoData() {
        FhUserInfo fhUserInfo = getUserInfo();
        if (null == fhUserInfo) {
            return null;
        }
        return fhUserInfo.getData();
    }

    /**
     * Key is base + id + user id, e.g. id 5 and user "u1" give "add_reminder_setting_time_ts5u1".
     * A missing entry reads as 0.
     */
    public long getAddReminderTimeTs(long youmeng_id) {
        String key = KEY.ADD_REMINDER_SETTING_TIME_TS + youmeng_id + SyroRaController.getInstance().getUserId();
        return mPreferences.getLong(key, 0);
    }

    public String getFhUserInfo() {
        return mPreferences.getString(KEY.FH_USER_INFO, "");
    }

    public String getLastGuessLikeSearchContent() {
        return mPreferences.getString(KEY.GUESS_LIKE_LAST_SEARCH_CONTENT, "");
    }

    /**
     * Per-user: the suffix is SyroRaController's user id, not this class's getUserId.
     */
    public String getReminderReportFailInfo() {
        return mPreferences.getString(KEY.SAVE_REMINDER_REPORT_FAIL + SyroRaController.getInstance().getUserId(), "");
    }

    public String getSearchTabConfig() {
        return mPreferences.getString(KEY.SEARCH_TAB_CONFIG, "");
    }

    /**
     * A non-empty stored token wins. If it is empty, the blob's token is used, and if that is
     * empty too, the empty local value comes back. No blob gives "".
     */
    public String getToken() {
        String localToken = mPreferences.getString(KEY.FH_USER_TOKEN, "");
        if (!EmptyCheckUtil.isNotEmpty(localToken)) {
            User user = SharedPreferMagic.getInstance().FhUserInfoData();
            if (null == user) {
                return "";
            }
            String token = user.getToken();
            if (EmptyCheckUtil.isNotEmpty(token)) {
                return token;
            }
        }

        return localToken;
    }

    /**
     * Same fallback order as getToken: the stored id first, then the id inside the user-info blob.
     */
    public String getUserId() {
        String localUserId = mPreferences.getString(KEY.FH_USER_ID, "");
        if (!EmptyCheckUtil.isNotEmpty(localUserId)) {
            User user = SharedPreferMagic.getInstance().FhUserInfoData();
            if (null == user) {
                return "";
            }
            String userId = user.getUserId();
            if (EmptyCheckUtil.isNotEmpty(userId)) {
                return userId;
            }
        }

        return localUserId;
    }

    /**
     * Parse failures are swallowed, so callers cannot tell a corrupt blob from a missing one; both
     * give null.
     */
    public FhUserInfo getUserInfo() {
        String userInfoStr = getFhUserInfo();
        try {
            if (EmptyCheckUtil.isNotEmpty(userInfoStr)) {
                return JsonUtil.fromJson(userInfoStr, FhUserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The type goes in front, e.g. type 2 and user "u1" give "2message_fh_not_disturbu1". The
     * default is false.
     */
    public boolean isOpenMessageFHNotDisturb(int type) {
        String key = type + KEY.MESSAGE_FH_NOT_DISTURB + SyroRaController.getInstance().getUserId();
        return mPreferences.getBoolean(key, false);
    }

    public boolean isOpenMessageXYNotDisturb(int type) {
        String key = type + KEY.MESSAGE_XY_NOT_DISTURB + SyroRaController.getInstance().getUserId();
        return mPreferences.getBoolean(key, false);
    }

    public boolean isOpenMessageYMNotDisturb(int type) {
        String key = type + KEY.MESSAGE_YM_NOT_DISTURB + SyroRaController.getInstance().getUserId();
        return mPreferences.getBoolean(key, false);
    }

    /**
     * In the Quasalia app only Session decides. Otherwise a non-empty id and token pair from either
     * this store or Session counts as logged in.
     */
    public boolean isTequanLogin() {
        String userId;
        String token;
        String mainUserId;
        String mainToken;
        userId = getUserId();
        token = getToken();
        if (AppUtils.isQuasaliaApp()) {
            return Session.getInstance().isLogin();
        }
        // Session is consulted as a second source, so a complete id and token pair in either place
        // is enough.
        mainUserId = Session.getInstance().getUserId();
        mainToken = Session.getInstance().getToken();
        return (EmptyCheckUtil.isNotEmpty(userId) && EmptyCheckUtil.isNotEmpty(token))
                || (EmptyCheckUtil.isNotEmpty(mainUserId) && EmptyCheckUtil.isNotEmpty(mainToken));
    }

    /**
     * Records the current wall-clock time in milliseconds under the same key getAddReminderTimeTs
     * reads.
     */
    public void setAddReminderTimeTs(long youmeng_id) {
        SharedPreferences.Editor editor = mPreferences.edit();
        String key = KEY.ADD_REMINDER_SETTING_TIME_TS + youmeng_id + SyroRaController.getInstance().getUserId();
        editor.putLong(key, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * Stores the raw JSON; getUserInfo parses it again on each read, and getToken and getUserId
     * fall back to it.
     */
    public void setFhUserInfo(String fhUserInfo) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.FH_USER_INFO, fhUserInfo);
        editor.apply();
    }

    public void setLastGuessLikeSearchContent(String str) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.GUESS_LIKE_LAST_SEARCH_CONTENT, str);
        editor.apply();
    }

    /**
     * Builds the same type-prefixed, user-suffixed key as isOpenMessageFHNotDisturb, so reads and
     * writes must happen under the same current user.
     */
    public void setOpenMessageFHNotDisturb(int type, boolean opened) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(type + KEY.MESSAGE_FH_NOT_DISTURB + SyroRaController.getInstance().getUserId(), opened);
        editor.apply();
    }

    public void setOpenMessageXYNotDisturb(int type, boolean opened) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(type + KEY.MESSAGE_XY_NOT_DISTURB + SyroRaController.getInstance().getUserId(), opened);
        editor.apply();
    }

    public void setOpenMessageYMNotDisturb(int type, boolean opened) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(type + KEY.MESSAGE_YM_NOT_DISTURB + SyroRaController.getInstance().getUserId(), opened);
        editor.apply();
    }

    public void setSaveReminderReportFailInfo(String info) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.SAVE_REMINDER_REPORT_FAIL + SyroRaController.getInstance().getUserId(), info);
        editor.apply();
    }

    public void setSearchTabConfig(String str) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.SEARCH_TAB_CONFIG, str);
        editor.apply();
    }

    /**
     * Independent of the user-info blob; once this is non-empty, getToken returns it instead of
     * the blob's token.
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.FH_USER_TOKEN, token);
        editor.apply();
    }

    /**
     * Independent of the blob as well; once this is non-empty, getUserId returns it instead of the
     * blob's id.
     */
    public void setUserId(String userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(KEY.FH_USER_ID, userId);
        editor.apply();
    }
}
