package com.lorradex.cache;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.CacheRequest;

/** The response cache that CacheInterceptor reads, writes and refreshes. */
public interface InternalCache {
    /** The stored response for this request, or null. */
    Response get(Request request) throws IOException;

    /** Starts storing this response; null when it is not stored. */
    CacheRequest put(Response response) throws IOException;

    /** Drops the stored entry of this request (a method that changes the resource was sent). */
    void remove(Request request) throws IOException;

    /** Replaces the stored entry of cached with the headers of network (after a 304). */
    void update(Response cached, Response network);
}
