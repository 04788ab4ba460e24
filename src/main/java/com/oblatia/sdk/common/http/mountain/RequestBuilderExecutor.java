package com.oblatia.sdk.common.http.mountain;

/** An interceptor of mountain calls: it may change the request before and the response after; higher levels run first. */
public interface RequestBuilderExecutor<T> {
    RequestBuilder beforeExecute(RequestBuilder builder);

    MountainResponse<T> afterExecute(MountainResponse<T> response);

    int level();
}
