package com.talvotix.callback;

public interface ProtocolCallBack {
    void onResult(com.talvotix.entity.ProtocolResultEntity a0);
}
