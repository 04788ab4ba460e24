package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** One named SharedPreferences file. */
public class SharedPreferencesHelper {
    private final SharedPreferences prefs;

    public SharedPreferencesHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
