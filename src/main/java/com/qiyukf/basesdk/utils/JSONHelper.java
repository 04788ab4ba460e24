package com.qiyukf.basesdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe reads and writes of org.json values: a missing key, a wrong type or unparsable text
 * gives null, 0 or false instead of an exception.
 */
public class JSONHelper {
    public static JSONObject parse(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray parseArray(String text) {
        try {
            return text == null ? null : new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject o, String key) {
        return o == null || o.isNull(key) ? null : o.optString(key, null);
    }

    public static int getInt(JSONObject o, String key) {
        return o == null ? 0 : o.optInt(key);
    }

    public static long getLong(JSONObject o, String key) {
        return o == null ? 0 : o.optLong(key);
    }

    public static long getLong(JSONArray a, int index) {
        return a == null ? 0 : a.optLong(index);
    }

    public static boolean getBoolean(JSONObject o, String key) {
        return o != null && o.optBoolean(key);
    }

    public static JSONObject getJSONObject(JSONArray a, int index) {
        return a == null ? null : a.optJSONObject(index);
    }

    public static JSONArray getJSONArray(JSONObject o, String key) {
        JSONArray a = o == null ? null : o.optJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    public static void put(JSONObject o, String key, Object value) {
        if (o == null) return;
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
