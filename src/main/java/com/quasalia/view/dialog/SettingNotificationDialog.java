/*
 * Shows a dialog with no title, a transparent window background and no back-key or outside-touch
 * cancel, asking whether to go and turn on notifications. tvSure reports true and tvCancel reports
 * false to the listener, and each then dismisses the dialog. Both buttons are throttled against
 * repeated taps.
 */
package com.quasalia.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class SettingNotificationDialog extends Dialog {
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;
    IUserChooseSettingNotificationListener listener;

    public SettingNotificationDialog(@NonNull Activity activity) {
        super(activity);
        // requestWindowFeature must come before setContentView, because Android refuses window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View view = View.inflate(activity, R.layout.dialog_setting_notification, null);
        setContentView(view);
        // Binds against the inflated view, so the fields are set before bindClicks subscribes to
        // them.
        ButterKnife.bind(this, view);
        bindClicks();
    }

    private void bindClicks(){
        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a double
        // tap calls onChoose only once.
        RxView.clicks(tvCancel)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onCancelClicked(aVoid));

        RxView.clicks(tvSure)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onSureClicked(aVoid));
    }
    private void onCancelClicked(Void aVoid){
        if (listener!=null){
            listener.onChoose(false);
        }
        dismiss();
    }
    private void onSureClicked(Void aVoid){
        if (listener!=null){
            listener.onChoose(true);
        }
        dismiss();
    }

    /**
     * Returns this so calls can be chained; with no listener, both buttons just dismiss.
     */
    public SettingNotificationDialog setListener(IUserChooseSettingNotificationListener listener) {
        this.listener = listener;
        return this;
    }

    public interface IUserChooseSettingNotificationListener{
        /**
         * @param isSetting 是否要去开启通知
         */
        void onChoose(boolean isSetting);
    }

}
