/*
 * Runnable that KeyboardUtils.showKeyboard posts to the view, so it runs later on the view's UI
 * thread. It fetches the input method service from the view's context through AspectjUtil's
 * location advice and asks it to show the soft keyboard for the captured view. The join point
 * static part it needs is built once when the class initializes.
 */
package com.qiyukf.unicorn.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class KeyboardUtils$1 implements Runnable {

    /**
     * Describes the Context.getSystemService call made in run; it is set during class
     * initialization, before any instance can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final View val$view;

    static {
        ajc$preClinit();
    }

    KeyboardUtils$1(View view) {
        this.val$view = view;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("KeyboardUtils.java", KeyboardUtils$1.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 25);
    }

    /**
     * Makes the plain getSystemService call that ajc$tjp_0 describes; the runnable and join point
     * arguments are not read.
     */
    static final Object getSystemService_aroundBody0(KeyboardUtils$1 runnable, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    @Override
    public void run() {
        try {
            Context context = val$view.getContext();
            // getSystemService is routed through the AspectJ around advice
            InputMethodManager inputMethodManager = (InputMethodManager) AspectjUtil.aspectOf().location(new KeyboardUtils$1$AjcClosure1(new Object[]{this, context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(ajc$tjp_0, this, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(4112));
            // Flag 0 asks for a plain show; showKeyboard has already requested focus on this view
            // before posting.
            inputMethodManager.showSoftInput(val$view, 0);
        } catch (Throwable th) {
            // rethrow$ lets any Throwable from the advice call, checked or not, leave run even
            // though Runnable.run declares none.
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
