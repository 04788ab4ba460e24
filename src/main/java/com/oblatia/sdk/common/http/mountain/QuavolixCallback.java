/*
 * Receives an IQuavolixCall's async outcome as a typed HttpResponse or a Throwable.
 */
package com.oblatia.sdk.common.http.mountain;

/**
 * mountain网络请求回调接口
 * @param <T> 响应结果类型
 */
public  interface QuavolixCallback<T> {
     void onResponse(IQuavolixCall call, HttpResponse<T> response);

     void onFailure(IQuavolixCall call, Throwable t);
}
