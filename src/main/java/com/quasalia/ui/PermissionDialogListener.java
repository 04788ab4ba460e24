/*
 * Dialog listener for a TestSettingActivity: the right button sends the user to notification
 * settings through the activity's mPermissionPageUtil, and the left button does nothing.
 */
package com.quasalia.ui;

import android.app.Dialog;

import com.talvotix.view.dialog.listener.OnDialogListener;

class PermissionDialogListener implements OnDialogListener {
    final TestSettingActivity activity;

    PermissionDialogListener(final TestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(final Dialog dialog, final int type) {
        this.activity.mPermissionPageUtil.jumpNotificationSetting();
    }

    @Override
    public void onLeftClick(final Dialog dialog, final int type) {
    }
}
