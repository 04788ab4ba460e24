/*
 * Row model for a local ORMLite-backed cache of mall data: key is the table's id column, so each
 * key string identifies at most one row, and the three public constants are the key values for the
 * cached mall groups. The payload is held as a single String alongside a version string.
 */
package com.talvotix.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 用于本地缓存
 * 各个商城相关的信息
 */

public class MallCacheInfo implements Serializable {

    /**
     * 福会内购作为主推的缓存key
     */
    public final static String FH_PRIVILEGE_MALL_CACHE_KEY = "fh_privilege_mall_cache_key";

    /**
     * 美购返利作为主推的缓存key
     */
    public final static String MC_PRIVILEGE_MALL_CACHE_KEY = "mc_privilege_mall_cache_key";
    /**
     * 缓存当前所有商城数据的key
     */
    public final static String ALl_MALL_CACHE_KEY          = "all_mall_cahce_key";
    /**
     * 保持serialVersionUID一致，否则在反序列操作的时候报异常InvalidClassException
     */
    private static final long   serialVersionUID           = 1394789097735241552L;
    /**
     * 缓存目录的key
     */
    @DatabaseField(id = true)
    private String              key;
    /**
     * 缓存的版本号,用于判断前端缓存的版本是否可用
     */
    @DatabaseField
    private String              cacheVersion;

    /**
     * 缓存的数据
     */
    @DatabaseField
    private String              cacheData;

    /**
     * Returns the cached payload exactly as stored in its String column; it is null if no data was
     * ever set.
     */
    public String getCacheData() {
        return cacheData;
    }

    public String getCacheVersion() {
        return cacheVersion;
    }

    public String getKey() {
        return key;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    public void setCacheVersion(String cacheVersion) {
        this.cacheVersion = cacheVersion;
    }

    /**
     * Sets the id column; giving a second object the same key makes it refer to the same row as
     * the first.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
