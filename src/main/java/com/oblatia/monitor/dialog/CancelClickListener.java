/*
 * Handles clicks on the dialog's cancel button. AnnaReceiver may take the click first; otherwise
 * the real body, which cancels the dialog, is packed into a CancelClickClosure and handed to the
 * AspectJFix around-advice. The join-point static part is built once when the class loads and is
 * reused for every click.
 */
package com.oblatia.monitor.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener of the cancel button; closes the dialog.
 */
class CancelClickListener implements View.OnClickListener{
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final DeleteDialog dialog;

    static {
        initStaticPart();
    }

    CancelClickListener(DeleteDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Builds the method-execution signature that every click's join point refers to; the static
     * block runs it before any onClick can read the field.
     */
    private static void initStaticPart() {
        Factory factory;
        onClickStaticPart = (factory = new Factory("DeleteDialog.java", CancelClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.dialog.DeleteDialog$1", "android.view.View", "v", "", "void"),
                32);
    }

    /**
     * Reached through CancelClickClosure.run, so whether the dialog closes depends on the aspect
     * running that closure.
     */
    static final void onClickBody(CancelClickListener listener, View v, JoinPoint point) {
        listener.dialog.cancel();
    }

    @Override
    public void onClick(View v) {
        try {
            // The Anna hook may intercept the click before the aspect runs.
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.dialog.DeleteDialog$1", this, "onClick",
                    new Object[]{v}, "V")) {
                // A true result reports the click as intercepted and returns at once, skipping the
                // aspect, the cancel and onMethodExit.
                AnnaReceiver.onIntercept("com.oblatia.monitor.dialog.DeleteDialog$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] state = {this, v, point};
            aspect.aroundOnClick(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
            // Reached only if the aspect returns normally; a throwable skips this exit call.
            AnnaReceiver.onMethodExit("com.oblatia.monitor.dialog.DeleteDialog$1", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            // Rethrows the original throwable, checked or not, without wrapping it, since onClick
            // cannot declare checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
