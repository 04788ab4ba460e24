/*
 * Runs phone-and-password login for an Activity. login checks the input, then submits at once if
 * the pair was verified, or first fetches account info through requestLogin and keeps the result
 * in accountInfo. An account at level 1 with a name is sent to security verification instead;
 * account events 18 or 19 then mark the pair verified and submit, and event 2 closes the activity.
 * submitLogin sends the stored ticket with the credentials and finishes the activity on success.
 */
package com.velmefen.seeyou.ui.activity.user.login.model;

import android.app.Activity;
import android.os.AsyncTask;

import com.velmefen.seeyou.account.model.AccountData;
import com.velmefen.seeyou.ui.activity.user.task.FetchAccountInfoTask;
import com.velmefen.seeyou.ui.activity.user.task.PhonePasswordLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.sdk.core.StringUtils;

public class LoginHelper {

    /**
     * Only the account-info fetch is tracked here, so requestLogin can refuse to start a second
     * one while it runs; submitLogin uses its own local task.
     */
    private FetchAccountInfoTask loginTask;

    /**
     * True after event 18 or 19, or when updateVerifiedState finds the given pair equal to the
     * stored one; login then skips the account-info fetch.
     */
    private boolean verified;

    private String phone;
    private String password;
    /**
     * Result of the last successful account-info fetch; submitLogin sends its value as the ticket,
     * or an empty string if there is none.
     */
    private AccountData accountInfo;

    private void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    private void submitLogin(final Activity activity, String phone, String password, String areaCode) {
        PhonePasswordLoginTask loginTask = new PhonePasswordLoginTask(activity);
        loginTask.setSilent(true);
        // Only success is handled, and it finishes the activity that started the login.
        loginTask.setCallback(new TaskCallback() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                finishActivity(activity);
            }
        });
        String ticket = "";
        if (accountInfo != null){
            ticket = accountInfo.value;
        }
        // An empty area code is sent as "86", the same default requestLogin applies.
        if (StringUtils.isEmpty(areaCode)){
            areaCode = "86";
        }
        loginTask.executeParallel(new String[]{phone, password, areaCode, ticket});
    }

    private void requestLogin(final Activity activity, final String phone, final String password, final String areaCode) {
        // A fetch that is still pending or running makes this call return silently, so repeated
        // taps start at most one fetch.
        if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        loginTask = new FetchAccountInfoTask(activity);
        loginTask.setCallback(new TaskCallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (!(data instanceof AccountData)) {
                    return;
                }
                accountInfo = (AccountData) data;
                // Level 1 with a non-empty name means security verification is needed: a toast
                // asks for it, the name is opened as a path, and no login is submitted; event 18
                // or 19 in onEventMainThread can resume it.
                if (accountInfo.level == 1 && !StringUtils.isEmpty(accountInfo.name)) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "请进行安全验证");
                    QuavolixDilutions.getInstance().openPath(accountInfo.name);
                    return;
                }
                submitLogin(activity, phone, password, areaCode);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
            }
        });
        String code = StringUtils.isEmpty(areaCode) ? "86" : areaCode;
        // the type follows the area code after the default is applied
        String type = "86".equals(code) ? "2" : "3";
        // With areaCode empty or "86" the task gets code "86" and type "2".
        loginTask.executeParallel(new String[]{phone, type, code});

    }

    public void updateVerifiedState(String phone, String password) {
        // The flag becomes true only when the given and stored phone and password are all
        // non-empty and both pairs match; any empty value or mismatch resets it.
        if (StringUtils.isEmpty(password)
                || StringUtils.isEmpty(phone)
                || StringUtils.isEmpty(this.password)
                || StringUtils.isEmpty(this.phone)) {
            verified = false;
            return;
        }

        if (!password.equals(this.password) || !phone.equals(this.phone)) {
            verified = false;
            return;
        }

        if (password.equals(this.password) && phone.equals(this.phone)) {
            verified = true;
        }
    }

    public boolean isVerified() {
        return verified;
    }

    public void login(final Activity activity, String phone, String password, String areaCode) {
        if (StringUtils.isNull(phone)) {
            ToastUtils.showToast(AppContextHolder.getContext(), " 请输入手机号码哦~");
            return;
        }

        if (password.equals("")) {
            ToastUtils.showToast(AppContextHolder.getContext(), "请输入密码~");
            return;
        }

        // Accepted lengths are 6 to 16 inclusive: a 5-character password is rejected, a
        // 16-character one passes.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showToast(AppContextHolder.getContext(), "密码位数不正确");
            return;
        }

        // A verified pair goes straight to submission; otherwise the account-info fetch runs first
        // and may divert to security verification.
        if (isVerified()) {
            submitLogin(activity, phone, password, areaCode);
        } else {
            requestLogin(activity, phone, password, areaCode);
        }

    }

    public void onEventMainThread(Activity activity, AccountEvent event, String phone, String password, String areaCode) {
        switch (event.what) {
            case 2:
                finishActivity(activity);
                break;
            case 18:
            case 19:
                Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (!currentActivity.isFinishing() && currentActivity instanceof WebViewActivity) {
                    currentActivity.finish();
                }
                verified = true;
                this.phone = phone;
                // The caller checks the pair with the area code (updateVerifiedState(phone, code)).
                this.password = areaCode;
                submitLogin(activity, phone, password, areaCode);
                break;
        }
    }

}
