package com.oblatia.app.common.dialog_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * Shows an XiuAlertDialog from any context and thread: the dialog opens on the activity on top
 * (the given context when it is a live activity), on the main thread. Without a live activity
 * nothing is shown. A null title hides the title; a colour of Integer.MIN_VALUE keeps the default.
 */
public class XiuAlertDialogActivity {
    public static void showDialog(Context context, String title, String content, String okText, String cancelText, XiuAlertDialog.onDialogClickListener listener) {
        show(context, title, content, okText, cancelText, Integer.MIN_VALUE, listener, false, true);
    }

    public static void showOneButtonDialog(Context context, String title, String content, String okText, int okColorRes, XiuAlertDialog.onDialogClickListener listener) {
        show(context, title, content, okText, null, okColorRes, listener, true, true);
    }

    /** As showOneButtonDialog, but neither back nor a touch outside closes it. */
    public static void showOneButtonDialogWithUnableOutsideTouch(Context context, String title, String content, String okText, int okColorRes, XiuAlertDialog.onDialogClickListener listener) {
        show(context, title, content, okText, null, okColorRes, listener, true, false);
    }

    private static void show(final Context context, final String title, final String content, final String okText, final String cancelText,
                             final int okColorRes, final XiuAlertDialog.onDialogClickListener listener, final boolean oneButton, final boolean cancelable) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity a = context instanceof Activity ? (Activity) context : PageWatcher.getInstance().getActivityStack().getTopActivity();
                if (a == null || a.isFinishing()) return;
                try {
                    XiuAlertDialog d = new XiuAlertDialog(a, title == null ? "" : title, content);
                    d.setTitleVisible(title != null);
                    if (okText != null) d.setButtonOkText(okText);
                    if (cancelText != null) d.setButtonCancelText(cancelText);
                    if (okColorRes != Integer.MIN_VALUE) d.setButtonOkTextColor(a.getResources().getColor(okColorRes));
                    if (listener != null) d.setOnClickListener(listener);
                    d.setCancelable(cancelable);
                    d.setCanceledOnTouchOutside(cancelable);
                    if (oneButton) d.showOneButton(); else d.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
