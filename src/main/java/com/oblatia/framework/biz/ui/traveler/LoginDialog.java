package com.oblatia.framework.biz.ui.traveler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Asks whether to log in with the sibling app's account that arrived. */
public class LoginDialog {

    public interface LoginDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final AlertDialog dialog;
    private LoginDialogListener listener;

    public LoginDialog(Activity activity, TravelerInfo info) {
        String account = info == null ? "" : info.getAccountName();
        String app = info == null ? "" : info.getAppName();
        dialog = new AlertDialog.Builder(activity)
                .setMessage("使用" + app + "的账号 " + account + " 登录？")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
    }

    public void setLoginDialogListener(LoginDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
