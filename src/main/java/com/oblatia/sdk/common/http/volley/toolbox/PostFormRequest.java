package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.AuthFailureError;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A POST of a ready form body, with the request's headers. */
public class PostFormRequest extends ParamsRequest {
    private final Map<String, String> headers;
    private final String body;

    public PostFormRequest(int method, String url, Map<String, String> headers, Map<String, String> params, String body, String paramsEncoding) {
        super(method, url, null, null);
        this.headers = headers;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError { return headers; }

    @Override
    public byte[] getBody() { return body == null ? null : body.getBytes(StandardCharsets.UTF_8); }
}
