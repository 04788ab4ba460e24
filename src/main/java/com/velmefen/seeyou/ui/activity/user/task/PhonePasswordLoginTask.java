/*
 * Logs in with phone, password and nation code, plus an optional fourth param. onPreExecute shows
 * a progress dialog whose text comes from a string resource when AccountSwitch is on and from a
 * fixed string otherwise. doInBackground returns null without a request when offline.
 * onPostExecute fills LoginRequestParams with phone, password and code so SafeLoginController can
 * handle the result first. Only when it declines does this task complete the login or report the
 * error.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AccountSwitch;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.control.SafeLoginController;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.velmefen.seeyou.account.safe.runnable.PhoneLoginSuccessTask;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

public class PhonePasswordLoginTask extends BaseLoginTask {
    private String phone;
    private String password;
    private String code;
    private String extra;

    public PhonePasswordLoginTask(Activity context) {
        super(context);
    }

    private void finishLogin(String s, DnaLoginSuccessTask successCallback) {
        successCallback.onLoginSuccess(s);
        callback.onSuccess(null);
    }

    /**
     * Returns true when offline, after a toast whose wording depends on AccountSwitch; callers
     * treat true as a reason to stop.
     */
    private boolean checkNetwork() {
        // 先判断网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (AccountSwitch.getInstance().isEnabled()) {
                ToastUtils.showToast(context, "网络不见了，请检查网络连接");
            } else {
                ToastUtils.showToast(context, "网络连接失败，请检查网络设置");
            }
            return true;
        }
        return false;
    }

    private void showLoginDialog() {
        // 带进度条的dialog提示框
        String logging;
        if (AccountSwitch.getInstance().isEnabled()) {
            logging = AppContextHolder.getContext().getResources().getString(R.string.logging);
        } else {
            logging = "正在登录";
        }
        ProgressDialogManager.showProgressDialog(activity, logging, new CancelDialogListener());
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        super.doInBackground(params);

        if (checkNetwork()) {
            return null;
        }

        phone = params[0];
        password = params[1];
        code = params[2];
        // execute needs at least three strings. With exactly three, extra stays null.
        if (params.length > 3) extra = params[3];

        return AccountManager.getInstance().loginByPassword(isNewUser, activity, phone, password, code, extra);
    }


    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);

        // 统一处理登录错误信息
        PhoneLoginSuccessTask task = new PhoneLoginSuccessTask(isNewUser, platform, source);
        LoginRequestParams loginRequestParams = new LoginRequestParams(phone, "phone", task);
        loginRequestParams.setPassword(password);
        loginRequestParams.setNationCode(code);

        boolean result = SafeLoginController.getInstance().handleLoginResult(activity, loginRequestParams, httpResult);
        // If SafeLoginController handles the result, no callback method runs here.
        if (!result) {
            if (AccountHttpManager.isSuccessResult(httpResult)) {
                finishLogin(AccountHttpManager.getResultData(httpResult), task);
            } else {
                String message = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
                // checkNetwork runs again here. When the device is still offline it shows its own
                // network toast instead of the server message, so only one toast appears, and
                // onError is called either way.
                if (!checkNetwork()) {
                    ToastUtils.showToast(context, message);
                }
                callback.onError(null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showLoginDialog();
    }
}
