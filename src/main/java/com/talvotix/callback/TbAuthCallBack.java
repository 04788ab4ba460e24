package com.talvotix.callback;

public interface TbAuthCallBack {
    void onError(String a0, String a1);
    void onSuccess(String a0, String a1);
}
