package com.oblatia.sdk.common.http;

import java.util.Map;

/**
 * The parameters of one request: a map (sent in the url or as a form, TYPE_MAP) or a body text
 * (TYPE_JSON or TYPE_FORM) with its map; the subclasses name the kinds.
 */
public class HttpRequest extends HttpParams {
    protected String body;
    protected int type = TYPE_MAP;

    public HttpRequest(Map params) { super(params); }

    protected HttpRequest(String body, Map params, int type) {
        super(params);
        this.body = body;
        this.type = type;
    }

    @Override
    public String getBody() { return body; }

    @Override
    public int getType() { return type; }
}
