package com.oblatia.monitor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/** Base of the monitor's dialogs: shows the view that onCreateView makes in a FrameLayout, then lets initView bind it. */
public abstract class BasicDialog extends Dialog {
    public BasicDialog(Context context) {
        super(context);
    }

    public BasicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout parent = new FrameLayout(getContext());
        parent.addView(onCreateView(parent));
        setContentView(parent);
        initView(savedInstanceState);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract View onCreateView(FrameLayout parent);
}
