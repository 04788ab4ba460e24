/*
 * Callbacks for the bind flow's SMS code and verify steps. Each carries the HTTP status and raw
 * body, and failures also carry the Throwable.
 */
package com.quasalia.ui.account.presenter.iview;

public interface IBindView {

    public void onGetBindMsgCheckCodeSuccess(int statusCode, String responseJson);

    public void onGetBindMsgCheckCodeFailure(int statusCode, String responseJson, Throwable error);

    public void onBindVerifySuccess(String userName, int statusCode, String responseJson);

    public void onBindVerifyFailure(int statusCode, String responseJson, Throwable error);
}
