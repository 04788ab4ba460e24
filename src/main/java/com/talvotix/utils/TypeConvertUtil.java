package com.talvotix.utils;

import com.library.util.JsonUtil;

/** Turns an object handed across modules into the caller's type: as it is, from its JSON text, or through JSON. */
public class TypeConvertUtil {
    public static <T> T safeTypeConvert(Object value, Class<T> cls) {
        if (value == null || cls == null) return null;
        if (cls.isInstance(value)) return cls.cast(value);
        try {
            return JsonUtil.fromJson(value instanceof String ? (String) value : JsonUtil.toJson(value), cls);
        } catch (Exception e) {
            return null;
        }
    }
}
