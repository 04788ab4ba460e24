package com.oblatia.app.common.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;

/** Reads of org.json objects that never throw for a missing key. */
public class JsonUtil {
    public static String getString(JSONObject json, String key) { return json == null || json.isNull(key) ? null : json.optString(key); }

    public static int getInt(JSONObject json, String key) { return json == null ? 0 : json.optInt(key, 0); }

    public static JSONArray toJsonArray(Collection<?> items) { return new JSONArray(items == null ? new java.util.ArrayList<>() : items); }
}
