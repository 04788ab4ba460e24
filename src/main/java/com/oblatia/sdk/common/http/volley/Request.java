package com.oblatia.sdk.common.http.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/** One request of the older HTTP layer: method, url, headers, body, and how its response is parsed. */
public abstract class Request<T> {
    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;
    private int timeoutMs = 60000;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() { return method; }
    public String getUrl() { return url; }
    public int getTimeoutMs() { return timeoutMs; }
    public void setTimeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; }
    public void cancel() { canceled = true; }
    public boolean isCanceled() { return canceled; }

    public Map<String, String> getHeaders() throws AuthFailureError { return new HashMap<>(); }
    protected Map<String, String> getParams() throws AuthFailureError { return null; }
    protected String getParamsEncoding() { return "UTF-8"; }

    public String getBodyContentType() { return "application/x-www-form-urlencoded; charset=" + getParamsEncoding(); }

    /** The url-encoded params (in UTF-8 when the encoding is not one), or null without params. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) return null;
        String enc = getParamsEncoding();
        try {
            if (enc == null || !java.nio.charset.Charset.isSupported(enc)) enc = "UTF-8";
        } catch (IllegalArgumentException e) {
            enc = "UTF-8";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), enc)).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), enc));
            }
            return sb.toString().getBytes(enc);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPostBodyContentType() { return getBodyContentType(); }
    public byte[] getPostBody() throws AuthFailureError { return getBody(); }

    /** The Content-Type that the caller's headers set, if any. */
    protected static boolean hasNewContentType(Map<String, String> headers) { return newContentType(headers) != null; }

    protected static String newContentType(Map<String, String> headers) {
        if (headers != null) for (Map.Entry<String, String> e : headers.entrySet()) {
            if ("Content-Type".equalsIgnoreCase(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) return e.getValue();
        }
        return null;
    }

    protected abstract Response<?> parseNetworkResponse(NetworkResponse response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) errorListener.onErrorResponse(error);
    }
}
