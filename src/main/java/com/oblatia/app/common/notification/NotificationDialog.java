/*
 * Shows a dialog that prompts the user about notification settings. Every constructor runs setup,
 * which drops the title, records a statistics event, sets the window animation and background,
 * blocks dismissal by touching outside and inflates the layout. A tap on go_setting records
 * another event and forwards to the listener from setClickListener; any handled tap then dismisses
 * the dialog.
 */
package com.oblatia.app.common.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenDialog;

public class NotificationDialog extends VelmefenDialog implements View.OnClickListener {

    private Context context;
    private View.OnClickListener clickListener;

    public NotificationDialog(Context context) {
        super(context);
        setup(context);
    }

    public NotificationDialog(Context context, int theme) {
        super(context, theme);
        setup(context);
    }

    protected NotificationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setup(context);
    }

    private void setup(Context context) {
        // requestWindowFeature must run before content is set, so it comes ahead of the
        // setContentView call in initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatisticsAgent.onEvent(context, "kqxx");
        this.context = context;

        //设置弹出的动画效果
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.alertDialogWindowAnimation);
        window.setBackgroundDrawable(new ColorDrawable(0x00ff00));
        this.setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        this.setContentView(R.layout.layout_notification_dialog);
        findViewById(R.id.go_setting).setOnClickListener(this);
        findViewById(R.id.notification_close_btn).setOnClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // When onMethodEnter returns true, onIntercept runs and the method returns without
        // dismissing the dialog or calling the listener.
        if (AnnaReceiver.onMethodEnter("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
                    new Object[]{v}, "V");
            return;
        }
        if (v.getId() == R.id.go_setting) {
            StatisticsAgent.onEvent(context, "kqxx_mskq" );
            // The listener is optional; without one, go_setting only records the event and
            // dismisses.
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        }
        // Reached for both buttons, so the close button and go_setting both dismiss.
        this.dismiss();
        AnnaReceiver.onMethodExit("com.oblatia.app.common.notification.NotificationsDialog", this, "onClick",
                new Object[]{v}, "V");
    }
}
