package com.quavolix.android.react.convert;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

/** Turns what JS passes to a request (method name, headers, params) into Java values. */
public class ParamConverter {

    /** 0 GET (also for an unknown method), 1 POST, 2 PUT, 3 DELETE. */
    public static int toRequestType(String method) {
        if (method == null) return 0;
        switch (method.trim().toUpperCase()) {
            case "POST": return 1;
            case "PUT": return 2;
            case "DELETE": return 3;
            default: return 0;
        }
    }

    /** Every value as text; nested maps and arrays as their JSON-like text. Never null. */
    public static Map<String, String> toStringMap(ReadableMap map) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> e : toObjectMap(map).entrySet()) {
            Object v = e.getValue();
            // whole numbers come from JS as doubles: 3.0 is sent as "3"
            if (v instanceof Double && (Double) v == Math.rint((Double) v) && !Double.isInfinite((Double) v)) v = ((Double) v).longValue();
            out.put(e.getKey(), v == null ? "" : v.toString());
        }
        return out;
    }

    /** The map as plain Java values (nested maps and lists included). Never null. */
    public static Map<String, Object> toObjectMap(ReadableMap map) {
        if (map == null) return new HashMap<>();
        return new HashMap<>(map.toHashMap());
    }
}
