package com.oblatia.sdk.common.http;

import java.util.Map;

/** A JSON array body with the request's parameters. */
public class JsonArrayRequestBody extends HttpRequest {
    public JsonArrayRequestBody(String body, Map<String, String> params) { super(body, params, TYPE_JSON); }
}
