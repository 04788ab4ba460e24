/*
 * Extends the base login callbacks with registration, verification, login-data, SMS-code and
 * SMS-login results. onLoginDataSuccess also returns the time, log_sign, checkKey and userName for
 * the next step. onVerifySuccess and onMsgLoginSuccess echo the userName.
 */
package com.quasalia.ui.account.presenter.iview;

public interface ILoginView extends IBaseLoginView {

    public void onRegisterSuccess(int statusCode, String responseJson);

    public void onRegisterFailure(int statusCode, String responseJson, Throwable error);

    public void onVerifySuccess(String userName, int statusCode, String responseJson);

    public void onVerifyFailure(int statusCode, String responseJson, Throwable error);

    public void onLoginDataSuccess(int statusCode, String responseJson, String time, String log_sign, String checkKey, String userName);

    public void onLoginDataFailure(int statusCode, String responseJson, Throwable error);

    public void onGetMsgCheckCodeSuccess(int statusCode, String responseJson);

    public void onGetMsgCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    public void onMsgLoginSuccess(String userName, int statusCode, String responseJson);

    public void onMsgLoginFailure(int statusCode, String responseJson, Throwable error);

}
