package com.talvotix.callback;

/** The URL that a page asked the app to fetch in the background. */
public interface PushFetchDataCallBack {
    void onSuccess(String url);
}
