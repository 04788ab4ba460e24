package com.quasalia.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Ties the analytics to the signed-in user.
 */
public class UserAnalytics {

    public static void login(Context context, String userId, String userName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userName", userName);
        AnalyticsUtil.onEvent(context, "user_login", map);
    }

    public static void onLogin(Context context, String userId, String userName) {
        login(context, userId, userName);
    }

    /** The user id as the pages that take it signed want it. */
    public static String encryptUserId(String userId) {
        return SecurityUtil.getUserSign(userId);
    }
}
