package com.oblatia.framework.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A rounded alert with an optional title, a message, and cancel and OK buttons; each button
 * dismisses the dialog and then tells the listener.
 */
public class XiuAlertDialog extends Dialog {

    public interface onDialogClickListener {
        void onOk();

        void onCancle();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView okButton;
    private onDialogClickListener listener;
    /** The title, message and buttons, and the message text, under the names the subclasses read. */
    protected TextView textTitle, textMessage, buttonCancel, buttonOk;
    protected String message;

    public XiuAlertDialog(Context context, int titleRes, int contentRes) {
        this(context, context.getString(titleRes), context.getString(contentRes));
    }

    public XiuAlertDialog(Context context, String title, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        root.setBackground(bg);
        root.setMinimumWidth((int) (270 * dp));
        titleView = text(context, title, 17, Color.BLACK, dp);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView = text(context, content, 15, 0xFF666666, dp);
        root.addView(titleView);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = text(context, "取消", 16, 0xFF666666, dp);
        okButton = text(context, "确定", 16, 0xFFFF4D88, dp);
        textTitle = titleView;
        textMessage = contentView;
        buttonCancel = cancelButton;
        buttonOk = okButton;
        message = content;
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(buttons);
        setContentView(root);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cancelButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancle();
            }
        });
        okButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
    }

    private static TextView text(Context context, String text, int sp, int color, float dp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (20 * dp), (int) (14 * dp), (int) (20 * dp), (int) (14 * dp));
        return view;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    public XiuAlertDialog setOnClickListener(onDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public XiuAlertDialog setOnDialogClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public XiuAlertDialog setDialogClickListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public XiuAlertDialog setButtonListener(onDialogClickListener listener) {
        return setOnClickListener(listener);
    }

    public XiuAlertDialog setButtonOkText(String text) {
        okButton.setText(text);
        return this;
    }

    public XiuAlertDialog setButtonOkText(int resId) {
        return setButtonOkText(getContext().getString(resId));
    }

    public XiuAlertDialog setOkButtonText(String text) {
        return setButtonOkText(text);
    }

    public XiuAlertDialog setOkText(String text) {
        return setButtonOkText(text);
    }

    public XiuAlertDialog setButtonCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public XiuAlertDialog setButtonCancelText(int resId) {
        return setButtonCancelText(getContext().getString(resId));
    }

    public XiuAlertDialog setButtonCancleText(String text) {
        return setButtonCancelText(text);
    }

    public XiuAlertDialog setButtonCancleText(int resId) {
        return setButtonCancelText(resId);
    }

    public XiuAlertDialog setCancelButtonText(String text) {
        return setButtonCancelText(text);
    }

    public XiuAlertDialog setCancelText(String text) {
        return setButtonCancelText(text);
    }

    public XiuAlertDialog setButtonOkTextColor(int color) {
        okButton.setTextColor(color);
        return this;
    }

    public XiuAlertDialog setButtonCancelTextColor(int color) {
        cancelButton.setTextColor(color);
        return this;
    }

    /** Both buttons' text colour. */
    public XiuAlertDialog setButtonTextColor(int color) {
        setButtonOkTextColor(color);
        return setButtonCancelTextColor(color);
    }

    public XiuAlertDialog setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public XiuAlertDialog setContentGravity(int gravity) {
        contentView.setGravity(gravity);
        return this;
    }

    public XiuAlertDialog setContentLineSpacing(int add, float mult) {
        contentView.setLineSpacing(add, mult);
        return this;
    }

    public XiuAlertDialog setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
        return this;
    }

    /** Only the OK button stays. */
    public XiuAlertDialog showOneButton() {
        hideCancelButton();
        show();
        return this;
    }

    public XiuAlertDialog hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
        return this;
    }

    public void showDialog() {
        show();
    }

    /** Dismisses without failing when the window has already gone. */
    public void dismissDialogEx() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
