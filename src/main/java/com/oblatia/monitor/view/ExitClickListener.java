/*
 * Click handler wrapped in AnnaReceiver hooks. If onMethodEnter claims the call, onIntercept runs
 * and the method returns. Otherwise a method-execution join point is built from the static
 * clickPoint, and an ExitClickClosure linked to it is handed to AspectJFix; when that closure
 * runs, handleClick calls the view holder's exit. onMethodExit follows on the non-intercepted
 * path, and any Throwable is rethrown unchanged.
 */
package com.oblatia.monitor.view;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click on the root view of SettingsSnackBarViewHolder: closes the settings panel.
 */
class ExitClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickPoint = null;

    /**
     * Read by the static handleClick, which receives the listener from the closure state instead
     * of through this.
     */
    final SettingsSnackBarViewHolder viewHolder;

    ExitClickListener(SettingsSnackBarViewHolder viewHolder) {
        super();
        this.viewHolder = viewHolder;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SettingsSnackBarViewHolder.java", ExitClickListener.class);
        // Describes onClick(View) of SettingsSnackBarViewHolder$1, matching the class string
        // passed to each AnnaReceiver hook.
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.oblatia.monitor.view.SettingsSnackBarViewHolder$1", "android.view.View", "v", "", "void"), 44);
    }

    static final void handleClick(ExitClickListener listener, View view, JoinPoint point) {
        listener.viewHolder.exit();
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.oblatia.monitor.view.SettingsSnackBarViewHolder$1", this, "onClick",
                    new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.oblatia.monitor.view.SettingsSnackBarViewHolder$1", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            // The listener serves as both the this and the target, and the clicked view is the
            // only argument.
            JoinPoint point = Factory.makeJP(clickPoint, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new ExitClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.oblatia.monitor.view.SettingsSnackBarViewHolder$1", this, "onClick",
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
