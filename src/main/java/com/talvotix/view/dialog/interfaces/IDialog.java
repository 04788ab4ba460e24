package com.talvotix.view.dialog.interfaces;

import android.content.Context;

/** A dialog that a dialog queue shows one after another. */
public interface IDialog {
    interface OnWindowShowListener {
        void onShow();
    }

    interface OnWindowDismissListener {
        void onDismiss(boolean crowdOut, boolean showNextDialog);
    }

    void show();

    void dismiss();

    boolean isShowing();

    Context getDialogContext();

    boolean isWholeShow();

    void recreate();

    void setCrowdOut(boolean crowdOut);

    void setShowNextDialog(boolean showNextDialog);

    void setOnWindowShowListener(OnWindowShowListener listener);

    void setOnWindowDismissListener(OnWindowDismissListener listener);
}
