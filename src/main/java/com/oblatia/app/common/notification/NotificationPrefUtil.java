/*
 * Stores the notification prompt's state in PreferenceHelper under five fixed keys: app start
 * count, home-shown flag, show count, last show time and the interval between prompts. Increments
 * read the current value and write it plus one. The interval is stored in milliseconds and set in
 * days.
 */
package com.oblatia.app.common.notification;

import android.content.Context;

import com.oblatia.framework.storage.PreferenceHelper;

public class NotificationPrefUtil {

    private final static String APPSTART_KEY = "NotificationsPrefUtil_TIP_APPSTART";
    private final static String HOME_SHOW_KEY = "NotificationsPrefUtil_TIP_HOME_SHOW";
    private final static String SHOW_KEY = "NotificationsPrefUtil_TIP_SHOW";
    private final static String SHOW_TIME_KEY = "NotificationsPrefUtil_TIP_SHOW_TIME";
    private final static String SPACE_TIME_KEY = "NotificationsPrefUtil_TIP_SPACE_TIME";

    protected static int getAppStartCount(Context context) {
        return PreferenceHelper.getInt(APPSTART_KEY, context, 0);
    }

    protected static int getShowCount(Context context) {
        return PreferenceHelper.getInt(SHOW_KEY, context, 0);
    }

    /**
     * 0 means no show has been recorded, so an interval check passes at once.
     */
    protected static long getShowTime(Context context) {
        return PreferenceHelper.getLong(SHOW_TIME_KEY, context, 0L);
    }

    protected static long getSpaceTime(Context context) {
        /** 默认时间差是10天 */
        float defaultSpaceDays = 10;
        return PreferenceHelper.getLong(SPACE_TIME_KEY, context, daysToMillis
                (defaultSpaceDays));
    }

    protected static boolean isHomeShown(Context context) {
        return PreferenceHelper.getBoolean(context, HOME_SHOW_KEY, false);
    }

    /**
     * Counters read 0 when never written, so the first incrementAppStart stores 1.
     */
    protected static void incrementAppStart(Context context) {
        int tempShow = getAppStartCount(context);
        PreferenceHelper.putInt(APPSTART_KEY, tempShow + 1, context);
    }

    protected static void setAppStart(Context context, int value) {
        PreferenceHelper.putInt(APPSTART_KEY, value, context);
    }

    protected static void setHomeShown(Context context, boolean value) {
        PreferenceHelper.putBoolean(context, HOME_SHOW_KEY, value);
    }

    protected static void incrementShowCount(Context context) {
        int tempShow = getShowCount(context);
        setShowCount(context, tempShow + 1);
    }

    protected static void setShowCount(Context context, int value) {
        PreferenceHelper.putInt(SHOW_KEY, value, context);
    }

    protected static void setShowTime(Context context, long value) {
        PreferenceHelper.putLong(SHOW_TIME_KEY, context, value);
    }

    protected static void setSpaceDays(Context context, float value) {
        setSpaceTime(context, daysToMillis(value));
    }

    protected static void setSpaceTime(Context context, long value) {
        PreferenceHelper.putLong(SPACE_TIME_KEY, context, value);
    }

    private static long daysToMillis(float days) {
        // Computed in float, then the cast drops any fraction; whole and half days come out exact,
        // for example 10 gives 864,000,000.
        return (long) (days * 24.0F * 60.0F * 60.0F * 1000.0F);
    }

}
