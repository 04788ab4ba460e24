/*
 * Runs phone-and-code login. verifySecurity fetches account info with type "1", reports through
 * the caller's callback whether security verification is needed, and keeps the result so
 * verifyCodeWithCallback can send its value as a ticket. verifyCodeWithCallback checks phone and
 * code, then starts PhoneLoginTask. Event 17 records the phone and code as verified and runs a
 * caller-supplied action; updateVerifiedState later compares a new pair against them.
 */
package com.velmefen.seeyou.ui.activity.user.login.model;

import android.app.Activity;
import android.os.AsyncTask;

import com.velmefen.seeyou.account.model.AccountData;
import com.velmefen.seeyou.ui.activity.user.task.FetchAccountInfoTask;
import com.velmefen.seeyou.ui.activity.user.task.PhoneLoginTask;
import com.velmefen.seeyou.ui.activity.user.task.TaskCallback;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.sdk.core.StringUtils;

public class VerifyCodeHelper {

    /**
     * Kept so that a verifySecurity call made while the previous one is pending or running is
     * refused.
     */
    private FetchAccountInfoTask verifyTask;

    private boolean verified;

    private String code;
    private String phone;

    private AccountData accountInfo;


    /**
     * The flag becomes true only when the given code and the stored phone and code are non-empty
     * and both pairs match; anything else resets it.
     */
    public void updateVerifiedState(String phone, String code) {
        if (StringUtils.isEmpty(code)
                || StringUtils.isEmpty(this.code)
                || StringUtils.isEmpty(this.phone)) {
            verified = false;
            return;
        }

        if (!code.equals(this.code) || !phone.equals(this.phone)) {
            verified = false;
            return;
        }

        if (code.equals(this.code) && phone.equals(this.phone)) {
            verified = true;
        }
    }

    public boolean isVerified() {
        return verified;
    }


    @Deprecated
    public void verifyCode(Activity activity, String phone, String code, String areaCode){
        verifyCodeWithCallback(activity, phone, code, areaCode, null);
    }

    public void verifyCodeWithCallback(Activity activity, String phone, String code, String areaCode, TaskCallback taskCallback) {
        // Each failed check shows a toast and, when a callback is given, reports the same message
        // through onError.
        if (StringUtils.isNull(phone)) {
            ToastUtils.showToast(AppContextHolder.getContext(), " 请输入手机号码哦~");
            if (taskCallback != null){
                taskCallback.onError("请输入手机号码哦~");
            }
            return;
        }

        if (code.equals("")) {
            ToastUtils.showToast(AppContextHolder.getContext(), "请输入验证码~");
            if (taskCallback != null){
                taskCallback.onError("请输入验证码~");
            }
            return;
        }

        // Codes must be exactly 6 characters: "12345" fails, "123456" passes.
        if (code.length() != 6) {
            ToastUtils.showToast(AppContextHolder.getContext(), "请输入正确的验证码");
            if (taskCallback != null){
                taskCallback.onError("请输入正确的验证码");
            }
            return;
        }

        // The ticket is the value from the last successful verifySecurity fetch, or an empty
        // string if none has succeeded.
        String ticket = "";
        if (accountInfo != null) {
            ticket = accountInfo.value;
        }


        PhoneLoginTask loginTask = new PhoneLoginTask(activity);
        if (taskCallback != null){
            loginTask.setCallback(taskCallback);
        }
        // areaCode goes to the task unchanged; no "86" default is applied here.
        loginTask.executeParallel(new String[]{phone, code, areaCode, ticket});
    }

    public void verifySecurity(final Activity activity, final String phone, String code, final TaskCallback callback) {
        // Unlike LoginHelper, a busy task is reported to the callback instead of being ignored
        // silently.
        if (verifyTask != null && verifyTask.getStatus() != AsyncTask.Status.FINISHED){
            if (callback != null){
                callback.onError("验证码任务未完成");
            }
            return;
        }
        verifyTask = new FetchAccountInfoTask(activity);
        verifyTask.setCallback(new TaskCallback() {

            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                if (!(data instanceof AccountData)) {
                    if (callback != null){
                        callback.onError("返回结果不合法");
                    }
                    return;
                }
                accountInfo = (AccountData) data;
                // Level 1 with a non-empty name opens that name as a path for security
                // verification and reports an error; any other account data counts as passed.
                if (accountInfo.level == 1 && !StringUtils.isEmpty(accountInfo.name)) {
                    ToastUtils.showToast(AppContextHolder.getContext(), "请进行安全验证");
                    QuavolixDilutions.getInstance().openPath(accountInfo.name);
                    if (callback != null){
                        callback.onError("需要进行安全验证");
                    }
                } else {
                    if (callback != null){
                        callback.onSuccess("安全验证通过");
                    }
                }
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                if (callback != null){
                    callback.onError(message);
                }
            }
        });
        verifyTask.executeParallel(new String[]{phone, "1", code});
    }

    /**
     * Event 17 closes a WebViewActivity left on top, records the pair as verified and runs r,
     * which must be non-null; other events are ignored.
     */
    public void onEventMainThread(AccountEvent event, String phone, String code, Runnable r) {
        switch (event.what) {
            case 17:
                Activity currentActivity = PageWatcher.getInstance().getPageTracker().getCurrentActivity();
                if (currentActivity instanceof WebViewActivity && !currentActivity.isFinishing()) {
                    currentActivity.finish();
                }
                verified = true;
                this.code = code;
                this.phone = phone;
                r.run();
                break;
        }
    }

}
