/*
 * Binds the title view and the OK and cancel text buttons found inside a dialog's view, and passes
 * clicks on the two buttons to whichever View.OnClickListener is stored at click time. The wheel
 * dialogs in this package build one from their root view in initData and then install their own
 * confirm and cancel handlers through setOkListener and setCancelListener. Each click handler
 * first calls AnnaReceiver.onMethodEnter. When that returns true, onIntercept is called and the
 * handler returns without calling the stored listener or onMethodExit.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.R;

public class DialogTitleBar {

    private TextView titleView;
    private TextView cancelButton;
    private TextView okButton;

    /**
     * Both fields are read inside the click handlers, not captured at construction, so a listener
     * set later still takes effect; while a field is null, a click does only the AnnaReceiver
     * calls.
     */
    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;

    public DialogTitleBar(View dialog) {
        // All three views must be descendants of the passed view; a missing id makes findViewById
        // return null, and the following setOnClickListener or setText throws
        // NullPointerException.
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);

        okButton = (TextView) dialog.findViewById(R.id.dialog_btnOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$1",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$1",
                            this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (okListener != null) okListener.onClick(v);
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$1", this,
                        "onClick", new Object[]{v}, "V");
            }
        });

        cancelButton = (TextView) dialog.findViewById(R.id.dialog_btnCancel);
        // The alternate colour is applied once, here, and only to the cancel button's text.
        if (AppPackages.useAlternateColors()) {
            cancelButton.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.orange_a));
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$2",
                        this, "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$2",
                            this, "onClick", new Object[]{v}, "V");
                    return;
                }
                if (cancelListener != null) cancelListener.onClick(v);
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.widgets.wheel.BottomDialogTitleBarManager$2", this,
                        "onClick", new Object[]{v}, "V");
            }
        });

        titleView.setVisibility(View.VISIBLE);
    }

    public void setCancelText(String cancelText) {
        cancelButton.setText(cancelText);
    }

    public void setOkText(String okText) {
        okButton.setText(okText);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkListener(View.OnClickListener okListener) {
        this.okListener = okListener;
    }

    public void setTitle(String title) {
        try {
            // A null title clears the text instead of passing null to the view; any exception from
            // the view is caught and printed, so callers never see it.
            if (title == null) {
                titleView.setText("");
            } else {
                titleView.setText(title);
                titleView.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleSize(float size) {
        try {
            // The size is in scaled pixels, so a value of 16 follows the user's font-size setting
            // rather than meaning 16 raw pixels.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
