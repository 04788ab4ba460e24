/*
 * Full-screen, non-cancelable dialog that shows a rule text in a scrollable TextView. The
 * constructor stores the context and text and builds the view at once, so the text is fixed when
 * the dialog is created. show and dismissIfAttached act only when the context is an Activity that
 * is not finishing, and the close button dismisses it.
 */
package com.quasalia.ui.newuser.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.middleware.DialogImp;
import com.library.util.EmptyCheckUtil;

/**
 * <pre>
 *     @Description:新人专享 规则弹窗
 * </pre>
 */
public class RuleDialog extends Dialog {
    @BindView(R.id.tv_rule_content)
    TextView tvRuleContent;
    private Context context;
    private String ruleContent;
    public RuleDialog(@NonNull Context context,String ruleContent) {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        this.ruleContent = ruleContent;
        initView();
    }

    /**
     * Turns each two-character sequence of backslash plus n into a real line break, so text
     * written as a, backslash, n, b shows as two lines. Null or empty text leaves the layout's own
     * text in place.
     */
    private void setRuleText() {
        try {
            if (EmptyCheckUtil.isNotEmpty(ruleContent)) {
                tvRuleContent.setText(ruleContent.replace("\\n","\n"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rule_dialog, null);
        setContentView(view);
        // Binding must come after setContentView, because it looks the views up under the window's
        // decor view and throws when they are missing.
        ButterKnife.bind(this);
        // Back presses and outside taps do not close the dialog; the close button or an explicit
        // dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            //状态栏
            DialogImp.setTranslucentStatus(dialogWindow);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            //全屏
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        tvRuleContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        setRuleText();
    }

    public void dismissIfAttached() {
        if (context != null && context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (!isFinishing && this.isShowing()) {
                this.dismiss();
            }
        }
    }

    @Override
    public void show() {
        // With a non-Activity context the dialog is never shown, and a repeated call while it is
        // already showing does nothing.
        if (context != null && context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (!isFinishing && !this.isShowing()) {
                super.show();
            }
        }
    }


    @OnClick(R.id.iv_close_btn)
    public void onClickView(View v) {
        if (v.getId() == R.id.iv_close_btn) {
            dismiss();
        }
    }

}
