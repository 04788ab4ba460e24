package com.oblatia.framework.storage;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

/** Lists kept on disk as JSON under a key (see SerializableStore); saving null empties the key. */
public class ObjectCacheUtils {

    public static boolean save(Context context, Serializable value, String key) {
        return SerializableStore.putObject(context, value, key);
    }

    public static <T> List<T> loadList(Context context, String key, Class<T> tClass) {
        return SerializableStore.getList(context, key, tClass);
    }
}
