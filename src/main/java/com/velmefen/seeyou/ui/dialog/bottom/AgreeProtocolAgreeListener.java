/*
 * Handles clicks on the agree view of AgreeProtocolBottomDialog. Unless AnnaReceiver intercepts
 * the call, onClick wraps itself, the view and a fresh join point in an AgreeProtocolAgreeClosure
 * and hands it to AspectJFix. Running that closure reaches onClickAdvice, which fires the dialog's
 * agree callback and then dismisses the dialog.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreeProtocolAgreeListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickStaticPart = null;

    final AgreeProtocolBottomDialog dialog;

    static {
        initStaticParts();
    }

    AgreeProtocolAgreeListener(AgreeProtocolBottomDialog dialog){
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AgreeProtocolBottomDialog.java", AgreeProtocolAgreeListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$2",
                        "android.view.View", "v", "", "void"), 54);
    }

    static final void onClickAdvice(AgreeProtocolAgreeListener listener, View v, JoinPoint joinPoint) {
        // The agree callback is optional; with none set, the click only dismisses the dialog. When
        // it is set, it gets the dialog with which = 0 and runs before dismissDialogEx.
        if (listener.dialog.agreeListener != null){
            listener.dialog.agreeListener.onClick(listener.dialog, 0);
        }
        listener.dialog.dismissDialogEx();
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result means AnnaReceiver takes over: onIntercept is called and the method
            // returns, so both the advice and onMethodExit are skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$2", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$2", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            // The order matters because AgreeProtocolAgreeClosure.run reads index 0 as this
            // listener, index 1 as the view and index 2 as the join point.
            Object[] state = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new AgreeProtocolAgreeClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$2", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
