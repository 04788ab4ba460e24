/*
 * Process-wide singleton that hands out MMKV instances by store name and caches each one after its
 * first open. Every accessor goes through getMmkv, which maps a null, empty or default name to
 * defaultName and then calls openMmkv. On the first open of a store that lacks the isDataMoved
 * flag, openMmkv imports the same-named SharedPreferences and empties them. setContext must run
 * before the first open, because opening reads appContext. Read and write helpers return null or
 * false when a store could not be opened.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MmkvCacheManager {
    /**
     * Keyed by the resolved store name, so each name is opened and checked for migration at most
     * once per process.
     */
    private Map<String, MMKV> mmkvCache;
    private String defaultName = "default";
    private Context appContext;

    private MmkvCacheManager() {
        mmkvCache = new ConcurrentHashMap<>();
    }

    public static MmkvCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    private synchronized MMKV openMmkv(Context context, String storeName) {
        // The cache check comes first, so the import below runs only on the first open in this
        // process.
        if (mmkvCache.containsKey(storeName)) {
            return mmkvCache.get(storeName);
        }
        MMKV mmkv = MmkvManager.getInstance().getMmkv(storeName);
        // Move the old SharedPreferences data into MMKV once, then empty the old file
        if (!mmkv.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sp);
            // commit clears the old file synchronously, so the same data is not imported a second
            // time.
            sp.edit().clear().commit();
            // The flag makes later opens, including those in a new process, skip the import.
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        mmkvCache.put(storeName, mmkv);
        return mmkv;
    }

    final void clearDefault() {
        getDefaultMmkv().edit().clear().apply();
    }

    final void clearNamed(String fileName) {
        getMmkv(fileName).edit().clear().apply();
    }

    /**
     * Only the first context is kept, and later calls are ignored.
     */
    public void setContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    final MMKV getDefaultMmkv() {
        return getMmkv(defaultName);
    }

    final synchronized MMKV getMmkv(String fileName) {
        // For example, getMmkv(""), getMmkv(null) and getMmkv("default") all resolve to the store
        // named defaultName.
        if (StringUtils.isEmpty(fileName) || fileName.equals(defaultName)) {
            fileName = null;
        }
        String realFileName = fileName == null ? defaultName : fileName;
        try {
            // Any exception while opening is logged, and the method returns null, which the
            // helpers below check for.
            return openMmkv(appContext, realFileName);
        } catch (Exception e) {
            LogUtils.m("FileCacheSP", e.getMessage());
        }
        return null;
    }

    final String getString(String key, String fileName) {
        MMKV mmkv = getMmkv(fileName);
        if (mmkv != null) {
            return mmkv.getString(key, null);
        }
        return null;
    }

    /**
     * When the store cannot be opened, this returns null, not defaultValue.
     */
    final String getStringOr(String key, String defaultValue, String fileName) {
        MMKV mmkv = getMmkv(fileName);
        if (mmkv != null) {
            return mmkv.getString(key, defaultValue);
        }
        return null;
    }

    final void deleteDefaultFile() {
        deleteFile(defaultName);
    }

    final void deleteFile(String fileName) {
        // Looks for "<fileName>.xml" under the app's database path. It does not touch the MMKV
        // store or the cached instance.
        File spFile = appContext.getDatabasePath(fileName + ".xml");
        if (spFile.exists()) {
            spFile.delete();
        }
    }

    final void removeKey(String key, String fileName) {
        MMKV mmkv = getMmkv(fileName);
        if (mmkv != null) {
            mmkv.edit().remove(key).apply();
        }
    }

    /**
     * Changes how later names resolve. Instances already cached under the old name stay in
     * mmkvCache.
     */
    final void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    final boolean putString(String key, String value, String fileName) {
        MMKV mmkv = getMmkv(fileName);
        if (mmkv != null) {
            mmkv.putString(key, value).apply();
            return true;
        }
        return false;
    }

    /**
     * Returns true when the store opened and the map is non-null, even if the map is empty.
     * Otherwise it returns false and writes nothing.
     */
    final boolean putAll(Map<String, String> datas, String fileName) {
        boolean result = false;
        MMKV mmkv = getMmkv(fileName);
        if ((null != mmkv) && (null != datas)) {
            for (Map.Entry<String, String> entry : datas.entrySet()) {
                mmkv.putString(entry.getKey(), entry.getValue());
            }
            result = true;
        }
        return result;

    }

    /**
     * The holder class creates the singleton the first time getInstance reads it.
     */
    public static class InstanceHolder {
        static MmkvCacheManager instance = new MmkvCacheManager();
    }
}
