/*
 * A themed dialog that shows one message line from layout_dialog_progress_round. Each constructor
 * runs initView, which sets the layout, binds tvContent to messageView and turns off cancel on
 * outside touch; the setters return the dialog for chaining.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.sdk.core.StringUtils;

public class RoundMessageDialog extends VelmefenDialog {

    protected Activity activity;
    protected TextView messageView;

    public RoundMessageDialog(Activity activity, int theme) {
        super(activity, theme);
        initView(activity);
    }

    public RoundMessageDialog(Activity activity) {
        this(activity, R.style.Progress_Round_Dialog);
        initView(activity);
    }

    private void initView(Activity activity) {
        this.activity = activity;
        setContentView(R.layout.layout_dialog_progress_round);
        messageView = (TextView) findViewById(R.id.tvContent);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Passes cancellable and the listener to VelmefenDialog, but initView then turns off cancel on
     * outside touch.
     */
    protected RoundMessageDialog(Activity activity, boolean cancellable, DialogInterface.OnCancelListener listener) {
        super(activity, cancellable, listener);
        initView(activity);
    }

    public RoundMessageDialog setMessageText(String messageText) {
        // A value for which StringUtils.isNull is true leaves the current text and visibility
        // unchanged.
        if (!StringUtils.isNull(messageText)) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
        return this;

    }

    /**
     * Replaces the outside-touch setting that initView made, and returns the dialog for chaining.
     */
    public RoundMessageDialog setCanceledOutside(boolean flag) {
        setCanceledOnTouchOutside(flag);
        return this;
    }
}
