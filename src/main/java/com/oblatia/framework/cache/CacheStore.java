package com.oblatia.framework.cache;

import android.content.Context;

import com.oblatia.framework.storage.SerializableStore;

import java.io.Serializable;
import java.util.List;

/** Objects kept on disk as JSON under a key (see SerializableStore). */
public class CacheStore {

    public static boolean saveObject(Context context, Serializable value, String key) {
        return SerializableStore.putObject(context, value, key);
    }

    public static <T> T getObject(Context context, String key, Class<T> tClass) {
        return SerializableStore.getObject(context, key, tClass);
    }

    public static <T> List<T> getObjectList(Context context, String key, Class<T> tClass) {
        return SerializableStore.getList(context, key, tClass);
    }
}
