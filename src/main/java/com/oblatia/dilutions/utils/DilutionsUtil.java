package com.oblatia.dilutions.utils;

import com.alibaba.fastjson.JSONObject;

/** Reading a route's params: from its uri, or from a params value. */
public class DilutionsUtil {
    public static JSONObject parseParams(String uri) { return StringUtils2.getUriParams(uri); }
    public static JSONObject parseUriParams(String uri) { return StringUtils2.getUriParams(uri); }
    public static JSONObject parseRouteJson(String uri) { return StringUtils2.getUriParams(uri); }
    public static JSONObject parseJsonObject(String params) { return StringUtils2.parseJson(params); }
    public static String decode(String params) { return StringUtils2.decode(params); }
}
