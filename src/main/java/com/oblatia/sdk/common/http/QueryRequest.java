package com.oblatia.sdk.common.http;

import java.util.Map;

/** Another name of the map parameters request. */
public class QueryRequest extends HttpRequest {
    public QueryRequest(Map params) { super(params); }
}
