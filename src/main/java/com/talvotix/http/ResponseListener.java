package com.talvotix.http;

/** The parsed result of a request. */
public interface ResponseListener<T> {
    void onSuccess(T data);

    void onFail(int statusCode, String msg);
}
