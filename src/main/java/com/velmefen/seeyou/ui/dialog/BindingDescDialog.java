/*
 * Shows a dialog that cannot be cancelled: it displays a description and asks the user to type a
 * phrase into a text field. The confirm button looks enabled only while the input is exactly 15
 * characters, and longer input is cut back to 15. The clear, cancel and confirm clicks are handled
 * by separate listener classes in the same package. Those classes read inputEditText,
 * confirmEnabled and clickListener directly. The constructor builds the views first and then binds
 * the listeners.
 */
package com.velmefen.seeyou.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmefen.seeyou.account.R;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.sdk.core.StringUtils;

public class BindingDescDialog extends VelmefenDialog {

    private View rootView;//根view

    private TextView contentText;
    private ImageView clearIcon;
    private TextView confirmButton;
    private String description;
    /**
     * Package-private so ConfirmClickListener and ClearInputListener can read and set the text.
     */
    EditText inputEditText;
    /**
     * Tracks the confirm button's look. ConfirmClickListener ignores clicks while it is false, so
     * the button stays clickable but inert.
     */
    boolean confirmEnabled;
    /**
     * Optional; each handler checks it for null before calling it.
     */
    OnDialogClickListener clickListener;
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, pasting 18 characters cuts them back to 15. That setText fires this
            // watcher again with length 15, which enables confirm, and the cursor is moved to the
            // end.
            int length = s.length();
            if (length > 15) {
                inputEditText.setText(s.subSequence(0, 15));
                inputEditText.setSelection(15);
            } else if (length == 15) {
                // The check avoids resetting the background on every change that keeps the state
                // the same.
                if (!confirmEnabled) {
                    enableConfirm();
                }
            } else {
                if (confirmEnabled) {
                    disableConfirm();
                }
            }
            // The clear icon shows whenever there is any text, independent of the 15-character
            // rule.
            if (length > 0) {
                if (clearIcon.getVisibility() != View.VISIBLE) {
                    clearIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (clearIcon.getVisibility() != View.GONE) {
                    clearIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Left empty so the back key cannot close the dialog; together with
     * setCanceledOnTouchOutside(false), only the two buttons dismiss it.
     */
    @Override
    public void onBackPressed() {
        /** 禁止物理按钮back */
    }

    public BindingDescDialog(Activity context, String description) {
        super(context);
        this.description = description;
        init();
    }

    private void bindListeners() {
        inputEditText.addTextChangedListener(textWatcher);
        clearIcon.setOnClickListener(new ClearInputListener(this));
        findViewById(R.id.btnCancle).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btnOK).setOnClickListener(new ConfirmClickListener(this));
    }

    private void init() {
        // Views must be looked up before listeners are attached to them.
        initView();
        bindListeners();
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        // Must run before setContentView, as Android requires window features to be requested
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        this.setCanceledOnTouchOutside(false);
        window.setWindowAnimations(R.style.alertDialogWindowAnimation);
        // The alpha byte of this color is zero, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        setContentView(R.layout.layout_dialog_binding_desc);

        rootView = findViewById(R.id.rootView);
        rootView.setBackgroundDrawable(new ColorDrawable(0x0000FF00));

        contentText = (TextView) findViewById(R.id.tvContent);
        inputEditText = (EditText) findViewById(R.id.confirm_et);
        clearIcon = (ImageView) findViewById(R.id.confirm_clear_iv);
        confirmButton = (TextView) findViewById(R.id.btnOK);

        // An empty description leaves whatever text the layout defines.
        if (StringUtils.isNotEmpty(description)) {
            contentText.setText(description);
        }
        clearIcon.setVisibility(View.GONE);
        // The flag already defaults to false, but the button's faded look has to be applied
        // explicitly.
        disableConfirm();
    }

    private void disableConfirm() {
        confirmButton.setAlpha(0.4f);
        confirmButton.setBackgroundResource(R.drawable.rectangle_bottom_right_corners_shape);
        confirmEnabled = false;
    }

    private void enableConfirm() {
        confirmButton.setAlpha(1f);
        confirmButton.setBackgroundResource(R.drawable.rectangle_bottom_right_corners_selector);
        confirmEnabled = true;
    }

    /**
     * Any exception thrown by dismiss is printed instead of reaching the caller.
     */
    public void dismissDialogEx() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDialogClickListener {
        void onCancel();

        /**
         * isAgree is true only when the text matches agree_text; inputText is the text after the
         * "帐号" replacement.
         */
        void onConfirm(boolean isAgree, String inputText);
    }
}
