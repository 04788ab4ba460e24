package com.talvotix.callback;

public interface BindTbCallBack {
    void onResult(boolean a0);
}
