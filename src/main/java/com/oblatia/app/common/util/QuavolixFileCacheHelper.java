/*
 * Stores string values one per file, named from a group and key, and serves reads from two
 * in-memory maps keyed by that file name before falling back to the file. A write builds a fresh
 * QuavolixFileCache, puts it in savingCaches and softCaches, then saves it on a ThreadUtil task
 * whose finish removes it from savingCaches. Because findCache checks savingCaches first, a value
 * can be read back before its save ends. Reads go through loadValue, either on the caller's thread
 * via getStringInGroup, which may toast a warning on the main thread, or on a task via loadAsync.
 */
package com.oblatia.app.common.util;

import android.os.Looper;

import com.quavolix.cache.QuavolixFileCache;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Keeps one QuavolixFileCache per group and key, each with its own file. Reads check caches with a
 * pending save first, then soft-referenced ones, then the file on disk.
 */
public class QuavolixFileCacheHelper {
    private static final String TAG = "QuavolixFileCacheHelper";

    /**
     * Caches held only by soft references, keyed by the built file name; the GC may clear them,
     * and findCache drops an entry once its referent is gone.
     */
    private HashMap<String, SoftReference<QuavolixFileCache>> softCaches = new HashMap<String, SoftReference<QuavolixFileCache>>();
    /**
     * Caches whose background save has not finished, held strongly so a read during the save
     * returns the value just written; the save task's onFinish removes each entry.
     */
    private HashMap<String, QuavolixFileCache> savingCaches = new HashMap<>();

    private QuavolixFileCacheHelper() {
    }

    private QuavolixFileCache createCache(String group, String key) {
        return new QuavolixFileCache(AppContextHolder.getContext(), buildFileName(group, key));
    }

    /**
     * Returns the pending-save cache for the file name if there is one, else the soft-referenced
     * one, else null; any exception is printed and also yields null.
     */
    private QuavolixFileCache findCache(String group, String key) {
        QuavolixFileCache cache = null;
        try {
            String fileName = buildFileName(group, key);
            cache = savingCaches.get(fileName);
            if (cache == null) {
                SoftReference<QuavolixFileCache> softRef = softCaches.get(fileName);
                if (softRef != null) {
                    LogUtils.logDebug(TAG, "取到缓存");
                    cache = softRef.get();
                    if (cache == null) {
                        LogUtils.logDebug(TAG, "缓存被回收");
                        // Dropping the cleared reference lets the next lookup go straight to a
                        // disk restore.
                        softCaches.remove(fileName);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    private String buildFileName(String group, String key) {
        String fileName;
        if (group == null) {
            group = "";
        }
        // The group is trimmed but the key is not: group " a " and key "b" give "a_b", and a null
        // or empty group gives "_b", which is what the ungrouped methods use.
        fileName = group.trim() + "_" + key;
        LogUtils.logDebug(TAG, "fileName=" + fileName);
        return fileName;
    }

    public static QuavolixFileCacheHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization guards that creation.
     */
    private static class InstanceHolder {
        static QuavolixFileCacheHelper instance = new QuavolixFileCacheHelper();
    }

    private boolean isTimingEnabled() {
        ConfigManager cm = ConfigManager.getInstance(AppContextHolder.getContext());
        // Checks run in any non-product build, or in a product build with testing enabled.
        return !cm.isProduct() || cm.isTestEnabled();
    }

    /**
     * On a miss it restores the file and keeps the cache only when restore reports success, so a
     * failed restore is retried from disk next time. A missing value comes back as the empty
     * string instead of null.
     */
    private synchronized String loadValue(String group, String key) {
        QuavolixFileCache cache = findCache(group, key);
        if (cache == null) {
            cache = createCache(group, key);
            if (cache.restore()) {
                cacheSoftRef(buildFileName(group, key), cache);
            }
        }
        String v = cache.get(key, String.class);
        if (v == null) {
            v = "";
        }
        return v;
    }

    private void cacheSoftRef(String cacheKey, QuavolixFileCache value) {
        if (value != null) {
            SoftReference<QuavolixFileCache> sr = new SoftReference<>(value);
            softCaches.put(cacheKey, sr);
        }
    }

    /**
     * 检查数据加载是不是在主线程
     *
     * @param key 缓存的key
     */
    private void warnMainThreadLoad(String key) {
        // Only non-empty keys are checked, and only when isTimingEnabled holds; the toast fires
        // when the calling thread's looper is the main looper.
        if (StringUtils.isNotEmpty(key) && isTimingEnabled()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                String msg = "发现在主线程进行耗时数据加载 key:" + key;
                ToastUtils.showToast(AppContextHolder.getContext(), msg);
                LogUtils.logDebug(TAG, msg);
            }
        }
    }

    public boolean containsKey(String key) {
        return containsKeyInGroup("", key);
    }

    /**
     * On a miss it restores from disk but does not keep the restored cache, so each miss reads the
     * file again. Elapsed time is logged on both paths, and any exception reports false.
     */
    public boolean containsKeyInGroup(String group, String key) {
        long t1 = System.currentTimeMillis();
        try {
            QuavolixFileCache cache = findCache(group, key);
            if (cache == null) {
                cache = createCache(group, key);
                cache.restore();
            }
            LogUtils.logDebug(TAG, "containsKey 耗时:" + (System.currentTimeMillis() - t1));
            return cache.containsKey(key);
        }catch (Exception e) {
            e.printStackTrace();
            LogUtils.logDebug(TAG, "containsKey 耗时:" + (System.currentTimeMillis() - t1));
            return false;
        }
    }

    public String getString(String key) {
        return getStringInGroup("", key);
    }

    public String getStringInGroup(String group, String key) {
        warnMainThreadLoad(key);
        return loadValue(group, key);
    }

    public void getStringAsync(String key, final CallBack callBack) {
        loadAsync("", key, callBack);
    }

    /**
     * Runs loadValue on a ThreadUtil task and hands the string to the callback in onFinish; a null
     * callback just discards the result.
     */
    public void loadAsync(final String group, final String key, final CallBack callBack) {
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return loadValue(group, key);
            }

            @Override
            public void onFinish(Object result) {
                if (callBack != null) {
                    callBack.onResult((String) result);
                }
            }
        });
    }

    public synchronized void putString(String key, String value) {
        putStringInGroup("", key, value);
    }

    /**
     * The new cache starts empty rather than restored and holds only this key's value, since each
     * group and key has its own file. It enters savingCaches before the save task starts, and the
     * soft reference keeps it findable after onFinish removes the pending entry.
     */
    public synchronized void putStringInGroup(String group, String key, String value) {
        final String cacheKey = buildFileName(group, key);
        final QuavolixFileCache cache = createCache(group, key);
        cache.put(key, value);
        savingCaches.put(cacheKey, cache);
        cacheSoftRef(cacheKey, cache);
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return cache.save();
            }

            @Override
            public void onFinish(Object result) {
                // The entry is removed whatever the result, so after a failed save only the
                // soft-referenced copy stays in memory.
                savingCaches.remove(cacheKey);
                if ((Boolean) result) {
                    LogUtils.logDebug(TAG, "存入成功");
                } else {
                    LogUtils.logDebug(TAG, "数据存储失败，请排查下原因");
                }
                LogUtils.logDebug(TAG, "cacheHashMap size=" + softCaches.size());
            }
        });
    }

    public interface CallBack {
        void onResult(String value);
    }

}
