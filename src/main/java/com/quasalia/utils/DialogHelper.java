package com.quasalia.utils;

import android.app.Activity;

import com.quasalia.ui.login.LoginManager;

/** The web pages' prompt to log in again when a saved account is no longer logged in. */
public class DialogHelper {

    public interface LoginDialogListener {
        void onLeftClick();
    }

    /** Asks to log in again (left button) or not (right button); token is the saved account's, which expired. */
    public static void showLoginDialog(Activity activity, boolean isLogin, String token, final LoginDialogListener listener) {
        DialogUtil.createTwoButtonDialog(activity, null, isLogin ? "登录已失效，请重新登录" : "请先登录", "登录", "取消",
                listener == null ? null : listener::onLeftClick, null, true);
    }

    public static android.app.Dialog createLoadingDialog(Activity activity, String msg, boolean cancelable) {
        return DialogUtil.createLoadingDialog(activity, msg, cancelable);
    }

    public void showLoginPage(Activity activity) {
        LoginManager.getInstance().openAccountLogin(activity);
    }
}
