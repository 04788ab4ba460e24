package com.talvotix.interfaces;

import com.talvotix.callback.ResponseCallBack;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.HttpResponse2;

public interface IBaseRequest {
    void request(Call<HttpResponse2> call, ResponseCallBack callBack);

    void requestWithLogin(Call<HttpResponse2> call, ResponseCallBack callBack);
}
