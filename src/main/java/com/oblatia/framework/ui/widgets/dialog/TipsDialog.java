package com.oblatia.framework.ui.widgets.dialog;

import android.content.Context;

/**
 * A tip with a title, a message and one action button beside a close button; the listener hears the
 * action (onOk), the close button (onCancle) and a close by the back key (onClose).
 */
public class TipsDialog extends XiuAlertDialog {

    public interface onDialogClickListener extends XiuAlertDialog.onDialogClickListener {
        void onClose();
    }

    public TipsDialog(Context context, String title, String content, String okText) {
        super(context, title, content);
        setButtonOkText(okText);
        setButtonCancelText("关闭");
    }

    public TipsDialog setOnDialogClickListener(final onDialogClickListener listener) {
        setOnClickListener(listener);
        setOnCancelListener(dialog -> listener.onClose());
        return this;
    }
}
