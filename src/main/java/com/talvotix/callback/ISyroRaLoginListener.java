package com.talvotix.callback;

public interface ISyroRaLoginListener {
    void onSuccess();
    void onFail();
    void onCancel();
}
