package com.oblatia.common.apm.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The APM's small stored values (preferences file "apm_platform"); strings, ints, longs and booleans. */
public class PlatformLoginHelper {
    private static SharedPreferences prefs(Context context) { return context.getSharedPreferences("apm_platform", Context.MODE_PRIVATE); }

    /** The stored value of the key, of the default's type; the default when unset or of another type. */
    public static Object getValue(Context context, String key, Object def) {
        try {
            SharedPreferences p = prefs(context);
            if (!p.contains(key)) return def;
            if (def instanceof Integer) return p.getInt(key, (Integer) def);
            if (def instanceof Long) return p.getLong(key, (Long) def);
            if (def instanceof Boolean) return p.getBoolean(key, (Boolean) def);
            return p.getString(key, def == null ? null : def.toString());
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (value instanceof Integer) e.putInt(key, (Integer) value);
        else if (value instanceof Long) e.putLong(key, (Long) value);
        else if (value instanceof Boolean) e.putBoolean(key, (Boolean) value);
        else e.putString(key, value == null ? null : value.toString());
        e.apply();
    }
}
