/*
 * Handles clicks on the log overlay's close button. Each click is first offered to AnnaReceiver,
 * which may intercept it; otherwise it passes through the AspectJFix around advice, whose closure
 * ends in removeView and detaches the overlay's root view from its window manager.
 */
package com.oblatia.meetyoucost.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CloseClickListener implements View.OnClickListener {

    /**
     * Built once in the static initializer; it describes the click as execution of onClick on
     * LogView$1 with a single View argument.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final LogView logView;

    static {
        initJoinPoints();
    }

    CloseClickListener(LogView logView) {
        this.logView = logView;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LogView.java", CloseClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.oblatia.meetyoucost.ui.LogView$1", "android.view.View", "v", "",
                        "void"), 99);
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, the click is handed to onIntercept and the method
            // returns early, so the view is not removed and onMethodExit is not called.
            if (AnnaReceiver.onMethodEnter("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            // The element order (listener, view, join point) must match the indexes
            // LogViewRemoveClosure reads.
            Object[] state = {this, v, joinPoint};
            aspect.onClickAround(new LogViewRemoveClosure(state).linkClosureAndJoinPoint(69648));
            // Reached only when the advice returns normally; a throwable goes to the catch below
            // instead.
            AnnaReceiver.onMethodExit("com.oblatia.meetyoucost.ui.LogView$1", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Any exception from removeView, such as when the root view is no longer attached after a
     * second click, is printed and swallowed.
     */
    static final void removeView(CloseClickListener listener, View v, JoinPoint joinPoint) {
        try {
            listener.logView.windowManager.removeView(listener.logView.rootView);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows any throwable from the advice without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
