/*
 * Static wrappers that pass caught exceptions and named events, optionally with string key-value
 * attributes, to the MobclickAgent analytics SDK.
 */
package com.library.util.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计报告类
 */
public class CrashReporter {
    /** 报告捕获到的异常 */
    public static void reportTryCatchException(Context context, Throwable throwable) {
        // A null context or throwable skips the report silently.
        if (context != null && throwable != null) {
            MobclickAgent.reportError(context, throwable);
        }
    }

    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }


    public static void onEvent(Context context, String eventID, HashMap<String, String> map) {
        MobclickAgent.onEvent(context, eventID, map);
    }
}
