/*
 * Contract for running a prepared Call<HttpResponse> and reporting to a ResponseCallBack, with
 * requestWithLogin as a second method of the same signature.
 */
package com.talvotix.interfaces;

import com.talvotix.callback.ResponseCallBack;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse;

public interface IBaseRequest {
    void request(Call<HttpResponse> call, ResponseCallBack callBack);

    void requestWithLogin(Call<HttpResponse> call, ResponseCallBack callBack);
}
