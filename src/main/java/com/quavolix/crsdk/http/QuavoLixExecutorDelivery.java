package com.quavolix.crsdk.http;

import android.os.Handler;

/**
 * Hands responses to their callbacks on the handler's thread: onSuccess when the response
 * succeeded, else onFailure with its code (-1 when there is no response).
 */
public class QuavoLixExecutorDelivery implements QuavoLixDelivery {
    private final Handler handler;

    public QuavoLixExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @SuppressWarnings("unchecked")
    public <T> void postResponse(final NetCallBack<T> callBack, final Response response) {
        if (callBack == null) return;
        handler.post(() -> {
            if (response != null && response.isSuccess()) callBack.onSuccess((Response<T>) response);
            else callBack.onFailure(response == null ? -1 : response.code, response == null ? null : response.message);
        });
    }
}
