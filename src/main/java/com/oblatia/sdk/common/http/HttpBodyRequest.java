package com.oblatia.sdk.common.http;

import java.util.Map;

/** A request with a JSON body and the request's parameters. */
public class HttpBodyRequest extends HttpRequest {
    public HttpBodyRequest(String body, Map<String, String> params) { super(body, params, TYPE_JSON); }
}
