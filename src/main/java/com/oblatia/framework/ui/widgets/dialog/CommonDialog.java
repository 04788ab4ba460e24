package com.oblatia.framework.ui.widgets.dialog;

import android.content.Context;

/** The alert dialog with a hook for subclasses to set themselves up (see XiuAlertDialog). */
public class CommonDialog extends XiuAlertDialog {

    public interface OnDialogClickListener extends XiuAlertDialog.onDialogClickListener {
    }

    public CommonDialog(Context context, String title, String content) {
        super(context, title, content);
        initView();
    }

    /** Runs at the end of construction. */
    protected void initView() {
    }
}
