package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** The framework's key-value settings, kept in one SharedPreferences file. */
public class PreferenceHelper {
    private static final String NAME = "framework_preference";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static SharedPreferences sp(Context context) {
        return (context != null ? context : sContext).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return sp(context).getString(key, null);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveString(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static void setString(String key, String value, Context context) {
        putString(key, value, context);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(String key, Context context, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static void putInt(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(String key, Context context, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void putLong(String key, Context context, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void saveLong(String key, Context context, long value) {
        putLong(key, context, value);
    }
}
