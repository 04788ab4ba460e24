package com.talvotix.view.dialog.listener;

import android.app.Dialog;

/** The left and right buttons of a dialog; id tells which dialog or action it was. */
public interface OnDialogListener {
    void onLeftClick(Dialog dialog, int id);

    void onRightClick(Dialog dialog, int id);
}
