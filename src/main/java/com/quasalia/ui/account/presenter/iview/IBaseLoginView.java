/*
 * Declares the callbacks for the shared login flows: server time, captcha check and image, account
 * login, third-party login and SDK login. Each request has a success and a failure method taking
 * the HTTP status and raw body string. The failure method also takes the Throwable. The SDK pair
 * receives the Handler Message instead.
 */
package com.quasalia.ui.account.presenter.iview;

import android.os.Message;

public interface IBaseLoginView {
    void onGetServerTimeAndLoginSuccess(int statusCode, String responseJson);

    void onGetServerTimeAndLoginFailure(int statusCode, String responseJson, Throwable error);

    void onCheckIsNeedCheckCodeSuccess(int statusCode, String responseJson);

    void onCheckIsNeedCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    void onGetCheckCodeSuccess(int statusCode, String responseJson);

    void onGetCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    void onShareSdkLoginSuccess(Message msg);

    void onShareSdkLoginFailure(Message msg);

    void onAccountLoginSuccess(String userName, int statusCode, String responseJson);

    void onAccountLoginFailure(int statusCode, String responseJson, Throwable error);

    void onPlatLoginStart();

    void onPlatLoginSuccess(int statusCode, String responseJson, String userIcon, String userSource);

    void onPlatLoginFailure(int statusCode, String responseJson, Throwable error);
}
