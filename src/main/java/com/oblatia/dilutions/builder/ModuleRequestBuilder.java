package com.oblatia.dilutions.builder;

import com.alibaba.fastjson.JSON;
import com.oblatia.dilutions.utils.UrlBuilder;

/** Builds the route uri of a module: scheme (oblatia when empty), path and params (a map, JSON or JSON text). */
public class ModuleRequestBuilder {
    public static String build(String scheme, String path, Object params) {
        String json = params == null ? null : params instanceof String ? (String) params : JSON.toJSONString(params);
        return UrlBuilder.buildUri(scheme == null || scheme.isEmpty() ? "oblatia" : scheme, path, json);
    }

    public static String buildUri(String scheme, String path, Object params) {
        return build(scheme, path, params);
    }
}
