/*
 * Handles the operation button of SearchPddAuthDialog. A click first goes to the AnnaReceiver
 * hooks, then is wrapped with its join point in a PddAuthButtonClosure and handed to the
 * AspectJFix aspect. That closure's run is the only path to handleClick, which reports a non-close
 * result to the dialog and passes the dialog's uri to ProtocolUriManager. The static join-point
 * part is built once at class load and shared by every instance.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.manager.ProtocolUriManager;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PddAuthButtonListener implements View.OnClickListener {
    final SearchPddAuthDialog dialog;

    PddAuthButtonListener(SearchPddAuthDialog dialog) {
        this.dialog = dialog;
    }

    // The Anna hook may intercept the click; otherwise it runs through the click aspect.
    @Override
    public void onClick(View view) {
        try {
            // When onMethodEnter returns true the click goes to onIntercept and the method
            // returns, so neither handleClick nor onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$1", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$1", this, "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(clickJoinPoint, PddAuthButtonListener.this, PddAuthButtonListener.this, view);
            // The state array order (listener, view, join point) must match the casts in
            // PddAuthButtonClosure.run.
            AspectJFix.aspectOf().blockSimSerialNumber(new PddAuthButtonClosure(new Object[]{PddAuthButtonListener.this, view, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$1", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(PddAuthButtonListener listener, View view, JoinPoint point) {
        listener.dialog.notifyListener(false);
        // uri is whatever setUri last stored, or null if it was never called.
        ProtocolUriManager.getInstance().parserUri(listener.dialog.uri);
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Must stay above the static block: static initializers run in text order, so this null
     * initializer would otherwise overwrite the value set by initJoinPointInfo.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPointInfo();
    }

    private static void initJoinPointInfo() {
        Factory factory = new Factory("SearchPddAuthDialog.java", PddAuthButtonListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$1", "android.view.View", "v", "", "void"), 56);
    }

}
