/*
 * Wraps one HttpCall and one FileCache in three variants, each created on first request and then
 * reused. The buffer call is a RequestCallImpl, and the two CacheCalls differ only in their
 * boolean flag: true for the buffered one, false for the plain one. addTo hands the buffered and
 * plain variants to a Unioner with opposite flags, and a null union is ignored.
 */
package com.oblatia.framework.requester.cache;

import com.oblatia.framework.requester.CacheCall;
import com.oblatia.framework.requester.RequestCallImpl;
import com.oblatia.framework.requester.http.BufferCall;
import com.oblatia.framework.requester.http.HttpCall;
import com.oblatia.framework.requester.union.Unioner;

public class RequestCalls {

    private RequestCallImpl bufferCall;
    private CacheCall bufferedCall;
    private CacheCall plainCall;

    private HttpCall call;
    private FileCache cache;

    RequestCalls(RequestCallsBuilder callsBuilder) {
        this.call = callsBuilder.call;
        this.cache = callsBuilder.fileCache;
    }

    public BufferCall getBufferCall() {
        // Built from whatever call and cache the builder held, which may be null if the builder
        // setters were skipped.
        if (bufferCall == null) bufferCall = new RequestCallImpl(call, cache);
        return bufferCall;
    }

    public HttpCall getPlainCall() {
        if (plainCall == null) plainCall = new CacheCall(call, cache, false);
        return plainCall;
    }

    public void addTo(Unioner union) {
        if(union==null)return;
        // The buffered variant is registered before the plain one, with the flag false for it and
        // true for the plain call.
        union.addCall(getBufferedCall(), false);
        union.addCall(getPlainCall(), true);
    }

    public HttpCall getBufferedCall() {
        if (bufferedCall == null) bufferedCall = new CacheCall(call, cache, true);
        return bufferedCall;
    }

    public static final class RequestCallsBuilder {
        private HttpCall call;
        private FileCache fileCache;

        public RequestCallsBuilder setCall(HttpCall call) {
            this.call = call;
            return this;
        }

        public RequestCallsBuilder setFileCache(FileCache fileCache) {
            this.fileCache = fileCache;
            return this;
        }

        public RequestCalls build() {
            return new RequestCalls(this);
        }
    }
}
