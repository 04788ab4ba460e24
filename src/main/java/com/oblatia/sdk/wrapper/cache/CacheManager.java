/*
 * Keeps one cache object per class name and cache name pair inside a lazily made, process-wide
 * singleton, with separate maps for file caches and backupable caches. The first getCache for a
 * key builds the cache from the static application context, attaches the shared encrypting
 * interceptor if asked, stores it and calls restore. Later calls return the stored object and
 * ignore the backupable flag. setAppContext must run before the first cache is built.
 */
package com.oblatia.sdk.wrapper.cache;

import android.content.Context;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.cache.QuavolixBackupableCache;
import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.sdk.core.AesCipherUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

/**
 * ClassName CacheManager
 * Description 缓存管理层
 */
public class CacheManager {

    private HashMap<String, QuavolixFileCache> fileCaches = new HashMap<>();
    private HashMap<String, QuavolixBackupableCache> backupableCaches = new HashMap<>();
    private AbstractQuavolixCache.Interceptor interceptor;

    /**
     * Uses the same key scheme as getFileCache, so one name pair can hold a cache in each map.
     */
    private QuavolixBackupableCache getBackupableCache(String className, String cacheName, boolean backupable) {
        String key = StringUtils.buildString(className, cacheName);
        QuavolixBackupableCache cache = backupableCaches.get(key);
        if (cache == null) {
            // appContext is read only here, at creation, so a context set later does not reach
            // caches already built.
            cache = new QuavolixBackupableCache(appContext, className, cacheName);
            if (backupable) {
                cache.setInterceptor(getInterceptor());
            }
            // The cache is stored before restore runs, so if restore throws the map still keeps
            // the unrestored cache.
            backupableCaches.put(key, cache);
            cache.restore();
        }
        return cache;
    }

    private QuavolixFileCache getFileCache(String className, String cacheName, boolean backupable) {
        String key = StringUtils.buildString(className, cacheName);
        QuavolixFileCache cache = fileCaches.get(key);
        if (cache == null) {
            cache = new QuavolixFileCache(appContext, className, cacheName);
            if (backupable) {
                cache.setInterceptor(getInterceptor());
            }
            fileCaches.put(key, cache);
            cache.restore();
        }
        return cache;
    }

    /** The file caches made so far, by their class and cache name. */
    public HashMap<String, QuavolixFileCache> getCacheMap() {
        return fileCaches;
    }

    /**
     * The holder class loads on the first getInstance, so class initialization builds the
     * singleton lazily and once.
     */
    private static class InstanceHolder {
        public static CacheManager INSTANCE = new CacheManager();
    }

    public static CacheManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AbstractQuavolixCache.Interceptor getInterceptor() {
        if (interceptor == null) {
            // Made on first need, then shared by every cache created with backupable set, in both
            // maps.
            interceptor = new AbstractQuavolixCache.Interceptor() {
                @Override
                public byte[] read(byte[] data) {
                    try {
                        // If decryption throws, the trace is printed and the stored bytes are
                        // returned as they are.
                        return AesCipherUtils.decrypt(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return data;
                }

                @Override
                public byte[] write(byte[] data) {
                    try {
                        // Likewise, if encryption throws, the plain bytes are what gets written.
                        return AesCipherUtils.encrypt(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return data;
                }
            };
        }
        return interceptor;
    }

    private CacheManager() {
    }

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public void removeCacheByName(String cacheName) {
        // A null class name builds the same key as getCache(cacheName) and getCache(cacheName,
        // backupable), so those caches are the ones dropped.
        removeCache(null, cacheName);
    }

    /**
     * 从缓存集合中移除一个缓存对象，并不删除缓存数据
     *
     * @param className 缓存父名称
     * @param cacheName 缓存名称
     */
    public void removeCache(String className, String cacheName) {
        String key = StringUtils.buildString(className, cacheName);
        // Both maps are checked, since the same key may be present in each.
        if (fileCaches.containsKey(key)) {
            fileCaches.remove(key);
        }
        if (backupableCaches.containsKey(key)) {
            backupableCaches.remove(key);
        }
    }

    public static final int TYPE_FILE = 0;
    public static final int TYPE_BACKUPABLE = 1;

    public AbstractQuavolixCache getCache(String cacheName) {
        return getCache(null, cacheName, false, TYPE_FILE);
    }

    public AbstractQuavolixCache getCache(String className, String cacheName) {
        return getCache(className, cacheName, false, TYPE_FILE);
    }

    public AbstractQuavolixCache getCache(String className, String cacheName, boolean backupable) {
        return getCache(className, cacheName, backupable, TYPE_FILE);
    }

    public AbstractQuavolixCache getCache(String className, String cacheName, boolean backupable, int type) {
        // Any type other than TYPE_BACKUPABLE, unknown values included, selects a file cache.
        if (type == TYPE_BACKUPABLE) {
            return getBackupableCache(className, cacheName, backupable);
        } else {
            return getFileCache(className, cacheName, backupable);
        }
    }

    public AbstractQuavolixCache getCache(String cacheName, boolean backupable) {
        return getCache(null, cacheName, backupable, TYPE_FILE);
    }

    /**
     * Both getters hand out the live maps, not copies.
     */
    public HashMap<String, QuavolixBackupableCache> getBackupableCaches() {
        return backupableCaches;
    }

    public HashMap<String, QuavolixFileCache> getFileCaches() {
        return fileCaches;
    }
}
