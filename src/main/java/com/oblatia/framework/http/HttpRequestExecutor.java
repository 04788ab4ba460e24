package com.oblatia.framework.http;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpRequest;

/**
 * Readies a request that a React page sends through the common protocol (see RequestSigner):
 * a request that is never null and carries the protocol's version headers, and the protocol it
 * goes out with (signed when it has a body).
 */
public class HttpRequestExecutor {

    public static HttpRequest wrapRequest(HttpRequest request, HttpBizProtocol protocol) {
        HttpRequest wrapped = request != null ? request : new HttpRequest(null);
        RequestSigner.copyVersionHeaders(null, wrapped, protocol);
        return wrapped;
    }

    public static HttpRequest buildRequest(HttpRequest request, HttpBizProtocol protocol) {
        return wrapRequest(request, protocol);
    }

    /** The protocol to send the request with; the int is the request's method or retry count. */
    public static HttpBizProtocol execute(HttpRequest request, HttpBizProtocol protocol, int methodOrRetry) {
        return RequestSigner.signIfNeeded(request, protocol, methodOrRetry);
    }
}
