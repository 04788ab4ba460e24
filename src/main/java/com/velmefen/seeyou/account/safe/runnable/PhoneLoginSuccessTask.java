/*
 * Finishes a phone login when run: shows a toast, marks the stored login type as phone, lets
 * LoginController parse dnaInfo with isNewUser, then handles the login with the stored type and
 * source.
 */
package com.velmefen.seeyou.account.safe.runnable;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * 手机登录成功的任务
 *
 */
public class PhoneLoginSuccessTask extends DnaLoginSuccessTask {

    private boolean isNewUser;
    private int type;
    private int source;

    public PhoneLoginSuccessTask(boolean isNewUser, int type, int source){
        this.isNewUser = isNewUser;
        this.type = type;
        this.source = source;
    }

    @Override
    public void onLoginSuccess(String dnaInfo) {
        Context context = AppContextHolder.getContext();
        ToastUtils.showToast(AppContextHolder.getContext(), "登录成功");
        AccountPreferences accountPreferences = AccountPreferences.getInstance(context);
        LoginController controller = LoginController.getInstance();
        // The login type is saved before parsing starts, the same order the email and register
        // tasks use.
        accountPreferences.setUserLoginType("phone");
        controller.parseAccountResult(isNewUser, false, context, dnaInfo);
        controller.handleLoginSuccess(context, type, source);
    }
}
