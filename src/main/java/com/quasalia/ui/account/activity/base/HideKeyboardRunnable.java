/*
 * Hides the soft keyboard for a touched view. It gets the InputMethodManager through a join point,
 * so AspectjUtil's location advice wraps the activity's getSystemService call. The static part
 * describing that call is built once, when the class loads, and every run reuses it.
 */
package com.quasalia.ui.account.activity.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideKeyboardRunnable implements Runnable {
    /**
     * Set once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final OutsideTouchListener listener;
    final View view;

    static {
        initStaticParts();
    }

    HideKeyboardRunnable(OutsideTouchListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("BaseLoginActivity.java", HideKeyboardRunnable.class);
        staticPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSystemService", "com.quasalia.ui.account.activity.base.BaseLoginActivity",
                        "java.lang.String", "name", "", "java.lang.Object"), 259);
    }

    /**
     * Performs the plain getSystemService lookup, with the same activity and name that run places
     * in the closure state.
     */
    static final Object getSystemServiceBody(HideKeyboardRunnable runnable, BaseLoginActivity activity, String name,
            JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    @Override
    public void run() {
        try {
            BaseLoginActivity activity = listener.activity;
            JoinPoint joinPoint = Factory.makeJP(staticPart, this, activity, Context.INPUT_METHOD_SERVICE);
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            // The closure state holds the runnable, the activity, the service name and the join
            // point, in that order.
            Object[] closureState = {this, activity, Context.INPUT_METHOD_SERVICE, joinPoint};
            // getSystemService is routed through the AspectjUtil location advice
            InputMethodManager imm = (InputMethodManager) aspectjUtil.location(
                    new BaseLoginActivityClosure(closureState).linkClosureAndJoinPoint(4112));
            // The token comes from the touched view, and flags 0 requests an unconditional hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Throwable thrown) {
            // Any Throwable from the advice or the lookup propagates unchanged, checked ones
            // included.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows the advice's Throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
