package com.oblatia.framework.ui.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The downloaded-version prompt: a title, the install button and "remind me later". */
public class AppInstallDialog extends Dialog {

    public interface onDialogClickListener {
        void onOk();

        void onCancle();

        void onClose();
    }

    private onDialogClickListener listener;

    public AppInstallDialog(Activity activity, String title, String okText) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        Button ok = new Button(activity);
        ok.setText(okText);
        Button later = new Button(activity);
        later.setText("以后提醒我");
        root.addView(titleView);
        root.addView(ok);
        root.addView(later);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOk();
            }
        });
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) listener.onCancle();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onClose();
            }
        });
    }

    public void setClickListener(onDialogClickListener listener) {
        this.listener = listener;
    }
}
