package com.quavolix.crsdk.http;

/** Hands an ad request's response to its callback (see QuavoLixExecutorDelivery, which posts it to a handler). */
public interface QuavoLixDelivery {
    <T> void postResponse(NetCallBack<T> callBack, Response response);
}
