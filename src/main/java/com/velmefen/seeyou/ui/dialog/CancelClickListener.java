/*
 * Handles the cancel button of BindingDescDialog. onClick first asks AnnaReceiver whether to
 * intercept the call; if so, it reports the interception and returns at once. Otherwise it builds
 * an AspectJ join point and passes a CancelClickClosure, holding this listener, the view and the
 * join point, to AspectJFix.aroundClick, then reports the method exit. dismissAndCancel holds the
 * click's effect: it closes the dialog, then calls onCancel.
 */
package com.velmefen.seeyou.ui.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {

    final BindingDescDialog dialog;

    CancelClickListener(BindingDescDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // When this returns true, neither the aspect nor onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.BindingDescDialog$2", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.BindingDescDialog$2", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // Uses the static part built in the static initializer.
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundClick(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.BindingDescDialog$2", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Declared before the static block, so its null initializer runs first and initJoinPoint then
     * replaces it. Putting the block above this line would reset it to null.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    /**
     * 初始化onClick的静态连接点
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("BindingDescDialog.java", CancelClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.BindingDescDialog$2", "android.view.View", "v", "", "void"), 89);
    }

    static {
        initJoinPoint();
    }

    /**
     * Dismisses first, then notifies the optional listener; dismiss errors are already swallowed
     * by dismissDialogEx.
     */
    static final void dismissAndCancel(CancelClickListener cancelClickListener, View v, JoinPoint joinPoint) {
        cancelClickListener.dialog.dismissDialogEx();
        if (cancelClickListener.dialog.clickListener != null) {
            cancelClickListener.dialog.clickListener.onCancel();
        }
    }

    // 不经包装地重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown; the return type only lets
        // callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
