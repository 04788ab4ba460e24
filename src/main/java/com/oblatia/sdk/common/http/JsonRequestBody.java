package com.oblatia.sdk.common.http;

import java.util.Map;

/** Another name of JsonParams: a JSON body (given, or made from a map) with the request's parameters. */
public class JsonRequestBody extends JsonParams {
    public JsonRequestBody(String body, Map<String, String> params) { super(body, params); }
    public JsonRequestBody(String body) { super(body); }
    public JsonRequestBody(Map params) { super(params); }
}
