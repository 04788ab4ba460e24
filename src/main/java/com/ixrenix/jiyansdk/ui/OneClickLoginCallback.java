/*
 * Receives the one-click login outcome started in LoginActivity.onClickBody. On both paths it
 * dismisses the loading dialog and re-enables the login button. It reports the exception or the
 * result string to the host's login-activity callback when one is set, and finishes the screen
 * only if manualCloseVC is set.
 */
package com.ixrenix.jiyansdk.ui;

import android.widget.Toast;

import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

class OneClickLoginCallback implements CompletionCallback {
    final LoginActivity activity;
    final LoadingDialog loadingDialog;

    OneClickLoginCallback(LoginActivity activity, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public <T> void handler(T result, JiYanException exception) {
        loadingDialog.destory();

        if (exception != null) {
            // 错误 AuthHelper#getLoginActivityCallback() 不为空才能返回异常信息
            if (com.ixrenix.jiyansdk.AuthHelper.getLoginActivityCallback() != null) {
                com.ixrenix.jiyansdk.AuthHelper.getLoginActivityCallback().aExceptionOccurred(exception);
            }

            if (!activity.oneClickButton.isEnabled()) {
                activity.oneClickButton.setEnabled(true);
            }

            if (CustomUIConfig.showTipInfo) {
                // An empty tipInfo shows the exception's own message, any other value replaces it,
                // and nothing is shown unless showTipInfo is set.
                Toast.makeText(activity, "".equals(CustomUIConfig.tipInfo) ? exception.getMsg() : CustomUIConfig.tipInfo, Toast.LENGTH_SHORT).show();
            }

            // 手动关闭vc
            if (CustomUIConfig.manualCloseVC) {
                activity.finish();
            }

            return;
        }

        // 一键登录成功
        // 回调一键登录结果
        if (com.ixrenix.jiyansdk.AuthHelper.getLoginActivityCallback() != null) {
            // The result is cast to String, so the login call must deliver a string here.
            com.ixrenix.jiyansdk.AuthHelper.getLoginActivityCallback().oneClickLoginCompletion((String)result);
        }

        if (!activity.oneClickButton.isEnabled()) {
            activity.oneClickButton.setEnabled(true);
        }

        if (CustomUIConfig.manualCloseVC) {
            activity.finish();
        }
    }
}
