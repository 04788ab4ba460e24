package com.oblatia.dilutions.utils;

import com.alibaba.fastjson.JSONObject;

/** A route's params value as JSON. */
public class DilutionsJsonUtil {
    public static JSONObject parseJsonObject(String params) { return StringUtils2.parseJson(params); }
    public static JSONObject toJSONObject(String params) { return StringUtils2.parseJson(params); }
}
