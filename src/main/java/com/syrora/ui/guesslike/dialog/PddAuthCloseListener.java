/*
 * Handles the close icon of SearchPddAuthDialog in the same way as the operation button. A click
 * first goes to the AnnaReceiver hooks, then is wrapped with its join point in a
 * PddAuthCloseClosure for the AspectJFix aspect. The closure's run reaches handleClick, which only
 * reports a close result to the dialog. The static join-point part is built once at class load.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PddAuthCloseListener implements View.OnClickListener {
    final SearchPddAuthDialog dialog;

    PddAuthCloseListener(SearchPddAuthDialog dialog) {
        this.dialog = dialog;
    }

    // The Anna hook may intercept the click; otherwise it runs through the click aspect.
    @Override
    public void onClick(View view) {
        try {
            // A true result from onMethodEnter sends the click to onIntercept and returns early,
            // skipping handleClick and onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$2", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$2", this, "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(clickJoinPoint, PddAuthCloseListener.this, PddAuthCloseListener.this, view);
            // The state array order (listener, view, join point) must match the casts in
            // PddAuthCloseClosure.run.
            AspectJFix.aspectOf().blockSimSerialNumber(new PddAuthCloseClosure(new Object[]{PddAuthCloseListener.this, view, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$2", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void handleClick(PddAuthCloseListener listener, View view, JoinPoint point) {
        listener.dialog.notifyListener(true);
    }

    // Rethrows the throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Declared before the static block so its null initializer runs first and cannot wipe the
     * value that initJoinPointInfo sets.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPointInfo();
    }

    private static void initJoinPointInfo() {
        Factory factory = new Factory("SearchPddAuthDialog.java", PddAuthCloseListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.syrora.ui.guesslike.dialog.SearchPddAuthDialog$2", "android.view.View", "v", "", "void"), 79);
    }

}
