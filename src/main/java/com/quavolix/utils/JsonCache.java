/*
 * A process-wide, in-memory store that keeps each object as a fastjson string and parses it back
 * into the requested class on read. Each get therefore returns a newly parsed object, not the
 * instance that was put.
 */
package com.quavolix.utils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class JsonCache {

    private static JsonCache instance;

    private JsonCache() {
    }

    public static JsonCache getInstance() {
        if (instance == null) {
            synchronized (JsonCache.class) {
                instance = new JsonCache();
            }
        }
        return instance;
    }

    /**
     * A plain HashMap, with no locking around reads or writes.
     */
    private Map<String, String> cache = new HashMap<>();

    public <T> T getAndRemove(String key, Class<T> clazz) {
        return get(key, clazz, true);
    }

    public <T> T get(String key, Class<T> clazz, boolean remove) {
        // A missing key returns null. A stored value that parses to null, such as an object put as
        // null, also returns null. Callers cannot tell these two cases apart.
        if (!cache.containsKey(key)) {
            return null;
        }
        T t = JSON.parseObject(cache.get(key), clazz);
        // The entry is removed only after a successful parse. If parsing throws, the entry stays
        // in the map.
        if (remove) {
            cache.remove(key);
        }
        return t;
    }

    public void put(String key, Object obj) {
        cache.put(key, JSON.toJSONString(obj));
    }

    public void remove(String key){
        cache.remove(key);
    }
}
