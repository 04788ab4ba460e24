package com.oblatia.period.base.net;

import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.Callback;
import com.oblatia.sdk.common.http.mountain.MountainResponse;

/**
 * A callback of the period services: a successful answer goes to onSuccess with its envelope and
 * the request's tag; an error status becomes a NetWorkException for onFailure.
 */
public abstract class SimpleCallBack<T> implements Callback<NetResponse<T>> {
    protected Call call;

    public abstract void onSuccess(NetResponse<T> response, Object cookie);

    @Override
    public void onResponse(Call<NetResponse<T>> call, MountainResponse<NetResponse<T>> response) {
        this.call = call;
        if (response.isSuccessful()) onSuccess(response.body(), response.getTag());
        else onFailure(call, new NetWorkException(response));
    }

    @Override
    public abstract void onFailure(Call<NetResponse<T>> call, Throwable throwable);
}
