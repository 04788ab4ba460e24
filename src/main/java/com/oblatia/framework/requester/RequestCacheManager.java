/*
 * Keeps one RequestCalls per distinct request in a HashMap keyed by url, retryCount and params
 * body, and pairs them with one shared FileCache for stored entries. init must run before
 * getInstance, which otherwise returns null, and each init builds a fresh instance with an empty
 * map. The invalidate methods clear both the FileCache and the map. The timestamp and expiry
 * queries read only the FileCache, while containsEntry reads only the map.
 */
package com.oblatia.framework.requester;

import android.content.Context;

import com.oblatia.framework.requester.cache.FileCache;
import com.oblatia.framework.requester.cache.RequestCalls;
import com.oblatia.framework.requester.http.BufferCall;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求缓存管理，按请求地址、方法和参数缓存RequestCalls
 */
public final class RequestCacheManager {
    /**
     * In-memory map keyed by url, retryCount and params body, built with StringUtils.buildString.
     */
    private Map<String, RequestCalls> cache = new HashMap<String, RequestCalls>();
    /**
     * A single persistent store shared by every RequestCalls this manager creates. It is built
     * once, in the constructor, from the context.
     */
    private FileCache cacheManager;
    private static RequestCacheManager instance;
    private Context context;

    private RequestCacheManager(Context context) {
        this.context = context;
        cacheManager = new FileCache.FileCacheBuilder()
                .setContext(this.context)
                .build();

    }

    /**
     * 删除匹配的相应url的缓存
     * @param url
     * @param retryCount
     */
    private void removeMatching(String url, int retryCount) {
        // This key omits the body, and the loop matches with contains rather than equals. That
        // lets keys that were also built with a body match as well.
        String keyToRemove = StringUtils.buildString(url, retryCount);
        // An explicit iterator is used so entries can be removed during the walk without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<String, RequestCalls>> iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, RequestCalls> entry = iterator.next();
            if (entry.getKey().contains(keyToRemove)) {
                iterator.remove();
            }
        }
    }

    private void removeEntry(String url, int retryCount, HttpParams params) {
        // A null params maps to an empty body, the same rule getOrCreateCache uses, so both build
        // the same key for the same request.
        String body = params == null ? "" : params.getBody();
        String keyToRemove = StringUtils.buildString(url, retryCount, body);
        cache.remove(keyToRemove);
    }

    private RequestCalls getOrCreateCache(HttpCall call) {
        String url = call.getUrl();
        int retryCount = call.getRetryCount();
        HttpParams params = null;
        // If getParams throws, the trace is printed and the key is built with an empty body. Such
        // a call then shares its entry with a parameterless call to the same url and retryCount.
        try {
            params = call.getParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = params == null ? "" : params.getBody();
        String cacheKey = StringUtils.buildString(url, retryCount, body);

        // Calls with an equal key get back the first RequestCalls built, which holds the first
        // HttpCall; later call objects are not stored.
        if (cache.containsKey(cacheKey)) {
            return cache.get(cacheKey);
        } else {
            RequestCalls requestCalls = new RequestCalls.RequestCallsBuilder().setCall(call)
                    .setFileCache(cacheManager).build();
            cache.put(cacheKey, requestCalls);
            return requestCalls;
        }
    }


    /**
     * 使用前需初始化上下文
     * @param context
     */
    public static void init(Context context) {
        instance = new RequestCacheManager(context);
    }

    public static RequestCacheManager getInstance() {
        return instance;
    }

    public void clearAll() {
        cacheManager.clearFiles();
        cache.clear();
    }

    /**
     * Clears stored entries for the url and retryCount first, then the in-memory ones, whatever
     * their body.
     */
    public void invalidate(String url, int retryCount) {
        cacheManager.removeByKey(url, retryCount);
        removeMatching(url, retryCount);
    }

    public void invalidateWithParams(String url, int retryCount, HttpParams params) {
        cacheManager.removeEntry(url, retryCount, params);
        removeEntry(url, retryCount, params);
    }
    /**
     * Gets the BufferCall from the RequestCalls for this key, creating that RequestCalls on first
     * use.
     */
    public <R> BufferCall<R> createBufferCall(HttpCall<R> call) {
        return getOrCreateCache(call).getBufferCall();
    }

    @Deprecated
    public RequestCalls getCacheCall(HttpCall httpCall) {
        return getOrCreateCache(httpCall);
    }

    public long getCacheTimestamp(String url, int retryCount) {
        long timestamp = cacheManager.getLastModified(url, retryCount);
        return timestamp;
    }

    public long getCacheTimestampWithParams(String url, int retryCount, HttpParams params) {
        long timestamp = cacheManager.getEntryLastModified(url, retryCount, params);
        return timestamp;
    }

    /**
     * Checks only the in-memory map, using the same key rule as getOrCreateCache.
     */
    public boolean containsEntry(String url, int retryCount, HttpParams params) {
        String body = params == null ? "" : params.getBody();
        String keyToRemove = StringUtils.buildString(url, retryCount, body);
        return cache.containsKey(keyToRemove);
    }

    /**
     * Counts as expired when the FileCache has no entry for this request. The in-memory map is not
     * consulted.
     */
    public boolean isExpired(String url, int retryCount, HttpParams params) {
        return !cacheManager.hasEntry(url, retryCount, params);
    }
}
