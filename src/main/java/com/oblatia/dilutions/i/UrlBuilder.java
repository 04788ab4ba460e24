package com.oblatia.dilutions.i;

import com.alibaba.fastjson.JSONObject;

/** Another name of the route uri builder. */
public class UrlBuilder extends com.oblatia.dilutions.utils.UrlBuilder {
    public static String build(String scheme, String host, JSONObject params) { return buildUriWithJson(scheme, host, params); }
}
