package com.oblatia.framework.preference;

import android.content.Context;

import com.oblatia.framework.storage.PreferenceHelper;

/** The framework's settings under this package's name: see storage.PreferenceHelper. */
public class PreferenceUtils extends PreferenceHelper {

    public static void saveInt(String key, int value, Context context) {
        putInt(key, value, context);
    }
}
