/*
 * Shows a bottom dialog, laid out from dialog_layout_agreeprotocol, with a protocol text, a close
 * icon and an agree button. initData looks up the three views and wires both buttons. Each button
 * calls its optional DialogInterface listener with this dialog and 0, then closes the dialog
 * through dismissDialogEx. The listener fields are read only when a button is clicked, so
 * setOnAgreeListener and setOnCloseListener work whether they are called before or after the views
 * are set up.
 */
package com.oblatia.framework.ui.widgets.dialog.bottomdialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;

public class AgreeProtocolBottomDialog extends BaseBottomDialog {

    private ImageView closeView;
    private TextView contentView3;
    private TextView agreeView;
    protected DialogInterface.OnClickListener agreeListener;
    protected DialogInterface.OnClickListener closeListener;

    public AgreeProtocolBottomDialog(Activity context) {
        super(context);
    }

    /**
     * Wraps dismiss so that an exception thrown while closing is printed instead of escaping from
     * the click handlers that call it.
     */
    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View getContentView() {
        return findViewById(R.id.rootView);
    }

    /**
     * Callers use this view to fill in the protocol text; it stays null until initData has
     * assigned it.
     */
    public TextView getContentTextView() {
        return contentView3;
    }


    @Override
    public void initData(Object... arg) {
        // One try covers every lookup, so if a lookup or cast fails, the views after it stay unset
        // and their buttons stay unwired.
        try {
            closeView = (ImageView) findViewById(R.id.ivClose);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(AgreeProtocolBottomDialog.this, 0);
                    }
                    dismissDialogEx();
                }
            });
            contentView3 = (TextView) findViewById(R.id.tvContent);
            agreeView = (TextView) findViewById(R.id.tvAgreed);
            agreeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (agreeListener != null) {
                        agreeListener.onClick(AgreeProtocolBottomDialog.this, 0);
                    }
                    dismissDialogEx();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_agreeprotocol;
    }

    @Override
    public void initView(Object... arg) {

    }

    public void setOnAgreeListener(DialogInterface.OnClickListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setOnCloseListener(DialogInterface.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }


}
