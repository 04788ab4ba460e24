/*
 * Reads typed values from an MmkvStore, falling back to values from PreferenceHelper, and hands
 * out named MmkvStore instances from a soft-reference cache. When the store lacks a key, each
 * static getter reads the PreferenceHelper value and writes it into the store before returning it.
 * getStore, reached through the holder-class singleton, reuses a cached store until the garbage
 * collector clears it and then builds and caches a new one.
 */
package com.oblatia.framework.util;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

@SuppressWarnings("unused")
public class PreferenceCache {

    /**
     * Maps store name to a soft reference so unused stores can be reclaimed under memory pressure;
     * it is only read or written from getStore, under the instance lock.
     */
    private HashMap<String, SoftReference<MmkvStore>> cache = new HashMap<>();

    public static PreferenceCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null-safe membership test; the check uses the application Context from AppContextHolder
     * rather than one passed in.
     */
    private static boolean containsKey(MmkvStore store, String key) {
        return store != null && store.contains2(AppContextHolder.getContext(), key);
    }

    /**
     * 获取boolean值
     *
     * @param store        Mmkv获取存储的对象
     * @param key          存储字段的名称
     * @param defaultValue 默认值
     * @return boolean
     */
    public static boolean getBoolean(MmkvStore store, String key, boolean defaultValue) {
        if (store == null) {
            return defaultValue;
        } else {
            // On a miss the value from PreferenceHelper, called with this same defaultValue, is
            // written into the store before it is returned.
            if (containsKey(store, key)) {
                return store.getBoolean2(key, defaultValue);
            } else {
                boolean value = PreferenceHelper.getBoolean(AppContextHolder.getContext(), key, defaultValue);
                store.putBoolean3(key, value);
                return value;
            }
        }
    }

    /**
     * 获取int值
     *
     * @param store        Mmkv获取存储的对象
     * @param key          存储字段的名称
     * @param defaultValue 默认值
     * @return 返回了存储字段对应的值，如果不存在则为默认值
     */
    public static int getInt(MmkvStore store, String key, int defaultValue) {
        if (store == null) {
            return defaultValue;
        } else {
            if (containsKey(store, key)) {
                return store.getInt2(key, defaultValue);
            } else {
                // Same miss path as getBoolean, except the fallback read takes the key before the
                // Context.
                int value = PreferenceHelper.getInt(key, AppContextHolder.getContext(), defaultValue);
                store.putInt2(key, value);
                return value;
            }
        }
    }

    /**
     * 获取long值
     *
     * @param store        Mmkv获取存储的对象
     * @param key          存储字段的名称
     * @param defaultValue 默认值
     * @return 返回了存储字段对应的值，如果不存在则为默认值
     */
    public static long getLong(MmkvStore store, String key, long defaultValue) {
        if (store == null) {
            return defaultValue;
        } else {
            if (containsKey(store, key)) {
                return store.getLong2(key, defaultValue);
            } else {
                // Mirrors getInt for long values.
                long value = PreferenceHelper.getLong(key, AppContextHolder.getContext(), defaultValue);
                store.putLong2(key, value);
                return value;
            }
        }
    }

    /**
     * 获取String值，默认为""
     *
     * @param store Mmkv获取存储的对象
     * @param key   存储字段的名称
     * @return 返回了存储字段对应的值，如果不存在则为""
     */
    public static String getString(MmkvStore store, String key) {
        return getStringWithDefault(store, key, "");
    }

    /**
     * 获取String值
     *
     * @param store        Mmkv获取存储的对象
     * @param key          存储字段的名称
     * @param defaultValue 默认值
     * @return 返回了存储字段对应的值，如果不存在则为默认值
     */
    public static String getStringWithDefault(MmkvStore store, String key, String defaultValue) {
        if (store == null) {
            return defaultValue;
        } else {
            if (containsKey(store, key)) {
                return store.getString3(key, defaultValue);
            } else {
                String value = PreferenceHelper.getString(key, AppContextHolder.getContext());
                // A fallback value that StringUtils.isEmpty rejects is replaced by defaultValue
                // before being stored; through getString, defaultValue is "" so "" is stored
                // either way.
                if (StringUtils.isEmpty(value)) {
                    value = defaultValue;
                }
                store.putString3(key, value);
                return value;
            }
        }
    }

    /**
     * Builds a store bound to the application Context and registers it; only reached from
     * getStore, so the instance lock is held.
     */
    private MmkvStore createStore(String storeName) {
        MmkvStore spImpl = new MmkvStore(AppContextHolder.getContext(), storeName);
        cacheStore(storeName, spImpl);
        return spImpl;
    }

    private void cacheStore(String name, MmkvStore store) {
        if (store != null) {
            SoftReference<MmkvStore> softStore = new SoftReference<>(store);
            cache.put(name, softStore);
        }
    }

    /**
     * Returns the cached store for storeName while its soft reference still holds it, otherwise
     * builds and caches a new one; synchronized so two threads asking for one name cannot each
     * create and cache a store.
     */
    public synchronized MmkvStore getStore(String storeName) {
        MmkvStore spImpl;
        try {
            SoftReference<MmkvStore> softStore = cache
                    .get(storeName);
            if (softStore != null) {
                spImpl = softStore.get();
                if (spImpl == null) {
                    // A cleared reference is dropped here; createStore then puts a fresh reference
                    // under the same name.
                    cache.remove(storeName);
                }
            } else {
                spImpl = null;
            }
            if (spImpl == null) {
                spImpl = createStore(storeName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            spImpl = createStore(storeName);
        }
        return spImpl;
    }

    private PreferenceCache() {

    }

    /**
     * The instance is created when this holder class is first initialised, on the first
     * getInstance call, and class initialisation runs once.
     */
    private static class SingletonHolder {
        static PreferenceCache INSTANCE = new PreferenceCache();
    }
}
