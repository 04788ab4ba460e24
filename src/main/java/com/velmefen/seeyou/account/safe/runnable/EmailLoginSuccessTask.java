/*
 * Finishes an email login when run: marks the stored login type as email, shows a toast, has
 * LoginController parse dnaInfo, then handles the login with the stored type and source.
 */
package com.velmefen.seeyou.account.safe.runnable;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * 邮箱登录成功的任务
 *
 */
public class EmailLoginSuccessTask extends DnaLoginSuccessTask {

    private boolean needSync;
    private int type;
    private int source;

    public EmailLoginSuccessTask(boolean needSync, int type, int source){
        this.needSync = needSync;
        this.type = type;
        this.source = source;
    }

    @Override
    public void onLoginSuccess(String dnaInfo) {
        Context context = AppContextHolder.getContext();
        AccountPreferences.getInstance(context).setUserLoginType("email");
        ToastUtils.showToast(context, "登录成功");
        LoginController controller = LoginController.getInstance();
        // needSync fills the first flag and false the second; the third-party task sets that
        // second flag to true.
        controller.parseAccountResult(needSync, false, context, dnaInfo);
        controller.handleLoginSuccess(context, type, source);
    }
}
