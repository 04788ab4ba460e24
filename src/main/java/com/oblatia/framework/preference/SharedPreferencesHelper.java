package com.oblatia.framework.preference;

import android.content.Context;

import com.oblatia.framework.app.AppContextHolder;

/** The framework's shared settings file, reached without a context. */
public class SharedPreferencesHelper {
    private static final String NAME = "framework_preferences";

    public static void saveString(String key, String value) {
        AppContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
