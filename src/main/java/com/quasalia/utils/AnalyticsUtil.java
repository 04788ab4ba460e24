package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.library.util.analytics.CrashReporter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Analytics events and caught errors under the name the older screens use: the analytics agent
 * records them.
 */
public class AnalyticsUtil {

    /** Event ids of the older screens. */
    public static final String CATEGORY_TAB_CLICK = "category_tab_click", ACCOUNT_LOGIN_RESULT = "account_login_result",
            EVENT_NATIVE_SEARCH_OPEN = "native_search_open", EVENT_SEARCH_RESULT_OPEN = "search_result_open",
            PHONE_LOGIN_CLICK = "phone_login_click", PHONE_LOGIN_SUCCESS = "phone_login_success",
            PHONE_REGISTER_SUCCESS = "phone_register_success";

    public static void onEvent(Context context, String eventId) {
        CrashReporter.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        CrashReporter.onEvent(context, eventId, map);
    }

    /** An event with one label. */
    public static void onEvent(Context context, String eventId, String label) {
        HashMap<String, String> map = new HashMap<>();
        map.put("label", label);
        CrashReporter.onEvent(context, eventId, map);
    }

    /** An event labelled with a position. */
    public static void onEvent(Context context, String eventId, int position) {
        onEvent(context, eventId, String.valueOf(position));
    }

    public static void reportError(Context context, Throwable throwable) {
        CrashReporter.reportTryCatchException(context, throwable);
    }

    public static void logException(Context context, Throwable throwable) {
        reportError(context, throwable);
    }

    public static void trackException(Context context, Throwable throwable) {
        reportError(context, throwable);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
