package com.talvotix.callback;

public interface FhAlibcLoginCallback {
    void onFailure(int a0, String a1);
    void onSuccess(int a0);
}
