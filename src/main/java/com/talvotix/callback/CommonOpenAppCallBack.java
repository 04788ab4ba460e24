package com.talvotix.callback;

public interface CommonOpenAppCallBack {
    void onFinish(boolean a0);
}
