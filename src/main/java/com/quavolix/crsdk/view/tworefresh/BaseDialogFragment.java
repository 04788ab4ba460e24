package com.quavolix.crsdk.view.tworefresh;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog fragment made through hooks: its arguments (getBundleData) and set-up (init) on creation, its layout
 * (setLayoutView) and views (setupView), its window's attributes (setWindowManagerLayoutParams, full size unless
 * changed) once the dialog starts, and AfterDismiss once it is gone.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected static final String TAG = "BaseDialogFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBundleData();
        init();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutView(), container, false);
        setupView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            setWindowManagerLayoutParams(window, layoutParams);
            window.setAttributes(layoutParams);
        }
    }

    protected void setWindowManagerLayoutParams(Window window, WindowManager.LayoutParams layoutParams) {
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        AfterDismiss(dialog);
    }

    protected void getBundleData() {
    }

    protected void init() {
    }

    protected abstract int setLayoutView();

    protected abstract void setupView(View layoutView);

    protected void AfterDismiss(DialogInterface dialog) {
    }
}
