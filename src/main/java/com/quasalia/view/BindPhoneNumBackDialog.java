/*
 * Shows a full-screen, non-cancelable prompt with a left and a right button. Each button closes
 * the dialog and then calls its own optional listener. Views are inflated and bound in the
 * constructor, so the dialog is ready to show once it is built.
 */
package com.quasalia.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.middleware.DialogImp;
import com.quasalia.utils.DialogUtil;

/*==========================================
        绑定手机返利返回
==========================================*/
public class BindPhoneNumBackDialog extends Dialog {

    private Context context;
    private DialogUtil.OnLeftClickListener leftClickListener;
    private DialogUtil.OnRightClickListener rightClickListener;

    public BindPhoneNumBackDialog(@NonNull Context context, DialogUtil.OnLeftClickListener leftClickListener, DialogUtil.OnRightClickListener rightClickListener) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.leftClickListener = leftClickListener;
        this.rightClickListener = rightClickListener;
        initView();
    }

    /**
     * With back-key and outside-touch cancel disabled, the two buttons are the only way out. The
     * window gets translucent status styling and fills the screen in both directions.
     */
    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_back_layout, null);
        setContentView(v);
        ButterKnife.bind(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window w = getWindow();
        if (w != null) {
            DialogImp.setTranslucentStatus(w);
            View decorView = w.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            w.setAttributes(lp);
        }
    }

    @OnClick({R.id.dialog_left_text, R.id.dialog_right_text})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.dialog_left_text: {
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already closed; if the listener is null, the tap only closes the dialog.
                dismiss();
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
                break;
            }
            case R.id.dialog_right_text: {
                dismiss();
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
                break;
            }
        }
    }

}
