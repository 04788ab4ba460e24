/*
 * Process-wide singleton that reads and writes typed values in one private SharedPreferences file,
 * adding a fixed prefix to every key before it reaches the file. The file is opened once, in the
 * private constructor, from the context held by AppContextHolder. Each write opens a fresh editor
 * and commits it synchronously.
 */
package com.oblatia.period.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.app.AppContextHolder;

public class PreferenceStore {

    // SharedPreferences的文件名
    private static final String PREFS_NAME = "FlutterSharedPreferences";
    /**
     * Prepended by prefixKey, so a get or put with key count touches the stored entry
     * flutter.count.
     */
    private static final String KEY_PREFIX = "flutter.";

    private SharedPreferences preferences;
    private SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public static PreferenceStore getInstance() {
        return InstanceHolder.instance;
    }

    private String prefixKey(String key) {
        return KEY_PREFIX + key;
    }

    /**
     * 获取Boolean值
     */

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(prefixKey(key), defaultValue);
    }

    public long getLongValue(String key, long defaultValue) {
        return getLong(key,defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(prefixKey(key), defaultValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(prefixKey(key), defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(prefixKey(key), defValue);
    }

    public void putBoolean(String key, boolean defaultValue) {
        // commit writes to disk on the calling thread before returning, and its success flag is
        // not passed back to the caller.
        getEditor().putBoolean(prefixKey(key), defaultValue).commit();
    }

    public void putFloat(String key, float defaultValue) {
        getEditor().putFloat(prefixKey(key), defaultValue).commit();
    }

    public void putLongValue(String key, long defaultValue) {
        putLong(key,defaultValue);
    }

    public void putLong(String key, long defaultValue) {
        getEditor().putLong(prefixKey(key), defaultValue).commit();
    }

    public void putString(String key, String value) {
        getEditor().putString(prefixKey(key), value).commit();
    }

    private PreferenceStore() {
        // Runs on the first getInstance call, so AppContextHolder must already hold a context by
        // then.
        preferences = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The JVM initializes this holder class on first access, so creation is lazy and happens once
     * even across threads.
     */
    static class InstanceHolder {
        static PreferenceStore instance = new PreferenceStore();
    }
}
