/*
 * Wraps one named MMKV store with typed get and put methods. The constructors open the store
 * eagerly through openStore. openStore fetches the instance from MmkvManager under a lock on
 * MMKV.class, then imports the same-named SharedPreferences once, guarded by the isDataMoved flag.
 * Unlike MmkvCacheManager, this import leaves the old SharedPreferences in place. Every accessor
 * goes through getMmkv, so after close releases the instance the next call reopens it. String
 * reads and writes are skipped when StringUtils.isNull rejects the store name.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.util.Set;

public class MmkvStore {
    private String storeName = "";
    private boolean autoSync = true;
    private MMKV mmkv;
    private Context context;
    /**
     * Static, so one setting covers every MmkvStore. It starts false, so close does nothing until
     * setAllowClose(true) is called.
     */
    private static boolean allowClose;

    public MmkvStore(Context context, String storeName, boolean autoSync) {
        this.storeName = storeName;
        this.context = context;
        this.autoSync = autoSync;
        openStore(context, storeName);
    }

    public MmkvStore(Context context, String storeName) {
        this.storeName = storeName;
        this.context = context;
        openStore(context, storeName);
    }

    /**
     * Reopens lazily after close has set the field to null, and the migration check in openStore
     * runs again.
     */
    private MMKV getMmkv() {
        if(mmkv != null){
            return mmkv;
        }
        return mmkv = openStore(context, storeName);
    }

    private MMKV openStore(Context context, String storeName) {
        if (mmkv == null) {
            // The lock is on MMKV.class, so it is shared by every MmkvStore, not only this one.
            synchronized (MMKV.class) {
                if (mmkv == null) {
                    mmkv = MmkvManager.getInstance().getMmkv(storeName);
                }
            }
        }
        // Runs on every openStore call. Once the flag is stored, this is a single read.
        if (!mmkv.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sp);
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        return mmkv;
    }

    public static void setAllowClose(boolean allowClose) {
        MmkvStore.allowClose = allowClose;
    }

    public void clear() {
        getMmkv().clear();
    }

    // Closes the instance only when closing is allowed globally; the next access reopens it.
    public void close() {
        try {
            if (allowClose) {
                if (null != mmkv) {
                    mmkv.close();
                    mmkv = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean contains(Context context, String key) {
        return getMmkv().contains(key);
    }

    public String[] allKeys() {
        return getMmkv().allKeys();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getMmkv().getBoolean(key, defaultValue);
    }

    /**
     * The long default widens to float, so getFloat(key, 5L) returns 5.0f for a missing key.
     */
    public float getFloat(String key, long defaultValue) {
        return getMmkv().getFloat(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getMmkv().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getMmkv().getLong(key, defaultValue);
    }

    /**
     * Reads through the same store as getLong.
     */
    @Deprecated
    public long getLongLegacy(String key, Context context, long defaultValue) {
        return getMmkv().getLong(key, defaultValue);
    }

    @Deprecated
    public MMKV getStore() {
        return getMmkv();
    }

    public String getString(String key, String defaultValue) {
        // A store name that StringUtils.isNull rejects makes reads return defaultValue without
        // opening the store. Only the string accessors check this.
        if (StringUtils.isNull(storeName)) {
            return defaultValue;
        }
        return getMmkv().getString(key, defaultValue);
    }

    /**
     * A null key returns null, not defaultValues.
     */
    public Set<String> getStringSet(String key, @Nullable Set<String> defaultValues) {
        if (key == null) {
            return null;
        }
        return getMmkv().getStringSet(key, defaultValues);
    }

    /**
     * A null key or a null set makes the call do nothing.
     */
    public void putStringSet(String key, Set<String> sets) {
        if (sets == null || key == null) {
            return;
        }
        getMmkv().putStringSet(key, sets);
    }

    /**
     * A null key makes the call do nothing.
     */
    public void remove(String key) {
        if (key == null) {
            return;
        }
        getMmkv().remove(key);
    }

    public void putBoolean(String key, boolean value) {
        getMmkv().putBoolean(key, value);
    }

    public void putFloat(String key, float value) {
        getMmkv().putFloat(key, value);
    }

    public void putInt(String key, int value) {
        getMmkv().putInt(key, value);
    }

    public void putLong(String key, long value) {
        getMmkv().putLong(key, value);
    }

    public void putString(String key, String value) {
        // Mirrors getString: with a rejected store name, the write is silently dropped.
        if (StringUtils.isNull(storeName)) {
            return;
        }
        getMmkv().putString(key, value);
    }

    // The same reads and writes under the numbered names that callers use.

    public boolean getBoolean2(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public int getInt2(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getLong2(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public String getString3(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void putBoolean3(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putInt2(String key, int value) {
        putInt(key, value);
    }

    public void putLong2(String key, long value) {
        putLong(key, value);
    }

    public void putString3(String key, String value) {
        putString(key, value);
    }

    public void clear3() {
        clear();
    }

    public boolean contains2(Context context, String key) {
        return contains(context, key);
    }

    public void remove2(String key) {
        remove(key);
    }
}
