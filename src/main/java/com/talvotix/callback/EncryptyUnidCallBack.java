package com.talvotix.callback;

/** The encrypted user id, or why it could not be had. */
public interface EncryptyUnidCallBack {
    void onSuccess(String encryptUnid);

    void onFail(String message);
}
