package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

/** Makes the progress dialogs that ProgressDialogManager shows. */
public class ProgressDialogFactory {

    /** A bar running from progress to max. */
    public static ProgressDialog createMaxDialog(Activity activity, String message, int progress, int max) {
        ProgressDialog dialog = createStyledDialog(activity, message, ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(max);
        dialog.setProgress(progress);
        return dialog;
    }

    public static ProgressDialog createStyledDialog(Activity activity, String message, int style) {
        ProgressDialog dialog = createMessageDialog(activity, message);
        dialog.setProgressStyle(style);
        return dialog;
    }

    /** A spinner with the message. */
    public static ProgressDialog create(Activity activity, String message) {
        return createMessageDialog(activity, message);
    }

    public static ProgressDialog createMessageDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
