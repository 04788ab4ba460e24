/*
 * A ProgressDialog whose content is swapped, when the dialog is created, for dialog_round_progress
 * holding a RoundProgressBar, with setProgress sent to that bar. onCreate runs initView, which
 * sets indeterminate mode and the layout, then sizes the window and binds the bar.
 */
package com.oblatia.framework.ui.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

public class RoundProgressDialog extends ProgressDialog {

    /**
     * Null until onCreate has run initView, so setProgress before the dialog is first created
     * throws NullPointerException.
     */
    private RoundProgressBar progressBar;

    public RoundProgressDialog(Context context) {
        super(context);
    }

    private void initView() {
        setIndeterminate(true);
        setContentView(R.layout.dialog_round_progress);
        configureWindow();
        bindViews();
    }

    private void bindViews() {
        progressBar = (RoundProgressBar) findViewById(R.id.pb);
    }

    /**
     * Sizes the window to its content, makes its background transparent and removes the dimming
     * behind it.
     */
    private void configureWindow() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = WindowManager.LayoutParams.WRAP_CONTENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setDimAmount(0);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Resets the bar to 0 after dismissing so the next show starts empty. An exception, such
        // as the one from a bar not yet bound, is printed and swallowed.
        try {
            super.dismiss();
            setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setProgress(int value) {
        progressBar.setProgress(value);
    }
}
