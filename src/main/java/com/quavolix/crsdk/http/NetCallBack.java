package com.quavolix.crsdk.http;

/**
 * The answer of an ad server request, on the main thread: the response when it succeeded, else
 * its code and message.
 */
public interface NetCallBack<T> {
    void onSuccess(Response<T> response);

    default void onFailure(int code, String message) {
    }
}
