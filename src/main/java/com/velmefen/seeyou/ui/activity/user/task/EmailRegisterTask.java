/*
 * Registers an account by email and logs straight in on success. doInBackground reads email and
 * password from params[0] and params[1], so execute needs at least two strings, and sends them
 * with the current logged-in flag. On success, onPostExecute marks the login config as coming from
 * register and stores "email" as the login type. LoginController then parses the returned data and
 * completes the login with the platform and source read at construction.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.LoginConfigController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;

public class EmailRegisterTask extends BaseLoginTask {

    String email;
    String password;

    public EmailRegisterTask(Activity activity) {
        super(activity);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        email = params[0];
        password = params[1];

        boolean isLoggedIn = UserController.getInstance().isLoggedIn(context);
        return AccountManager.getInstance().registerByEmail(context, email, isLoggedIn, password);
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        // A null result returns after only the base class has dismissed the dialog, so neither
        // callback method runs.
        if (httpResult == null) return;

        if (httpResult.isSuccess()) {
            ToastUtils.showToast(context, "注册成功");
            String data = AccountHttpManager.getResultData(httpResult);

            AccountPreferences config = AccountPreferences.getInstance(context);
            LoginConfigController.Companion.getInstance().getConfig().isFromRegister = true;
            ConfigPreferences.getInstance(context);
            config.setUserLoginType("email");

            LoginController controller = LoginController.getInstance();
            controller.parseAccountResult(isNewUser, true, context, data);
            controller.handleLoginSuccess(context, platform, source);
            // Both branches pass null to the callback; the server message only appears as a toast.
            callback.onSuccess(null);

        } else {
            String message = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
            ToastUtils.showToast(context, message);
            callback.onError(null);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialogManager.showProgressDialog(activity, "正在注册", new CancelDialogListener());
    }
}
