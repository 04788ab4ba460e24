/*
 * Logs in with a third-party Token. It does not extend BaseLoginTask, but its constructor reads
 * the same login type, account status and logged-in flag, and keeps the AccountPreferences.
 * doInBackground takes the Token and a long time, builds socket auth params from that time,
 * fetches the third-party user info and sends the login with its nickname. onPostExecute offers
 * the result to SafeLoginController first. Otherwise it completes the login (after phone binding
 * when needed), runs again with a server-supplied time on code 11001105, or toasts and posts
 * AccountEvent(1).
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.control.SafeLoginController;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.velmefen.seeyou.account.safe.runnable.ThirdPartyLoginSuccessTask;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.velmefen.seeyou.ui.activity.user.login.controller.UserInfoFetcher;
import com.velmefen.seeyou.ui.activity.user.login.model.ThirdPartyUserInfo;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdPartyLoginTask extends AsyncTaskParallel<Object, Void, HttpResult> {

    /**
     * token and loginInfo are set in doInBackground and read in onPostExecute. The null-result
     * path returns before reading either.
     */
    Token token;
    Context context;
    ThirdPartyUserInfo loginInfo;
    private int loginType;
    private int source;
    private boolean isNewUser;
    AccountPreferences accountConfig;
    private Activity activity;

    public ThirdPartyLoginTask(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        UserController controller = UserController.getInstance();
        this.loginType = controller.getLoginType(context);
        this.source = controller.getAccountStatus(context);
        this.isNewUser = controller.isLoggedIn(context);
        this.accountConfig = AccountPreferences.getInstance(context);
    }

    private void notifySuccess(String result, DnaLoginSuccessTask successCallback) {
        successCallback.onLoginSuccess(result);
    }

    @Override
    protected HttpResult doInBackground(Object... params) {
        token = (Token) params[0];
        // params[1] must be a boxed Long; the cast unboxes it, so null or another type throws.
        long time=(long)params[1];
        String authParams = UserController.getInstance().buildSocketAuthParams(context,time);
        loginInfo = UserInfoFetcher.fetchUserInfo(context, token);
        return AccountManager.getInstance().loginThird(context, authParams, token, loginInfo.nickname);
    }


    @Override
    protected void onPostExecute(HttpResult httpResult) {
        super.onPostExecute(httpResult);
        // The dialog is dismissed before any branch runs, so it closes even when an exception is
        // caught below.
        ProgressDialogManager.dismissDialog(activity);
        try{
            if (null == httpResult) {
                // A null result posts AccountEvent(1), the same event as the server-error branch,
                // so listeners get one failure signal for both.
                ToastUtils.showToast(context, "登录失败：");
                AccountEvent event = new AccountEvent(1);
                EventBus.getDefault().post(event);
                return;
            }

            final DnaLoginSuccessTask successTask = new ThirdPartyLoginSuccessTask(isNewUser, loginType, source, loginInfo.accessToken, token.type);
            LoginRequestParams loginRequestParams = new LoginRequestParams(token.uid, Token.getPlatform(token.type), successTask);
            loginRequestParams.setPassword(token.token);
            // expires is always the string "1".
            loginRequestParams.setExpires(String.valueOf(1));

            // Only token type 2 puts a unionid into the request params.
            if (token.type == 2) {
                loginRequestParams.setUnionId(token.unionid);
            }

            boolean result = SafeLoginController.getInstance().handleLoginResult(activity, loginRequestParams, httpResult);
            if (!result) {
                if (AccountHttpManager.isSuccessResult(httpResult)) {
                    final String resultData = AccountHttpManager.getResultData(httpResult);
                    // 判断需不需要绑定手机
                    if (BindingPhoneHelper.needsPhoneBinding(context, resultData)) {
                        BindingPhoneHelper.bindPhoneAndLogin(context, accountConfig, resultData, 1, new Callback() {
                            @Override
                            public void call() {
                                notifySuccess(resultData, successTask);
                            }
                        });
                    } else {
                        notifySuccess(resultData, successTask);
                    }
                } else if (AccountHttpManager.isResultCode(httpResult, 11001105)) {
                    String stringData = AccountHttpManager.getResultData(httpResult);
                    if (!StringUtils.isNull(stringData)) {
                        JSONObject object = new JSONObject(stringData);
                        long time = StringUtils.getLong(object.optString("time"));
                        // Executes this task again with the original token and the time from the
                        // data, and the new run rebuilds the auth params from that time. With
                        // empty data nothing further happens.
                        executeParallel(token, time);
                    }
                } else {
                    String message = AccountHttpManager.getErrorOrDefaultMessage(httpResult);
                    ToastUtils.showToast(context, message);
                    AccountEvent event = new AccountEvent(1);
                    EventBus.getDefault().post(event);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
