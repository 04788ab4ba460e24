package com.oblatia.ecobase.view;

import android.content.Context;
import com.oblatia.ecobase.data.CheckDataModel;
import com.oblatia.ecobase.view.ucoin.IUcoinView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The signed-in prompt: the days signed in a row and in all, the coins earned, and a confirm button. */
public class SignDialog extends Dialog {

    public interface OnSignDialogListener {
        void onConfirm();

        void onDismiss();
    }

    private final boolean drawDayAnimation;
    private OnSignDialogListener listener;

    /** Told which button was pressed ("confirm"). */
    public interface Callback {
        void onButtonClick(String action);
    }

    private Callback callback;
    private IUcoinView ucoinView;
    private int totalCurrency;

    /** The dialog for a sign result; the type is kept for the callers' kinds of prompt. */
    public static SignDialog create(Context context, CheckDataModel m, int type) {
        SignDialog dialog = new SignDialog((Activity) context, true, m.real_continuous, m.continuous, m.normal_check_coin, m.extra_coin);
        dialog.totalCurrency = m.total_currency;
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setUcoinView(IUcoinView ucoinView) {
        this.ucoinView = ucoinView;
    }

    public SignDialog(Activity activity, boolean drawDayAnimation, int continuous, int total, int normalCoin, int extraCoin) {
        super(activity);
        this.drawDayAnimation = drawDayAnimation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText("签到成功\n已连续签到" + continuous + "天，累计" + total + "天\n获得" + normalCoin + "币"
                + (extraCoin > 0 ? "，额外奖励" + extraCoin + "币" : ""));
        Button ok = new Button(activity);
        ok.setText("确定");
        root.addView(text);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onConfirm();
                if (ucoinView != null) ucoinView.updateUcoin(true, totalCurrency);
                if (callback != null) callback.onButtonClick("confirm");
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onDismiss();
            }
        });
    }

    public void setOnSignDialogListener(OnSignDialogListener listener) {
        this.listener = listener;
    }
}
