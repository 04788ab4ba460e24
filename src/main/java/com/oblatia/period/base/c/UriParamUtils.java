/*
 * Reads and rewrites the "params" query parameter of a URI, whose value is decoded and parsed as a
 * JSON object.
 */
package com.oblatia.period.base.c;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.i.StringUtils;
import com.oblatia.dilutions.i.UrlBuilder;

import java.util.HashMap;

public class UriParamUtils {
    /**
     * Returns the raw value of "params", or null when it is absent; an empty input is returned
     * unchanged, and so is the input when parsing throws.
     */
    public static String getParamsString(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return uri;
        }
        try {
            return Uri.parse(uri).getQueryParameter("params");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Returns null for an empty URI.
     */
    public static JSONObject parseParams(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            return JSON.parseObject(StringUtils.decode(Uri.parse(uri).getQueryParameter("params")));
        }
        return null;
    }

    /**
     * Entries in params overwrite existing JSON keys of the same name; only the scheme, path and
     * merged object go to UrlBuilder.
     */
    public static String appendParams(String uri, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(uri) && params != null && !params.isEmpty()) {
            Uri u = Uri.parse(uri);
            JSONObject paramsJO = JSON.parseObject(StringUtils.decode(u.getQueryParameter("params")));
            if (paramsJO == null) {
                paramsJO = new JSONObject();
            }
            paramsJO.putAll(params);
            return UrlBuilder.build(u.getScheme(), u.getPath(), paramsJO);
        }
        return uri;
    }
}
