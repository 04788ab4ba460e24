package com.quavolix.android.react.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.Map;

/**
 * Turns fastjson objects into the maps and arrays React's JS receives, nested values included.
 * Numbers become int when they fit, otherwise double; null input gives an empty map or array.
 */
public class JsonConverter {

    public static WritableNativeMap toWritableMap(JSONObject object) {
        WritableNativeMap map = new WritableNativeMap();
        if (object == null) return map;
        for (Map.Entry<String, Object> e : object.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (v == null) map.putNull(k);
            else if (v instanceof JSONObject) map.putMap(k, toWritableMap((JSONObject) v));
            else if (v instanceof JSONArray) map.putArray(k, toWritableArray((JSONArray) v));
            else if (v instanceof Boolean) map.putBoolean(k, (Boolean) v);
            else if (isInt(v)) map.putInt(k, ((Number) v).intValue());
            else if (v instanceof Number) map.putDouble(k, ((Number) v).doubleValue());
            else map.putString(k, v.toString());
        }
        return map;
    }

    public static WritableNativeArray toWritableArray(JSONArray array) {
        WritableNativeArray out = new WritableNativeArray();
        if (array == null) return out;
        for (Object v : array) {
            if (v == null) out.pushNull();
            else if (v instanceof JSONObject) out.pushMap(toWritableMap((JSONObject) v));
            else if (v instanceof JSONArray) out.pushArray(toWritableArray((JSONArray) v));
            else if (v instanceof Boolean) out.pushBoolean((Boolean) v);
            else if (isInt(v)) out.pushInt(((Number) v).intValue());
            else if (v instanceof Number) out.pushDouble(((Number) v).doubleValue());
            else out.pushString(v.toString());
        }
        return out;
    }

    private static boolean isInt(Object v) {
        if (!(v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte)) return false;
        long l = ((Number) v).longValue();
        return l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE;
    }

    public static WritableNativeMap convert(JSONObject object) {
        return toWritableMap(object);
    }

    public static WritableNativeArray convert(JSONArray array) {
        return toWritableArray(array);
    }

    public static WritableNativeMap convertObject(JSONObject object) {
        return toWritableMap(object);
    }

    public static WritableNativeArray convertArray(JSONArray array) {
        return toWritableArray(array);
    }
}
