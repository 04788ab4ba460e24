package com.oblatia.framework.statistics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Counting events and page times, reported through the Umeng agent. */
public class StatisticsAgent {

    public static void onEvent(Context context, String eventId) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventId);
        }
    }

    /** The values go as strings. */
    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        if (context == null) {
            return;
        }
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                values.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        MobclickAgent.onEvent(context, eventId, values);
    }

    public static void sendUmengEvent(Context context, String eventId, Map<String, ?> params) {
        onEvent(context, eventId, params);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /** Saves what the agent holds before the process ends. */
    public static void flush(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
