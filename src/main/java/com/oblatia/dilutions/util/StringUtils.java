package com.oblatia.dilutions.util;

import com.alibaba.fastjson.JSONObject;

/** Another name of the router's string helpers. */
public class StringUtils extends com.oblatia.dilutions.utils.StringUtils2 {
    public static JSONObject parseParams(String uri) { return getUriParams(uri); }
    public static JSONObject getParamsJson(String uri) { return getUriParams(uri); }
}
