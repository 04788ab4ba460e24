package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.NetworkResponse;
import com.oblatia.sdk.common.http.volley.Request;
import com.oblatia.sdk.common.http.volley.Response;

/** A request with url-encoded params whose response is its text. */
public class ParamsRequest extends Request<String> {
    public ParamsRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    @Override
    protected Response<?> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(response.statusCode, new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new com.oblatia.sdk.common.http.volley.ParseError(e));
        }
    }
}
