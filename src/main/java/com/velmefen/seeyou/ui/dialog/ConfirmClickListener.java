/*
 * Handles the confirm button of BindingDescDialog, using the same AnnaReceiver and AspectJ
 * wrapping as the cancel listener. handleConfirm acts only while confirm is enabled. It normalizes
 * "帐号" to "账号" in the input and compares the result with two agreement strings. On a match the
 * dialog closes; otherwise a toast asks for the correct text and the dialog stays open. In both
 * cases, the optional listener receives the result.
 */
package com.velmefen.seeyou.ui.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.velmefen.seeyou.account.R;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConfirmClickListener implements View.OnClickListener {

    final BindingDescDialog dialog;

    ConfirmClickListener(BindingDescDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Returning true here skips the aspect call and onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.BindingDescDialog$3", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.BindingDescDialog$3", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundClick(new ConfirmClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.BindingDescDialog$3", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Set by initJoinPoint from the static block below; the declaration order keeps the null
     * initializer from overwriting it.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * 初始化onClick的静态连接点
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("BindingDescDialog.java", ConfirmClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.BindingDescDialog$3", "android.view.View", "v", "", "void"), 100);
    }

    static {
        initJoinPoint();
    }

    static final void handleConfirm(ConfirmClickListener confirmClickListener, View v, JoinPoint joinPoint) {
        // The flag is true only when the input was exactly 15 characters at the last text change;
        // otherwise the click has no effect.
        if (confirmClickListener.dialog.confirmEnabled) {
            String inputText = confirmClickListener.dialog.inputEditText.getText().toString();
            if (inputText != null && inputText.contains("帐号")) {
                inputText = inputText.replace("帐号", "账号");
            }
            // Only a match with agree_text sets isAgree. A match with agree_text2 still closes the
            // dialog, but the listener gets isAgree false.
            boolean isAgree = StringUtils.equals(inputText, confirmClickListener.dialog.getContext().getString(R.string.agree_text));
            boolean isAgreeAlt = StringUtils.equals(inputText, confirmClickListener.dialog.getContext().getString(R.string.agree_text2));
            if (isAgree || isAgreeAlt) {
                confirmClickListener.dialog.dismissDialogEx();
            } else {
                ToastUtils.showToast(AppContextHolder.getContext(), "请正确填写文字");
            }
            // Called whether or not the text matched, so the listener also sees failed attempts.
            if (confirmClickListener.dialog.clickListener != null) {
                confirmClickListener.dialog.clickListener.onConfirm(isAgree, inputText);
            }
        }
    }

    // 不经包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Rethrows the original throwable without wrapping, via an unchecked cast that is erased.
        throw (T) thrown;
    }
}
