package com.oblatia.sdk.common.http;

import java.util.Map;

/** Another name of StringParams: a text body sent as a form. */
public class StringParamRequest extends StringParams {
    public StringParamRequest(String body, Map<String, String> params) { super(body, params); }
}
