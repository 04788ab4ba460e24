package com.oblatia.dilutions.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

/** Builds route uris: scheme:///host, with the params JSON Base64-encoded in "params". */
public class UrlBuilder {
    public static String buildUri(String scheme, String host, String params) {
        String path = host == null ? "" : host.startsWith("/") ? host.substring(1) : host;
        String uri = scheme + ":///" + path;
        if (params == null || params.length() == 0) return uri;
        return uri + "?params=" + Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
    }

    public static String buildUriWithJson(String scheme, String host, JSONObject params) {
        return buildUri(scheme, host, params == null ? null : params.toJSONString());
    }
}
