package com.oblatia.sdk.common.http.volley;

/** The parsed outcome of a request: status, result and cache entry, or the error. */
public class Response<T> {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public final int statusCode;
    public final T result;
    public final Cache.Entry cacheEntry;
    public final VolleyError error;

    private Response(int statusCode, T result, Cache.Entry cacheEntry, VolleyError error) {
        this.statusCode = statusCode;
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(int statusCode, T result, Cache.Entry cacheEntry) {
        return new Response<>(statusCode, result, cacheEntry, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1, null, null, error);
    }

    public boolean isSuccess() { return error == null; }
}
