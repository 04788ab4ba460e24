/*
 * Handles clicks on the dialog's confirm button. AnnaReceiver may intercept the call first;
 * otherwise the body, which tells the dialog's callback and then cancels the dialog, is wrapped in
 * a ConfirmClickClosure and passed to the AspectJFix around-advice. The static join-point part is
 * created once at class load.
 */
package com.oblatia.monitor.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the confirm button; notifies the callback and closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final DeleteDialog dialog;

    static {
        initStaticPart();
    }

    ConfirmClickListener(DeleteDialog dialog){
            this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DeleteDialog.java", ConfirmClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.dialog.DeleteDialog$2", "android.view.View", "v", "", "void"),
                38);
    }

    static final void onClickBody(ConfirmClickListener listener, View v, JoinPoint point) {
        // The callback is optional; with none set, confirm just closes the dialog, the same as
        // cancel.
        if (listener.dialog.listener != null) {
            listener.dialog.listener.onConfirm();
        }
        // Runs after onConfirm, so the callback is called before the dialog is cancelled; if
        // onConfirm throws, the cancel is skipped.
        listener.dialog.cancel();
    }

    @Override
    public void onClick(View v) {
        try {
            // The Anna hook may intercept the click before the aspect runs.
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.dialog.DeleteDialog$2", this, "onClick",
                    new Object[]{v}, "V")) {
                // On this intercepted path neither the callback nor the cancel runs.
                AnnaReceiver.onIntercept("com.oblatia.monitor.dialog.DeleteDialog$2", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundOnClick(new ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.dialog.DeleteDialog$2", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            // Rethrows the throwable unchanged, so checked exceptions pass through onClick
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
