package com.oblatia.yunqi.base.net;

/** The outcome of a request that RequestHandler runs: its result or its failure code and message. */
public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFail(int code, String message);
}
