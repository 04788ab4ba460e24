package com.talvotix.utils.kotlinext;

import java.util.HashMap;
import java.util.Map;

/** Null-safe map copies for handing platform maps to Kotlin code that expects non-null keys and values. */
public final class CheckNullTransformExtKt {
    private CheckNullTransformExtKt() {
    }

    /** A HashMap copy of map without null keys or values; empty for a null map. */
    public static <K, V> HashMap<K, V> transformNotNullMap(Map<K, V> map) {
        HashMap<K, V> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<K, V> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }
}
