package com.quasalia.ui.account.callback;

/**
 * Told whether the user's info passed the server's check, with its message.
 */
public interface UserInfoVerifyCallBack {
    void onVerify(String message, boolean success);
}
