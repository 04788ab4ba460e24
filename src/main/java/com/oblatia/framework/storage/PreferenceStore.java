/*
 * Key-value store backed by MMKV that takes over a SharedPreferences file of the same name. The
 * constructor opens the default store "pref_base", and setPrefName switches every later read and
 * write to another id. The first time an id is opened, its old SharedPreferences contents are
 * imported into MMKV and the old file is emptied. Opened instances are cached per object by id, so
 * switching back and forth does not reopen them.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceStore {
    private static final String TAG = "PrefBase";
    public String prefName = "pref_base";
    private MMKV mmkv;
    /**
     * The cache belongs to each instance, so a new PreferenceStore starts empty and asks
     * MmkvManager again. The persisted isDataMoved flag still prevents a second import.
     */
    private Map<String, MMKV> cache = new ConcurrentHashMap<>();
    public Context context;

    public PreferenceStore(@NonNull Context context) {
        this.context = context;
        setPrefName(prefName);
    }

    /**
     * 缓存mmkv
     */
    private synchronized MMKV getOrCreateMmkv(Context context, String mmkvId) {
        MMKV mmkv = null;
        if (cache.containsKey(mmkvId)) {
            LogUtils.s(TAG, "----getCached");
            mmkv = cache.get(mmkvId);
            return mmkv;
        }
        // Assumes a non-null result; a null from MmkvManager would throw at the flag lookup below.
        mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
        // The isDataMoved flag is kept in the same MMKV store as the app's data, so it also
        // appears in getAllKeys and is wiped by clear2.
        boolean isMoved = mmkv.getBoolean("isDataMoved", false);
        if (!isMoved) {
            SharedPreferences oldPreference = context.getSharedPreferences(mmkvId, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(oldPreference);
            // The old file is cleared with a synchronous commit after the import, so afterwards
            // the data exists in only one place.
            oldPreference.edit().clear().commit();
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        cache.put(mmkvId, mmkv);
        LogUtils.s(TAG, "----add and getCached");
        return mmkv;
    }

    public void clear2() {
        mmkv.clear();
    }

    public boolean contains(String key) {
        return mmkv.contains(key);
    }

    public String[] getAllKeys() {
        return mmkv.allKeys();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mmkv.getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return mmkv.getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mmkv.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mmkv.getString(key, defaultValue);
    }

    public void putBoolean2(String key, boolean value) {
        mmkv.putBoolean(key, value);
    }

    public void putFloat(String key, Float value) {
        mmkv.putFloat(key, value);
    }

    public void putInt(String key, int value) {
        mmkv.putInt(key, value);
    }

    public void putLong(String key, long value) {
        mmkv.putLong(key, value);
    }

    public void putString(String key, String value) {
        mmkv.putString(key, value);
    }

    public void putStringSet(String key, Set<String> values) {
        if (values == null || key == null) {
            return;
        }

        mmkv.putStringSet(key,values);
    }

    public void remove(String key) {
        if (key == null) {
            return;
        }
        mmkv.remove(key);
    }

    public void setPrefName(@NonNull String prefName) {
        this.prefName = prefName;
        mmkv = getOrCreateMmkv(context, prefName);
        LogUtils.s(TAG, "setPrefName:" + prefName);
    }

}
