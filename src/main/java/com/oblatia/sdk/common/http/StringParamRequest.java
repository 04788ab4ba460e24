package com.oblatia.sdk.common.http;

import java.util.Map;

/** A text body sent as a form, with the request's parameters. */
public class StringParamRequest extends HttpRequest {
    public StringParamRequest(String body, Map<String, String> params) { super(body, params, TYPE_FORM); }
}
