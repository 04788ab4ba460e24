/*
 * Confirmation dialog with cancel and confirm buttons. onCreateView inflates the layout, initView
 * gives each button its own listener, and an optional Callback set through setCallback is told
 * when the user confirms.
 */
package com.oblatia.monitor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oblatia.monitor.R;

public class DeleteDialog extends BasicDialog {
    Callback listener;

    public DeleteDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns this so calls can be chained; passing null clears the callback, after which confirm
     * only closes the dialog.
     */
    public DeleteDialog setCallback(Callback listener){
        this.listener = listener;
        return this;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.sure).setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    protected View onCreateView(FrameLayout parent) {
        // attachToRoot is false, so the inflated view comes back unattached to parent.
        View dialog = LayoutInflater.from(parent.getContext()).inflate(R.layout.monitor_delete_dialog_layout, parent, false);
       return dialog;
    }


    public interface Callback{
        void onConfirm();
    }
}
