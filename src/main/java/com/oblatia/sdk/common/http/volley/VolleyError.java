package com.oblatia.sdk.common.http.volley;

import java.nio.charset.StandardCharsets;

/** A failed request: the cause, and the HTTP response when the server answered with an error. */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() { networkResponse = null; }
    public VolleyError(String message) { super(message); networkResponse = null; }
    public VolleyError(Throwable cause) { super(cause); networkResponse = null; }
    public VolleyError(NetworkResponse response) { networkResponse = response; }

    public NetworkResponse getNetworkResponse() { return networkResponse; }

    /** The server's error body, or the message of the cause. */
    public String getErrorMsg() {
        if (networkResponse != null && networkResponse.data != null) return new String(networkResponse.data, StandardCharsets.UTF_8);
        return getMessage();
    }
}
