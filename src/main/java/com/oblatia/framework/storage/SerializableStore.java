/*
 * Persists objects as JSON text in MMKV. Each key gets its own MMKV instance whose id is the
 * prefix plus the key, and the JSON is stored under the bare key inside it. For example, key
 * "user" opens id "serializable-user" and writes the entry "user". Instances are cached
 * statically, and on first open each one imports and clears any SharedPreferences file with the
 * same id.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储任意可序列化对象
 */
@Deprecated
public class SerializableStore {
    private static String keyPrefix = "serializable-";
    private static Map<String, MMKV> mmkvCache = new ConcurrentHashMap<>();


    /**
     * 以JSON形式保存对象
     */
    public static boolean putObject(@NonNull Context context,@NonNull Serializable value, @NonNull String key) {
        return putString2(context, JSON.toJSONString(value), key);
    }

    /**
     * get 方法
     */
    @Nullable
    public static <T> T getObject(@NonNull Context context,@NonNull String key,@NonNull Class<T> tClass) {
        // Returns null both for a missing entry and for an empty key, because getString2 yields ""
        // or null and both count as empty.
        String resultStr = getString2(context, key);
        if (!StringUtils.isEmpty(resultStr)) {
            T t = JSON.parseObject(resultStr, tClass);
            return t;
        }
        return null;
    }

    /**
     * get list
     */
    @Nullable
    public static <T> List<T> getList(@NonNull Context context,@NonNull String key,@NonNull Class<T> tClass) {
        if (StringUtils.isEmpty(key)) {
            return null;
        }

        // Reads the same per-key entry as getString2 but parses it as a JSON array of tClass
        // elements.
        String result = getMmkv(context,  keyPrefix + key).getString(key, "");
        if (!StringUtils.isEmpty(result)) {
            List<T> list = JSON.parseArray(result, tClass);
            return list;
        }
        return null;
    }

    /**
     * @see 从持久化存取中取数数据，没有返回""
     */
    public static String getString2(@NonNull Context context,@NonNull String key) {
        // An empty key returns null while a missing entry returns "", so callers can tell the two
        // cases apart.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        return getMmkv(context,  keyPrefix + key).getString(key, "");
    }

    /**
     * 缓存mmkv
     */
    private synchronized static MMKV getMmkv(Context context,String mmkvId) {
        // Synchronized on the class so that two threads cannot both run the import for the same
        // id.
        MMKV mmkv = null;
        if(!mmkvCache.containsKey(mmkvId)) {
            mmkv = MmkvManager.getInstance().getMmkv(mmkvId);
            boolean isMoved = mmkv.getBoolean("isDataMoved", false);
            if (!isMoved) {
                SharedPreferences oldPreference = context.getSharedPreferences(mmkvId, Context.MODE_PRIVATE);
                mmkv.importFromSharedPreferences(oldPreference);
                oldPreference.edit().clear().commit();
                mmkv.edit().putBoolean("isDataMoved", true);
            }
            mmkvCache.put(mmkvId, mmkv);
        }else {
            mmkv = mmkvCache.get(mmkvId);
        }
        return mmkv;
    }


    public static boolean putString2(@NonNull Context context,@NonNull String value, @NonNull String key) {
        try {
            // Returns false for an empty key or for any exception while writing; otherwise returns
            // true.
            if (StringUtils.isEmpty(key)) {
                return false;
            }
            getMmkv(context, keyPrefix + key).putString(key, value);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static <T> T read(@NonNull Context context, @NonNull String key, @NonNull Class<T> tClass) {
        return getObject(context, key, tClass);
    }
}
