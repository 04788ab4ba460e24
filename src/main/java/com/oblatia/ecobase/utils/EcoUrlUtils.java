package com.oblatia.ecobase.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * Builds the "params" of mall route uris: the values as a JSON object, Base64-encoded as the
 * router reads them (or url-encoded when encoding is off).
 */
public class EcoUrlUtils {

    public static String buildParams(Map<String, ?> params, boolean base64) {
        String json = params == null ? "{}" : new JSONObject(params).toString();
        try {
            return base64 ? Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP) : URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {
            return json;
        }
    }

    public static String buildParams(String key, String value) {
        return buildParams(Collections.singletonMap(key, value), true);
    }

    public static String buildParam(String key, String value) {
        return buildParams(key, value);
    }

    public static String toUrlParams(Map<String, String> params, boolean base64) {
        return buildParams(params, base64);
    }

    public static String encodeParams(Map<String, Object> params, boolean base64) {
        return buildParams(params, base64);
    }

    /** A query part: "?params=" and the params. */
    public static String buildQuery(Map<String, ?> params, boolean base64) {
        return "?params=" + buildParams(params, base64);
    }

    public static String buildQuery(String key, Object value) {
        return buildQuery(Collections.singletonMap(key, value), true);
    }

    /** The JSON text {key: value}. */
    public static String buildKeyValue(String key, String value) {
        return new JSONObject(Collections.singletonMap(key, value)).toString();
    }
}
