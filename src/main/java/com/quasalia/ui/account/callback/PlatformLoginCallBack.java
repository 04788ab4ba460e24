package com.quasalia.ui.account.callback;

import com.quasalia.ui.account.model.PlatFormInfo;

/**
 * Told how the server answered a platform login.
 */
public interface PlatformLoginCallBack {
    void onPlatformLoginSuccess(int statusCode, String response, PlatFormInfo result);

    void onPlatformLoginFailure(int statusCode, String response, Throwable error);
}
