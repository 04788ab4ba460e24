/*
 * Typed call contract that yields a MountainResponse<T>, either synchronously by execute or
 * asynchronously through a Callback.
 */
package com.oblatia.sdk.common.http.mountain;

/**
 * mountain 网络请求实现
 */
public interface Call<T> extends IBaseCall<T> {

    MountainResponse<T> execute() throws Exception;

    void enqueue(final Callback<T> callback);

    /**
    *
    * 请尽可能使用Call，避免使用这个
    */
    @Deprecated
    void enqueueUrl(final String suffix, final Callback<T> callback);
}
