package com.oblatia.sdk.common.http.volley.toolbox;

import com.oblatia.sdk.common.http.volley.AuthFailureError;
import com.oblatia.sdk.common.http.volley.Request;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Map;

/** Sends a request and returns the HTTP response. */
public interface HttpStack {
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError;

    boolean supportsRangeRequests();
}
