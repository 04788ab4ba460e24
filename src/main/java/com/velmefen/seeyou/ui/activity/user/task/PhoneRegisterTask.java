/*
 * Registers by phone using the fields set through setRegisterInfo; doInBackground ignores its
 * params. On success it stores "phone" as the login type, has LoginController parse the data and
 * complete the login, then closes the activity. Result code 11001105 makes it read a "time" value
 * from the data, build socket auth params from it, and start a new task with the same fields.
 * Other failures toast the server message. No callback method is called on any path.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class PhoneRegisterTask extends BaseLoginTask {
    private String phone;
    private String password;
    private String captcha;
    private int gender;
    /**
     * Passed as the first argument to registerByPhone. It stays empty until setRegisterInfo fills
     * it with the auth params string.
     */
    private String countryCode = "";

    public PhoneRegisterTask(Activity context) {
        super(context);
    }

    @Override
    protected HttpResult doInBackground(String... params) {
        return AccountManager.getInstance().registerByPhone(context, countryCode, phone, password, captcha, gender);
    }

    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);

        // Any exception thrown below, including from JSON parsing, is printed and dropped, so no
        // toast appears.
        try {
            if (AccountHttpManager.isSuccessResult(httpResult)) {
                ToastUtils.showToast(context, "注册成功");
                String data = AccountHttpManager.getResultData(httpResult);

                ConfigPreferences.getInstance(context);
                AccountPreferences config = AccountPreferences.getInstance(context);
                config.setUserLoginType("phone");

                LoginController controller = LoginController.getInstance();
                controller.parseAccountResult(isNewUser, true, context, data);
                controller.handleLoginSuccess(context, platform, source);
                activity.finish();
            } else if (AccountHttpManager.isResultCode(httpResult, 11001105)) {
                String stringData = AccountHttpManager.getResultData(httpResult);
                // With null or empty data this branch does nothing further, and only the base
                // class's dialog dismissal has taken effect.
                if (!StringUtils.isNull(stringData)) {
                    JSONObject object = new JSONObject(stringData);
                    // The "time" string is read with optString, so a missing key gives an empty
                    // string before StringUtils.getLong converts it.
                    long time = StringUtils.getLong(object.optString("time"));
                    String authParams = UserController.getInstance().buildSocketAuthParams(context, time);
                    // The retry uses a fresh instance that carries the same phone, password,
                    // captcha and gender and shows its own progress dialog.
                    PhoneRegisterTask task = new PhoneRegisterTask(activity);
                    task.setRegisterInfo(authParams, phone, password, captcha, gender);
                    task.executeParallel(new String[0]);
                }
            } else {
                String message = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
                ToastUtils.showToast(context, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setRegisterInfo(String authParams, String phone, String password, String captcha, int gender) {
        // authParams is stored in countryCode, which doInBackground sends as the first argument.
        this.countryCode = authParams;
        this.phone = phone;
        this.password = password;
        this.captcha = captcha;
        this.gender = gender;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ProgressDialogManager.showProgressDialog(activity, "正在注册", new CancelDialogListener());
    }
}
