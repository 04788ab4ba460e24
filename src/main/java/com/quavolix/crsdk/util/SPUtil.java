package com.quavolix.crsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;

/**
 * The ad SDK's stored values, in three stores: small values (counters, times, flags), values of
 * the user, and values of the app. A get gives back the stored value of the default's type, or
 * the default.
 */
public class SPUtil {
    private static SharedPreferences prefs(Context context, String name) {
        return (context != null ? context : AppContextHolder.getContext()).getSharedPreferences("crsdk_" + name, Context.MODE_PRIVATE);
    }

    private static Object get(SharedPreferences p, String key, Object def) {
        if (!p.contains(key)) return def;
        if (def instanceof Long) return p.getLong(key, (Long) def);
        if (def instanceof Integer) return p.getInt(key, (Integer) def);
        if (def instanceof Boolean) return p.getBoolean(key, (Boolean) def);
        if (def instanceof Float) return p.getFloat(key, (Float) def);
        return p.getString(key, def == null ? null : String.valueOf(def));
    }

    private static void set(SharedPreferences p, String key, Object value) {
        SharedPreferences.Editor e = p.edit();
        if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else if (value instanceof Float) e.putFloat(key, (Float) value);
        else e.putString(key, value == null ? null : String.valueOf(value));
        e.apply();
    }

    public static Object getSmallParam(String key, Object def) { return get(prefs(null, "small"), key, def); }
    public static void setSmallParam(String key, Object value) { set(prefs(null, "small"), key, value); }
    public static Object getUserParam(String key, Object def) { return get(prefs(null, "user"), key, def); }
    public static void setUserParam(String key, Object value) { set(prefs(null, "user"), key, value); }
    public static Object getAppParam(Context context, String key, Object def) { return get(prefs(context, "app"), key, def); }
    public static void setAppParam(String key, Object value) { set(prefs(null, "app"), key, value); }
}
