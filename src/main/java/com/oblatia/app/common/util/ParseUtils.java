package com.oblatia.app.common.util;

import org.json.JSONObject;

/** Lenient JSON field reads. */
public class ParseUtils {
    /** The field as an int (numbers in strings too), 0 when missing or not a number. */
    public static int getInt(JSONObject o, String key) { return o == null ? 0 : o.optInt(key, 0); }

    /** The field as an object, null when missing or not an object. */
    public static JSONObject getJSONObject(JSONObject o, String key) { return o == null ? null : o.optJSONObject(key); }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
}
