/*
 * Is the callback target of SmsAndAccountPresenter. It repeats every IBaseLoginView method and
 * adds the SMS-code and SMS-login pairs, but does not extend IBaseLoginView. An IBaseLoginView is
 * therefore not accepted in its place. Each pair receives the HTTP status and body string, which
 * is "" when the reply had no body.
 */
package com.quasalia.ui.account.presenter.iview;

import android.os.Message;

public interface ISMSAndAccountView {
    void onGetServerTimeAndLoginSuccess(int statusCode, String responseJson);

    void onGetServerTimeAndLoginFailure(int statusCode, String responseJson, Throwable error);

    void onCheckIsNeedCheckCodeSuccess(int statusCode, String responseJson);

    void onCheckIsNeedCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    void onGetCheckCodeSuccess(int statusCode, String responseJson);

    void onGetCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    /**
     * userName is the one given to accountLogin, not a value taken from the response.
     */
    void onAccountLoginSuccess(String userName, int statusCode, String responseJson);

    void onAccountLoginFailure(int statusCode, String responseJson, Throwable error);

    void onGetMsgCheckCodeSuccess(int statusCode, String responseJson);

    void onGetMsgCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    void onMsgLoginSuccess(String userName, int statusCode, String responseJson);

    void onMsgLoginFailure(int statusCode, String responseJson, Throwable error);

    /**
     * Runs from the presenter's Handler for messages with what 1, and the failure method below for
     * what 2.
     */
    void onShareSdkLoginSuccess(Message msg);

    void onShareSdkLoginFailure(Message msg);

    /**
     * Fires from the HTTP handler's onStart, before the third-party login reply arrives.
     */
    void onPlatLoginStart();

    /**
     * userIcon and userSource echo platLogin's arguments.
     */
    void onPlatLoginSuccess(int statusCode, String responseJson, String userIcon, String userSource);

    void onPlatLoginFailure(int statusCode, String responseJson, Throwable error);
}
