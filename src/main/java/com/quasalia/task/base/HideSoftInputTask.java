/*
 * A timer task that hides the soft keyboard for one EditText after a delay, scheduled by
 * SoftInputUtils.hideSoftInputDelayed. Its run builds a join point and a HideInputTaskClosure,
 * passes them to the location method of the AspectjUtil aspect, and uses the returned object as
 * the InputMethodManager. The closure's run ends in getInputManager, which asks the stored Context
 * for the service.
 */
package com.quasalia.task.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HideSoftInputTask extends TimerTask {
    /**
     * Assigned by the static block below. Its null initializer comes first in the text, so it runs
     * before that block and cannot overwrite the descriptor.
     */
    private static JoinPoint.StaticPart hidePoint = null;
    final Context context;
    final EditText text;

    static {
        initJoinPoints();
    }

    HideSoftInputTask(Context context, EditText text) {
        this.context = context;
        this.text = text;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory(
                "SoftInputUtils.java", HideSoftInputTask.class);
        hidePoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                85);
    }

    static final Object getInputManager(HideSoftInputTask task, Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread. The text's window token is read when the task fires, not
        // when it was scheduled.
        try {
            ((InputMethodManager) AspectjUtil.aspectOf().location(new HideInputTaskClosure(new Object[]{this, context, Context.INPUT_METHOD_SERVICE, Factory.makeJP(hidePoint, this, context, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(4112))).hideSoftInputFromWindow(text.getWindowToken(), 0);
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
