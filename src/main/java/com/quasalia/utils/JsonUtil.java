package com.quasalia.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers under the name the older screens use: com.library.util.JsonUtil parses, and the
 * checks here read the server's reply head.
 */
public class JsonUtil extends com.library.util.JsonUtil {

    /** A reply object whose rt is 1. */
    public static boolean isSuccess(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return object.optInt("rt", object.optInt("Rt", 0)) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isJsonArray(String json) {
        try {
            new JSONArray(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
