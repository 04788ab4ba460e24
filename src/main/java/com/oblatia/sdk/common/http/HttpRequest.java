package com.oblatia.sdk.common.http;

import java.util.Map;

/** Another name of MapParams: a request whose parameters go in the url or form. */
public class HttpRequest extends MapParams {
    public HttpRequest(Map params) { super(params); }

    public Map<String, String> getParams() { return headers; }
}
