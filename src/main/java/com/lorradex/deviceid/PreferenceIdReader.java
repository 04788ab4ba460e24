package com.lorradex.deviceid;

import android.content.SharedPreferences;

/** Reads the advertising id that an earlier run kept in the caller's preferences. */
final class PreferenceIdReader {
    static final String KEY = "oaid";

    static String read(SharedPreferences preferences) {
        return preferences == null ? null : preferences.getString(KEY, null);
    }
}
