package com.quavolix.android.react.utils;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * React page helpers: colors from their text, and native params as a Bundle.
 */
public class ColorUtils {
    /** The color of a "#rrggbb" (or "#aarrggbb", or named) text; -1 when it can't be read. */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The JSON object as a Bundle: numbers, booleans and texts as they are, objects as Bundles. */
    public static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json == null) return bundle;
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            if (v instanceof JSONObject) bundle.putBundle(e.getKey(), toBundle((JSONObject) v));
            else if (v instanceof Boolean) bundle.putBoolean(e.getKey(), (Boolean) v);
            else if (v instanceof Integer) bundle.putInt(e.getKey(), (Integer) v);
            else if (v instanceof Long) bundle.putLong(e.getKey(), (Long) v);
            else if (v instanceof Number) bundle.putDouble(e.getKey(), ((Number) v).doubleValue());
            else if (v instanceof JSONArray) bundle.putString(e.getKey(), ((JSONArray) v).toJSONString());
            else if (v != null) bundle.putString(e.getKey(), String.valueOf(v));
        }
        return bundle;
    }
}
