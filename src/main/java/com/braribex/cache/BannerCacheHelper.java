/*
 * Reads and writes banner data kept in the shared Session singleton, storing each HomeBanner as a
 * JSON string. Top ads use one key and one cached payload. Multi-round ads keep one payload per
 * sort key, plus a map from sort key to id that saveSortAd writes back in full on each save.
 * Readers return null when nothing is cached, so callers must check before use.
 */
package com.braribex.cache;

import com.braribex.entity.HomeBanner;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * banner 缓存
 */

public class BannerCacheHelper {

    /**
     * banner第1处
     */
    public static final int TYPE_1 = 1;
    /**
     * banner第2处
     */
    public static final int TYPE_2 = 2;
    /**
     * banner第3处
     */
    public static final int TYPE_3 = 3;
    /**
     * banner第4处
     */
    public static final int TYPE_4 = 4;

    /**
     * session
     */
    private Session session;

    public BannerCacheHelper() {
        session = Session.getInstance();
    }

    /**
     * 获取顶部广告
     */
    public HomeBanner getSortUpAd(int type) {
        String cache = session.getSortUpAdCache();
        // An empty or missing cache yields null instead of a parse attempt.
        if (EmptyCheckUtil.isNotEmpty(cache)) {
            return JsonUtil.fromJson(cache, HomeBanner.class);
        }
        return null;
    }

    /**
     * 获取多轮广告
     */
    public HomeBanner getSortAd(int type, String key) {
        String cache = session.getSortAdCache(key);
        if (EmptyCheckUtil.isNotEmpty(cache)) {
            return JsonUtil.fromJson(cache, HomeBanner.class);
        }
        return null;
    }

    /**
     * 获取多轮广告key
     */
    public Map<String, String> getSortAdKeys(int type) {
        return session.getSortAdKeyMap();
    }

    /**
     * 获取顶部广告key
     */
    public String getSortUpKey(int type) {
        return session.getSortUpAdKey();
    }

    /**
     * 保存多轮广告
     * keyMap
     */
    public Map<String, String> saveSortAd(int type, Map<String, String> keyMap, String sortKey, String id, HomeBanner homeBanner) {
        // A null keyMap falls back to the stored map and then to a new empty one, so the first
        // save starts a fresh map.
        if (keyMap == null) {
            keyMap = getSortAdKeys(type);
            if (keyMap == null) {
                keyMap = new HashMap<>();
            }
        }
        keyMap.put(sortKey, id);
        // The payload is stored under sortKey before the updated key map is saved, and the same
        // map is returned so the caller can pass it to the next save.
        session.setSortAdCache(sortKey, JsonUtil.toJson(homeBanner));
        session.setSortAdKeys(keyMap);
        return keyMap;
    }

    /**
     * 保存顶部广告单轮
     */
    public void saveSortUpAd(int type, String key, HomeBanner homeBanner) {
        session.setSortUpAdKey(key);
        session.setSortUpAdCache(JsonUtil.toJson(homeBanner));
    }


}
