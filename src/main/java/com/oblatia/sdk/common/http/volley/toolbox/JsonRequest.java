package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response;

import java.nio.charset.StandardCharsets;

/** A request with a JSON body. */
public abstract class JsonRequest<T> extends Request<T> {
    private final String requestBody;

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public String getBodyContentType() { return "application/json; charset=utf-8"; }

    @Override
    public byte[] getBody() { return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8); }

    @Override
    public byte[] getPostBody() { return getBody(); }
}
