package com.talvotix.callback;

/** The text result of an HTTP request. */
public interface ResponseCallBack {
    void onSuccess(int statusCode, String responseString);

    void onFailure(int statusCode, String content, Throwable error);
}
