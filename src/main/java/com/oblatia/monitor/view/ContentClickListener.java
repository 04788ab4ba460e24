/*
 * Click handler wrapped in AnnaReceiver hooks. If onMethodEnter claims the call, onIntercept runs
 * and nothing else does. Otherwise a method-execution join point is built from the static
 * clickPoint, and a ContentClickClosure linked to it is handed to AspectJFix; that closure ends in
 * the empty handleClick. onMethodExit runs only on the path that did not return early, and any
 * Throwable is rethrown unchanged.
 */
package com.oblatia.monitor.view;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on the content container of SettingsSnackBarViewHolder: consumed without action.
 */
class ContentClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPoint = null;

    final SettingsSnackBarViewHolder viewHolder;

    ContentClickListener(SettingsSnackBarViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SettingsSnackBarViewHolder.java", ContentClickListener.class);
        // The signature describes onClick(View) of SettingsSnackBarViewHolder$4, the same class
        // string the hooks below report.
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.view.SettingsSnackBarViewHolder$4", "android.view.View", "v", "", "void"), 73);
    }

    /**
     * Empty, so running the closure has no visible effect.
     */
    static final void handleClick(ContentClickListener listener, View view, JoinPoint point) {
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.view.SettingsSnackBarViewHolder$4", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.monitor.view.SettingsSnackBarViewHolder$4", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The listener is both the this and the target of the join point, and the clicked view
            // is its only argument.
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new ContentClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.view.SettingsSnackBarViewHolder$4", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
