package com.ixrenix.jiyansdk.utils;

public interface HttpRequestCallback {
    void onResponse(String file);
    void onFailure(Exception exception);
}
