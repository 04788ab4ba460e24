package com.oblatia.dilutions.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The router's string helpers. A route's parameters travel as the "params" query parameter of its
 * uri: a JSON object, Base64-encoded (UrlBuilder); an opened screen finds them in the
 * "uri-call-param" extra as {"params":{...}}.
 */
public class StringUtils2 {
    public static boolean isEmpty(String s) { return s == null || s.length() == 0; }

    /** Values go into the route as they are; a fastjson object becomes its JSON text. */
    public static Object convertValue(Object value) {
        return value instanceof JSONObject || value instanceof com.alibaba.fastjson.JSONArray ? JSON.toJSONString(value) : value;
    }

    /** The JSON of a params value, which is either the JSON text or its Base64 form, or of a whole route uri's params. */
    public static JSONObject parseJson(String params) {
        if (isEmpty(params)) return new JSONObject();
        String text = params.trim();
        if (!text.startsWith("{") && text.contains(":")) return getUriParams(text);
        if (!text.startsWith("{")) text = new String(Base64.decode(text.replace(' ', '+').replace('-', '+').replace('_', '/'), Base64.DEFAULT));
        JSONObject json = JSON.parseObject(text);
        return json == null ? new JSONObject() : json;
    }
    public static JSONObject parseJsonObject(String params) { return parseJson(params); }
    public static JSONObject toJsonObject(String params) { return parseJson(params); }

    /** The JSON text of a Base64 params value, or the text when it is JSON already; null when it cannot be read. */
    public static String decode(String params) {
        try {
            return isEmpty(params) ? null : parseJson(params).toJSONString();
        } catch (Exception e) {
            return null;
        }
    }

    /** The params of a route uri. */
    public static JSONObject getUriParams(String uri) {
        return isEmpty(uri) ? new JSONObject() : parseJson(Uri.parse(uri).getQueryParameter("params"));
    }
    public static JSONObject getUriParams(Uri uri) { return uri == null ? new JSONObject() : getUriParams(uri.toString()); }
    public static JSONObject g(String uri) { return getUriParams(uri); }
    public static JSONObject parseParamsJson(String uri) { return getUriParams(uri); }

    /** A parameter of the route that opened the screen of this intent, or null. */
    public static String getStringParam(String key, Intent intent) {
        String call = intent == null ? null : intent.getStringExtra("uri-call-param");
        if (isEmpty(call)) return null;
        JSONObject params = JSON.parseObject(call).getJSONObject("params");
        return params == null ? null : params.getString(key);
    }
}
