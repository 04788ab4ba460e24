/*
 * Handles the clear icon of BindingDescDialog, using the same AnnaReceiver and AspectJ wrapping as
 * the other two button listeners. clearText empties the input field. Through the dialog's text
 * watcher, this also disables confirm and hides the icon.
 */
package com.velmefen.seeyou.ui.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ClearInputListener implements View.OnClickListener {

    final BindingDescDialog dialog;

    ClearInputListener(BindingDescDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result means the call is intercepted: onIntercept is reported and the click
            // does nothing else.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.BindingDescDialog$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.BindingDescDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, point};
            // The closure carries this listener, the view and the join point, in that order.
            aspect.aroundClick(new ClearInputClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.BindingDescDialog$1", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Must stay declared above the static block so the null initializer does not overwrite the
     * value set by initJoinPoint.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * 初始化onClick的静态连接点
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("BindingDescDialog.java", ClearInputListener.class);
        joinPoint =  factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.BindingDescDialog$1", "android.view.View", "v", "", "void"), 82);
    }

    static {
        initJoinPoint();
    }

    static final void clearText(ClearInputListener clearInputListener, View v, JoinPoint joinPoint) {
        // Setting empty text fires the watcher with length 0, which disables confirm if it was
        // enabled and hides the clear icon.
        clearInputListener.dialog.inputEditText.setText("");
    }

    // 不经包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Unchecked, erased cast: the caught throwable propagates as is, without wrapping.
        throw (T) thrown;
    }
}
