package com.oblatia.sdk.common.http;

import java.util.Map;

/** Another name of the map parameters request. */
public class MapRequestBody extends HttpRequest {
    public MapRequestBody(Map params) { super(params); }
}
