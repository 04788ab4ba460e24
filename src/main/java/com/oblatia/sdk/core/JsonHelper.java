package com.oblatia.sdk.core;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** JSON conversions. */
public class JsonHelper {
    /** The top-level fields of the JSON object text as strings; empty for bad or null text. */
    public static HashMap<String, String> jsonToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, o.optString(k));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}
