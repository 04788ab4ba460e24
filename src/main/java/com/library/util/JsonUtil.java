package com.library.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/** JSON through Gson: parsing gives null, not an exception, for text that does not parse. */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) { return fromJson(json, (Type) cls); }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogUtil.d("JsonUtil fromJson failed: " + e);
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) { return fromJson(json, type); }

    public static <T> T parse(String json, Class<T> cls) { return fromJson(json, cls); }

    public static <T> T parseJson(String json, Class<T> cls) { return fromJson(json, cls); }

    public static <T> T parseObject(String json, Class<T> cls) { return fromJson(json, cls); }

    public static String toJson(Object o) { return GSON.toJson(o); }

    public static String toJsonString(Object o) { return toJson(o); }

    private static JsonElement tree(String json) {
        if (json == null || json.trim().isEmpty()) return null;
        try {
            return JsonParser.parseString(json);
        } catch (Exception e) {
            return null;
        }
    }

    /** True for a JSON object or array. */
    public static boolean isJson(String json) {
        JsonElement e = tree(json);
        return e != null && (e.isJsonObject() || e.isJsonArray());
    }

    public static boolean isValidJson(String json) { return isJson(json); }

    public static boolean isValid(String json) { return isJson(json); }

    public static boolean isParsable(String json) { return isJson(json); }

    public static boolean isJsonObject(String json) {
        JsonElement e = tree(json);
        return e != null && e.isJsonObject();
    }

    /** The members of a JSON object, or null when the text is not one. */
    public static HashMap<String, Object> toMap(String json) {
        if (!isJsonObject(json)) return null;
        return fromJson(json, new TypeToken<HashMap<String, Object>>() {}.getType());
    }

    public static HashMap<String, Object> jsonToMap(String json) { return toMap(json); }

    public static HashMap<String, Object> toHashMap(String json) { return toMap(json); }
}
