package com.oblatia.dilutions.utils;

import com.alibaba.fastjson.JSONObject;

/** Another name of DilutionsUtil. */
public class UriParamsParser extends DilutionsUtil {
    public static JSONObject parseUri(String uri) { return StringUtils2.getUriParams(uri); }
}
