/*
 * Handles clicks on the close icon of AgreeProtocolBottomDialog. Unless AnnaReceiver intercepts
 * the call, onClick packs itself, the view and a fresh join point into a state array, wraps it in
 * a ViewClickClosure and hands the linked closure to AspectJFix. When onClickAdvice is invoked, it
 * fires the dialog's cancel callback and then dismisses the dialog.
 */
package com.velmefen.seeyou.ui.dialog.bottom;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AgreeProtocolCancelListener implements View.OnClickListener {

    /**
     * Created once by the static initializer when the class loads, so every onClick builds its
     * join point from the same non-null static part.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;

    final AgreeProtocolBottomDialog dialog;

    static {
        initStaticParts();
    }

    AgreeProtocolCancelListener(AgreeProtocolBottomDialog dialog){
        this.dialog = dialog;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("AgreeProtocolBottomDialog.java", AgreeProtocolCancelListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$1",
                        "android.view.View", "v", "", "void"), 43);
    }

    static final void onClickAdvice(AgreeProtocolCancelListener listener, View v, JoinPoint joinPoint) {
        // The cancel callback is optional and receives the dialog with which = 0. The dismissal
        // follows it whether or not a callback is set.
        if (listener.dialog.cancelListener != null){
            listener.dialog.cancelListener.onClick(listener.dialog, 0);
        }
        listener.dialog.dismissDialogEx();
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, onIntercept is called and the method returns at
            // once, skipping the closure and onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$1", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$1", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] state = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new ViewClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.dialog.bottom.AgreeProtocolBottomDialog$1", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Rethrows the caught throwable unchanged, checked ones included, because onClick
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
