package com.oblatia.sdk.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/** JSON text checks and conversions. */
public class JsonUtil {
    /** Whether the text is a JSON object or array. */
    public static boolean isValidJson(String text) {
        if (text == null || text.trim().isEmpty()) return false;
        try {
            JSON.parse(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The members of a JSON object; an empty map for anything else. */
    public static HashMap<String, Object> jsonToMap(String text) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject json = JSON.parseObject(text);
            if (json != null) map.putAll(json);
        } catch (Exception ignored) {
        }
        return map;
    }
}
