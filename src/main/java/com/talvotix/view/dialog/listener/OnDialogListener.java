package com.talvotix.view.dialog.listener;

import android.app.Dialog;

import com.talvotix.view.popups.callback.PopupsCallBack;

/** The left and right buttons of a dialog; id tells which dialog or action it was. */
public interface OnDialogListener extends PopupsCallBack {
    void onLeftClick(Dialog dialog, int id);

    void onRightClick(Dialog dialog, int id);
}
