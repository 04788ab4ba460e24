/*
 * Wraps a GeneralDialog built from a push payload. The payload's notificationContent becomes the
 * message and its urlString becomes the link opened by the right button. The dialog is built
 * against the current activity in the constructor and again in recreate. This object is the
 * dialog's listener, so both buttons call back here and then dismiss. show and dismiss act only
 * while that activity exists and is not finishing, and they notify the show and dismiss listeners.
 */
package com.quasalia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.quasalia.receiver.PushJumpController;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.dialog.GeneralDialog;
import com.talvotix.view.dialog.interfaces.IDialog;
import com.talvotix.view.dialog.listener.OnDialogListener;

import org.json.JSONObject;

public class PushNotificationDialog implements IDialog, OnDialogListener {

    private String url;
    private String content;
    private Activity activity;

    private GeneralDialog dialog;
    private OnWindowDismissListener dismissListener;
    private OnWindowShowListener showListener;
    private boolean crowdOut;
    private boolean showNextDialog = true;

    public PushNotificationDialog(JSONObject dialogInfo) {
        // With a null payload no dialog is built; activity stays null, so show and dismiss do
        // nothing.
        if (dialogInfo == null) {
            return;
        }
        // The has checks leave a missing key's field null, instead of the empty string that
        // optString returns for absent keys.
        if (dialogInfo.has("notificationContent")) {
            content = dialogInfo.optString("notificationContent");
        }
        if (dialogInfo.has("urlString")) {
            url = dialogInfo.optString("urlString");
        }
        createDialog();
    }

    private void createDialog() {
        final Activity activity= AppUtils.getCurActivity();
        // Without a current activity nothing is built, and any earlier activity and dialog stay in
        // place.
        if(activity==null){
            return;
        }
        this.activity = activity;
        String leftBtnText = "忽略";
        String rightBtnText = "去看看";
        dialog = new GeneralDialog.Builder(activity)
                .setContent(content)
                .setLeftBtnText(leftBtnText)
                .setRightBtnText(rightBtnText)
                .setOnDialogListener(this)
                .build();

    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void dismiss() {
        if (isActivityAlive() && isShowing()) {
            dialog.dismiss();
            if (dismissListener != null) {
                dismissListener.onDismiss(crowdOut, showNextDialog);
            }
        }
    }

    @Override
    public Context getDialogContext() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        // Guards the case where createDialog never built a dialog.
        return dialog != null && dialog.isShowing();
    }

    @Override
    public boolean isWholeShow() {
        return true;
    }

    @Override
    public void onLeftClick(Dialog dialog, int type) {
        dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, int type) {
        // Passes the URL, which may be null, to the jump controller, then closes the dialog.
        PushJumpController.getInstance().goToJumpUrl(url);
        dismiss();
    }

    @Override
    public void recreate() {
        if (isActivityAlive() && isShowing()) {
            // Dismissing with showNextDialog false tells the listener that this close is part of
            // the rebuild.
            showNextDialog = false;
            dismiss();
        }
        createDialog();
        showNextDialog = true;
    }

    @Override
    public void setCrowdOut(boolean crowdOut) {
        this.crowdOut = crowdOut;
    }

    @Override
    public void setOnWindowDismissListener(OnWindowDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setOnWindowShowListener(OnWindowShowListener listener) {
        this.showListener = listener;
    }

    @Override
    public void setShowNextDialog(boolean showNextDialog) {
        this.showNextDialog = showNextDialog;
    }

    @Override
    public void show() {
        // Unlike OpenNotificationDialog, this show touches no counter or stats.
        if (isActivityAlive() && !isShowing()) {
            dialog.show();
            if (showListener != null) {
                showListener.onShow();
            }
        }
    }
}
