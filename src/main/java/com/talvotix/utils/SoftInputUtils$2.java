/*
 * Timer task that hides the soft keyboard after the delay chosen by
 * SoftInputUtils.closeSoftInput(Context, EditText, boolean). run() gets the input-method service
 * through an AspectJ join point passed to AspectjUtil's location method. It then asks that
 * service, with no flags, to hide the window holding the stored EditText. Any throwable is
 * rethrown unchanged on the timer thread.
 */
package com.talvotix.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblatia.app.aspectj.AspectjUtil;

import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SoftInputUtils$2 extends TimerTask {
    /**
     * Set by ajc$preClinit from the static block, which runs after this null initializer because
     * static initializers follow text order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final Context ctx;
    final EditText etx;

    private static void ajc$preClinit() {
        Factory factory = new Factory("SoftInputUtils.java", SoftInputUtils$2.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 86);
    }

    SoftInputUtils$2(Context context, EditText editText) {
        this.ctx = context;
        this.etx = editText;
    }

    static final Object getSystemService_aroundBody0(SoftInputUtils$2 ajc$this, Context context, String name, JoinPoint ajc$aroundClosure) {
        Object ajc$ret = context.getSystemService(name);
        return ajc$ret;
    }

    @Override
    public void run() {
        try {
            Context context = this.ctx;
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, context, "input_method");
            AspectjUtil aspect = AspectjUtil.aspectOf();
            // The aspect's result is cast to InputMethodManager, so any other returned type throws
            // ClassCastException before the hide is attempted.
            Object[] state = {this, context, "input_method", joinPoint};
            ((InputMethodManager) aspect.location(new SoftInputUtils$2$AjcClosure1(state).linkClosureAndJoinPoint(4112))).hideSoftInputFromWindow(this.etx.getWindowToken(), 0);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        ajc$preClinit();
    }
}
