/*
 * Shows an authorization-failure confirm dialog on an Activity that is not finishing. The Dialog
 * is built once and kept in authDialog, so later calls only re-show it. Confirming calls
 * setGoToBindingTbUser(activity, false).
 */
package com.syrora.utils;

import android.app.Activity;
import android.app.Dialog;

import com.talvotix.controller.SyroRaController;

/**
 *  显示授权失败弹窗
 */
public class TaobaoAuthDialog {
    private Dialog authDialog;

    public void showAuthFailDialog(Activity activity) {
        if(null != activity&&!activity.isFinishing()){
            // The cached dialog and its callback hold the activity from the first call, even when
            // later calls pass another one.
            if (authDialog == null) {
                authDialog = DialogUtil.showConfirmDialog(activity, "授权失败",
                        "当前的淘宝帐号已授权其他西柚帐号，建议使用已授权的西柚帐号登录，或切换淘宝帐号重新授权",
                        "知道了", () -> {
                            SyroRaController.getInstance().setGoToBindingTbUser(activity,false);
                        }, false);
            }
            if(!authDialog.isShowing()){
                authDialog.show();
            }
        }


    }
}
