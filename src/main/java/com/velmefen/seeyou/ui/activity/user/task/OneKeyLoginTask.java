/*
 * Runs the one-key login. params carry phone, password, code and ticket in that order, so execute
 * needs four strings. When offline, doInBackground shows a toast and returns null without a
 * request. onPostExecute offers the result to SafeLoginController first. Only if that returns
 * false does this task handle success or failure itself, and in both cases it sends a "loginSDK"
 * analytics event with platform "onekey".
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.control.SafeLoginController;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.velmefen.seeyou.account.safe.runnable.PhoneRegisterSuccessTask;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class OneKeyLoginTask extends BaseLoginTask {

    private String phone;
    private String password;
    private String code;
    private String ticket;

    public OneKeyLoginTask(Activity context) {
        super(context);
    }

    /**
     * Hands the raw result data to the success task, which completes the login, then notifies the
     * caller with a null message.
     */
    private void finishLogin(String s, DnaLoginSuccessTask successCallback) {
        successCallback.onLoginSuccess(s);
        callback.onSuccess(null);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        super.doInBackground(params);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "网络连接失败，请检查网络设置");
            return null;
        }
        phone = params[0];
        password = params[1];
        code = params[2];
        ticket = params[3];
        return AccountManager.getInstance().loginOneKey(phone, password, code, ticket);
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {//返回主线程
        super.onPostExecute(httpResult);

        // 统一处理登录错误信息
        PhoneRegisterSuccessTask task = new PhoneRegisterSuccessTask(isNewUser, platform, source);
        // Both the account and the type are the literal "phone"; the phone number from params is
        // not passed here.
        LoginRequestParams loginRequestParams = new LoginRequestParams("phone", "phone", task);
        boolean result = SafeLoginController.getInstance().handleLoginResult(activity, loginRequestParams, httpResult);
        if (!result) {
            if (AccountHttpManager.isSuccessResult(httpResult)) {
                finishLogin(AccountHttpManager.getResultData(httpResult), task);
                Map<String, String> map = new HashMap<>();
                map.put("platform", "onekey");
                map.put("event_name", "result_success");
                GaController.getInstance(context).onEvent("loginSDK", map);
            } else {
                String message = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
                ToastUtils.showToast(context, message);
                callback.onError(null);
                Map<String, String> map = new HashMap<>();
                map.put("platform", "onekey");
                map.put("event_name", "result_failed");
                // A null result, such as the one from the offline path, is logged with a fixed
                // error text in place of result and code.
                if (null != httpResult) {
                    map.put("error", "" + httpResult.getResult());
                    map.put("errorCode", "" + httpResult.getCode());
                } else {
                    map.put("error", "httpResult is null");
                }
                GaController.getInstance(context).onEvent("loginSDK", map);
            }
        } else {
            // When SafeLoginController handled the result, the caller only gets onError, with no
            // toast or analytics event.
            callback.onError(null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
