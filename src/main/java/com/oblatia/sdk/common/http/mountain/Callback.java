/*
 * Receives the outcome of an async Call: a response or a failure.
 */
package com.oblatia.sdk.common.http.mountain;

/**
 * 网络请求回调接口
 */
public interface Callback<T> {
    void onResponse(Call<T> call, MountainResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
