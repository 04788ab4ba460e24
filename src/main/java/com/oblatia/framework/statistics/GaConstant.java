package com.oblatia.framework.statistics;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The GA server and where the current visit came from: a push sets its process and the activity
 * it opens, and page events carry them (from-type 1 is a push).
 */
public class GaConstant {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static final String HOST = "https://ga.stats.example";
    private static volatile int fromType;
    private static volatile String fromParams = "";
    private static volatile int entryType;
    private static volatile String pushJumpedActivity = "";

    /** The GA host; TCP continuation events go to the same host. */
    public static String getHost(Context context, boolean isTcpContinue) {
        return HOST;
    }

    public static String getUrl(Context context, String path) {
        return getHost(context, false) + path;
    }

    public static int getFromType() {
        return fromType;
    }

    public static String getFromParams() {
        return fromParams;
    }

    public static String getSn() {
        return String.valueOf(entryType);
    }

    public static void setPushClientType(int type) {
        fromType = type;
    }

    public static void setPushProcess(String process) {
        fromParams = process;
    }

    public static void setPushEntryType(int type) {
        entryType = type;
    }

    public static String getPushJumpedActivity() {
        return pushJumpedActivity;
    }

    public static void setPushJumpedActivity(String activity) {
        pushJumpedActivity = activity;
    }

    public static void setJumpActivity(String activity) {
        setPushJumpedActivity(activity);
    }
}
