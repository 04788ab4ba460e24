package com.oblatia.sdk.common.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/** A JSON body (given, or made from a map as JsonParams does) with the request's parameters. */
public class JsonRequestBody extends HttpRequest {
    public JsonRequestBody(String body, Map<String, String> params) { super(body, params, TYPE_JSON); }
    public JsonRequestBody(String body) { super(body, null, TYPE_JSON); }
    public JsonRequestBody(Map params) { super(JSON.toJSONString(params), null, TYPE_JSON); }
}
