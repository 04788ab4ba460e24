/*
 * Serves HTTP responses from a local store, the network or both, following a CacheStrategy
 * computed from the request and any stored candidate. intercept looks up a candidate and then
 * answers in one of four ways: a 504 when neither source is allowed, the cached copy alone, a
 * 304-revalidated cached copy with merged headers, or a fresh network response. A cacheable
 * network response is wrapped so its body is copied into the store while the caller reads it.
 * Candidate bodies that go unused are closed on the shown paths so their sources are released.
 */
package com.lorradex.cache;

import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.Internal;
import okhttp3.internal.Util;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.CacheStrategy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class CacheInterceptor implements Interceptor {
    /**
     * May be null; then nothing is looked up, stored, updated or removed.
     */
    public final InternalCache cache;

    public CacheInterceptor(InternalCache cache) {
        this.cache = cache;
    }

    // Copies the body into the cache while the caller reads it.
    private Response cacheResponse(final CacheRequest cacheRequest, Response response) throws IOException {
        Sink cacheBodyUnbuffered;
        if (cacheRequest == null || (cacheBodyUnbuffered = cacheRequest.body()) == null) {
            return response;
        }
        final BufferedSource source = response.body().source();
        final BufferedSink cacheBody = Okio.buffer(cacheBodyUnbuffered);
        RealResponseBody body = new RealResponseBody(response.header("Content-Type"), response.body().contentLength(), Okio.buffer(new Source() {
            // Guards the cache side so it is either committed or aborted at most once.
            public boolean done;

            @Override
            public void close() throws IOException {
                // If the caller closes before the end, Util.discard tries to drain the rest within
                // 100 ms; draining goes through read, which reaches end of stream and commits the
                // entry. Only when draining fails is the cache write aborted, so a partial body is
                // not kept.
                if (this.done || Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    source.close();
                    return;
                }
                this.done = true;
                cacheRequest.abort();
                source.close();
            }

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!this.done) {
                        this.done = true;
                        cacheRequest.abort();
                    }
                    throw e;
                }
                // End of stream: closing the cache sink completes the stored entry.
                if (bytesRead == -1) {
                    if (!this.done) {
                        this.done = true;
                        cacheBody.close();
                    }
                    return -1L;
                }
                // The new bytes sit at the tail of the caller's buffer; for example, if it held 10
                // bytes and this read added 5, bytes 10 to 14 are copied into the cache buffer.
                sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
                // Flushes only full segments to the cache sink, so cached data does not pile up in
                // memory while the rest stays buffered.
                cacheBody.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }
        }));
        return response.newBuilder().body(body).build();
    }

    /**
     * Merges headers for a 304: cached headers are kept except Warning values starting with 1 and
     * end-to-end headers the network also sends, then network end-to-end headers except
     * Content-Length are appended. Example: cached ETag a and network ETag b yield only ETag b,
     * while the cached Content-Length survives because the body still comes from the cache.
     */
    private static Headers combineHeaders(Headers cachedHeaders, Headers networkHeaders) {
        Headers.Builder result = new Headers.Builder();
        int size = cachedHeaders.size();
        for (int i = 0; i < size; i++) {
            String name = cachedHeaders.name(i);
            String value = cachedHeaders.value(i);
            if ((!"Warning".equalsIgnoreCase(name) || !value.startsWith("1"))
                    && (!isEndToEndHeader(name) || networkHeaders.get(name) == null)) {
                Internal.addHeaderLenient(result, name, value);
            }
        }
        int networkSize = networkHeaders.size();
        for (int i = 0; i < networkSize; i++) {
            String name = networkHeaders.name(i);
            if (!"Content-Length".equalsIgnoreCase(name) && isEndToEndHeader(name)) {
                Internal.addHeaderLenient(result, name, networkHeaders.value(i));
            }
        }
        return result.build();
    }

    /**
     * Returns false for the eight hop-by-hop names listed, compared without case, and true for
     * every other name.
     */
    public static boolean isEndToEndHeader(String name) {
        return ((((((!"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)) && !"Proxy-Authenticate".equalsIgnoreCase(name)) && !"Proxy-Authorization".equalsIgnoreCase(name)) && !"TE".equalsIgnoreCase(name)) && !"Trailers".equalsIgnoreCase(name)) && !"Transfer-Encoding".equalsIgnoreCase(name)) && !"Upgrade".equalsIgnoreCase(name);
    }

    private static Response stripBody(Response response) {
        // Used for the cacheResponse and networkResponse fields, which carry only headers; the
        // body stays on the outer response.
        return (response == null || response.body() == null) ? response : response.newBuilder().body((ResponseBody) null).build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response cacheCandidate = this.cache != null ? this.cache.get(chain.request()) : null;
        long currentTimeMillis = System.currentTimeMillis();
        CacheStrategy strategy = new CacheStrategy.Factory(currentTimeMillis, chain.request(), cacheCandidate).compute();
        Request networkRequest = strategy.getNetworkRequest();
        Response cachedResponse = strategy.getCacheResponse();
        // The strategy rejected the candidate, so its body is closed now.
        if (cacheCandidate != null && cachedResponse == null) {
            Util.closeQuietly(cacheCandidate.body());
        }
        // Network is not allowed and there is no usable cached response.
        if (networkRequest == null && cachedResponse == null) {
            // Synthetic reply with an empty body; sent time is -1 because no request went out.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(504).message("Unsatisfiable Request (only-if-cached)")
                    .body(Util.EMPTY_RESPONSE).sentRequestAtMillis(-1L).receivedResponseAtMillis(System.currentTimeMillis()).build();
        }
        if (networkRequest == null) {
            // Cache-only path: the cached response is returned with a bodiless copy of itself
            // attached as its cacheResponse.
            return cachedResponse.newBuilder().cacheResponse(stripBody(cachedResponse)).build();
        }
        Response networkResponse;
        try {
            networkResponse = chain.proceed(networkRequest);
        } catch (Throwable th) {
            // Releases the candidate before the failure propagates.
            if (cacheCandidate != null) {
                Util.closeQuietly(cacheCandidate.body());
            }
            throw th;
        }
        if (networkResponse == null && cacheCandidate != null) {
            Util.closeQuietly(cacheCandidate.body());
        }
        if (cachedResponse != null) {
            // Revalidated: the cached body is reused with merged headers and network timing, the
            // unused network body is closed, and the store is updated with the merged headers.
            if (networkResponse.code() == 304) {
                Response response = cachedResponse.newBuilder().headers(combineHeaders(cachedResponse.headers(), networkResponse.headers())).sentRequestAtMillis(networkResponse.sentRequestAtMillis()).receivedResponseAtMillis(networkResponse.receivedResponseAtMillis()).cacheResponse(stripBody(cachedResponse)).networkResponse(stripBody(networkResponse)).build();
                networkResponse.body().close();
                this.cache.update(cachedResponse, response);
                return response;
            }
            // Any other status replaces the cached response, so its body is dropped.
            Util.closeQuietly(cachedResponse.body());
        }
        Response response = networkResponse.newBuilder().cacheResponse(stripBody(cachedResponse)).networkResponse(stripBody(networkResponse)).build();
        if (this.cache != null) {
            // Stores only a response that has a body and is cacheable for this request; put may
            // return null, in which case cacheResponse returns the response as is.
            if (HttpHeaders.hasBody(response) && CacheStrategy.Companion.isCacheable(response, networkRequest)) {
                return cacheResponse(this.cache.put(response), response);
            }
            // When HttpMethod says this method invalidates cached entries, any stored entry for
            // the request is removed.
            if (HttpMethod.INSTANCE.invalidatesCache(networkRequest.method())) this.cache.remove(networkRequest);
        }
        return response;
    }
}
