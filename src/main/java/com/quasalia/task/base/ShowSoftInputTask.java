/*
 * A timer task that shows the soft keyboard for one EditText. It is scheduled by
 * SoftInputUtils.showSoftInputDelayed after that method has already given the field focus. Its run
 * obtains the InputMethodManager through AspectjUtil's location method, passing a
 * ShowInputTaskClosure whose run ends in getInputManager, and then asks for the keyboard with
 * SHOW_IMPLICIT.
 */
package com.quasalia.task.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ShowSoftInputTask extends TimerTask {
    /**
     * Set by the static block. The null initializer comes earlier in the text, so it runs first
     * and does not clear the descriptor.
     */
    private static JoinPoint.StaticPart showPoint = null;
    final Context context;
    final EditText text;

    static {
        initJoinPoints();
    }

    ShowSoftInputTask(Context context, EditText text) {
        this.context = context;
        this.text = text;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "SoftInputUtils.java", ShowSoftInputTask.class);
        showPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                47);
    }

    static final Object getInputManager(ShowSoftInputTask task, Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    /**
     * Runs on the Timer's own thread, once the 100 or 500 ms delay chosen by the scheduling method
     * has passed.
     */
    @Override
    public void run() {
        // this is passed both in the closure state and as the JoinPoint target, unlike the static
        // join points in SoftInputUtils.
        try {
            ((InputMethodManager) AspectjUtil.aspectOf().location(new ShowInputTaskClosure(new Object[]{this, context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(showPoint, this, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(4112))).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
