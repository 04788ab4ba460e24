package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

/**
 * The phone and password login, with or without its progress dialog.
 */
public class PhoneLoginRequest extends PhonePasswordLoginTask {
    private boolean showDialog = true;

    public PhoneLoginRequest(Activity activity) {
        super(activity);
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            super.onPreExecute();
        }
    }
}
