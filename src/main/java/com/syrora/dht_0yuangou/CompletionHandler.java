package com.syrora.dht_0yuangou;

/**
 * 当js异步方法结束后，通过这个方法回调js的callback，这种方法js无法同步拿到返回结果
 */
public interface CompletionHandler<T> {
    /***
     * 回调javascript前端代码中的callback
     */
    void complete();

    /***
     * 回调javascript前端代码中的callback
     */
    void onSuccess(T retValue);

    /***
     * 回调javascript前端代码中的callback
     */
    void onFailure(T retValue);


}
