/*
 * Handles the cancel button of ChooseStringDialog's title bar. Unless AnnaReceiver intercepts the
 * call, onClick wraps itself, the view and a new join point in a ChooseStringCancelClosure and
 * passes it to AspectJFix. Running that closure reaches onClickAdvice, which delegates to the
 * dialog's onCancel.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChooseStringCancelListener implements View.OnClickListener {

    /**
     * Shared by all instances and built once by the static initializer.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final ChooseStringDialog dialog;

    static {
        initStaticParts();
    }

    ChooseStringCancelListener(ChooseStringDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChooceStringDialog.java", ChooseStringCancelListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$2",
                        "android.view.View", "view", "", "void"), 62);
    }

    static final void onClickAdvice(ChooseStringCancelListener listener, View view, JoinPoint joinPoint) {
        // All cancel behaviour lives in the dialog: onCancel dismisses it and then reports the
        // current selectedIndex to the cancel callback.
        listener.dialog.onCancel();
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result hands the call to onIntercept and returns, so neither onCancel nor
            // onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$2", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$2", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] state = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new ChooseStringCancelClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$2", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // The catch rethrows whatever was thrown, checked throwables included, without
            // wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
