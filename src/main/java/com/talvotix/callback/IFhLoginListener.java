package com.talvotix.callback;

public interface IFhLoginListener {
    void onSuccess();
    void onCancel();
}
