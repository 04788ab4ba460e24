package com.talvotix.callback;

/** The outcome of a request: the response text, or a failure. */
public interface RequestCallBack {
    void onSuccess(String response);

    void onFail();
}
