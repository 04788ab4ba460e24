/*
 * ORMLite row holding cached privacy-policy dialog data, keyed by a String id column, with a local
 * and a server version number kept side by side so callers can compare them. @Keep stops code
 * shrinking from renaming or removing the class, so its fields keep the names the database mapping
 * uses.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 隐私协议信息表
 */
@Keep
public class PrivacyCacheInfo implements Serializable {

    /**
     * Fixed key value for this table's cached entry; it is used as the row id, so changing it
     * makes rows saved under the old value unreachable by this key.
     */
    public final static String PRIVACY_UPDATE_DIALOG_CACHE_KEY = "UHJpdmFjeVBvbGljeVVwZGF0ZURpYWxvZ0NhY2hlS2V5";
    /**
     * 保持serialVersionUID一致，否则在反序列操作的时候报异常InvalidClassException
     */
    private static final long  serialVersionUID               = -7698191814515039728L;
    /**
     * 缓存目录的key
     */
    @DatabaseField(id = true)
    private String             key;

    /**
     * 缓存的版本号,用于判断前端缓存的版本是否可用
     */
    @DatabaseField
    private int                localVersion;

    /**
     * 服务端隐私协议版本号
     */
    @DatabaseField
    private int                serverVersion;

    /**
     * 弹窗数据
     */
    @DatabaseField
    private String             cacheData;

    /**
     * Returns the stored dialog payload as a raw String; nothing here parses it.
     */
    public String getCacheData() {
        return cacheData;
    }

    /**
     * 缓存的key
     */
    public String getKey() {
        return key;
    }

    /**
     * 客户端缓存版本号
     */
    public int getLocalVersion() {
        // Returns 0 when the value was never set or loaded, which is the default for an int field.
        return localVersion;
    }

    /**
     * Like localVersion, this defaults to 0 until set.
     */
    public int getServerVersion() {
        return serverVersion;
    }

    public void setCacheData(String cacheData) {
        this.cacheData = cacheData;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalVersion(int localVersion) {
        this.localVersion = localVersion;
    }

    public void setServerVersion(int serverVersion) {
        this.serverVersion = serverVersion;
    }
}
