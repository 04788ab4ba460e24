/*
 * Title-bar back listener for BindCmccActivity. A click first passes AnnaReceiver's enter hook,
 * which can intercept it, then the AspectJ aroundOnClick advice with a BindCmccBackClosure. When
 * that closure runs, handleBackClick reports an error to the activity's static callback and closes
 * the activity.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindCmccBackListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * Activity closed by handleBackClick.
     */
    final BindCmccActivity activity;

    static {
        preClinit();
    }

    BindCmccBackListener(BindCmccActivity activity) {
        this.activity = activity;
    }

    private static void preClinit() {
        Factory factory = new Factory("BindCmccActivity.java", BindCmccBackListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity$2",
                        "android.view.View", "v", "", "void"), 90);
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity$2", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity$2", this, "onClick",
                        new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.aroundOnClick(new BindCmccBackClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindCmccActivity$2", this, "onClick",
                    new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads BindCmccActivity.loginCallback rather than any per-listener copy, so it reports to the
     * callback stored by the most recent start; onError gets null as its message.
     */
    static final void handleBackClick(BindCmccBackListener proxy, View v,
                                      JoinPoint joinPoint) {
        if (BindCmccActivity.loginCallback != null) {
            BindCmccActivity.loginCallback.onError(null);
        }
        proxy.activity.finish();
    }

    /**
     * Rethrows the caught Throwable as-is, checked or not, with no throws clause needed at the
     * caller.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
