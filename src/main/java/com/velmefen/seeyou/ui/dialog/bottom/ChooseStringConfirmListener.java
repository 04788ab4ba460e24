/*
 * Handles the OK button of ChooseStringDialog's title bar. Unless AnnaReceiver intercepts the
 * call, onClick wraps itself, the view and a new join point in a ChooseStringConfirmClosure and
 * passes it to AspectJFix. Running that closure reaches onClickAdvice, which delegates to the
 * dialog's onConfirm.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChooseStringConfirmListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ChooseStringDialog dialog;

    static {
        initStaticParts();
    }

    ChooseStringConfirmListener(ChooseStringDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("ChooceStringDialog.java", ChooseStringConfirmListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$1",
                        "android.view.View", "view", "", "void"), 56);
    }

    static final void onClickAdvice(ChooseStringConfirmListener listener, View view, JoinPoint joinPoint) {
        // onConfirm dismisses the dialog first, then passes the wheel's current selectedIndex to
        // the confirm callback. For example, if the wheel rests on the third item, the callback
        // gets which = 2.
        listener.dialog.onConfirm();
    }

    @Override
    public void onClick(View view) {
        try {
            // When this returns true, the click goes to onIntercept instead, and onMethodExit is
            // skipped as well.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$1", this, "onClick",
                    new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$1", this, "onClick",
                        new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
            AspectJFix aspect = AspectJFix.getInstance();
            // Packed in the order that ChooseStringConfirmClosure.run unpacks it: listener, view,
            // join point.
            Object[] state = {this, view, joinPoint};
            aspect.fixAliBcPrivacyClick(new ChooseStringConfirmClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.ChooceStringDialog$1", this, "onClick",
                    new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
