package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import java.lang.ref.WeakReference;

/** A waiting dialog over the login screen while the SDK works; clear() closes any still open. */
public class LoadingDialog {
    private static WeakReference<LoadingDialog> sCurrent;
    private final ProgressDialog mDialog;

    private LoadingDialog(Activity activity) {
        mDialog = new ProgressDialog(activity);
        mDialog.setCancelable(false);
    }

    public static LoadingDialog show(Activity activity) {
        LoadingDialog d = new LoadingDialog(activity);
        if (!activity.isFinishing()) d.mDialog.show();
        sCurrent = new WeakReference<>(d);
        return d;
    }

    public void destory() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    public static void clear() {
        LoadingDialog d = sCurrent == null ? null : sCurrent.get();
        if (d != null) d.destory();
        sCurrent = null;
    }
}
