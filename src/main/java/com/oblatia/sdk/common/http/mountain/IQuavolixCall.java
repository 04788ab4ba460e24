package com.oblatia.sdk.common.http.mountain;

/**
 * Mountain网络请求接口
 */
public interface IQuavolixCall extends IBaseCall {

    /**
     * 同步执行请求
     * @return 响应结果
     * @throws Exception 网络异常
     */
    HttpResponse executeSync() throws Exception;

    /**
     * 同步执行请求，返回指定类型的响应
     * @param type 响应数据类型
     * @param <R> 响应数据范型
     * @return 响应结果
     * @throws Exception 网络异常
     */
    <R> HttpResponse<R> executeAs(final Class<R> type) throws Exception;

    /**
     * see {@link #enqueueAs(Class, QuavolixCallback)}
     * */
    void enqueue(QuavolixCallback callback);

    /**
     *
     * 请尽可能使用enqueueAs，避免使用这个
     */
    @Deprecated
    <R> void enqueueUrlAs(final String suffix, final Class<R> type, final QuavolixCallback<R> callback);

    /**
     * 异步执行请求，返回指定类型的响应
     * @param type 响应数据类型
     * @param callback 回调接口
     * @param <R> 响应数据范型
     */
    <R> void enqueueAs(final Class<R> type, final QuavolixCallback<R> callback);

    /**
    *
    * 异步执行请求
    */
    @Deprecated
    void enqueueUrl(final String suffix, final QuavolixCallback callback);

    /** Sends in the background when the caller wants no result. */
    default void enqueue() {
        enqueue(new QuavolixCallback() {
            @Override
            public void onResponse(IQuavolixCall call, HttpResponse response) {
            }

            @Override
            public void onFailure(IQuavolixCall call, Throwable t) {
            }
        });
    }

    /** The same as executeSync, under the name the callers use. */
    default HttpResponse execute() throws Exception {
        return executeSync();
    }
}
