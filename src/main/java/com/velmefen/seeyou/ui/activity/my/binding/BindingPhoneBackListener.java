/*
 * Back-button listener for BindingPhoneActivity's title bar. A click goes to
 * AnnaReceiver.onMethodEnter first, and only to onIntercept if that returns true. Otherwise it is
 * wrapped with its join point in a BindingPhoneClickClosure for the aspect's fixAliBcPrivacyClick
 * advice, followed by onMethodExit. handleBackClick reports onError(null) to the activity's static
 * callback and closes the activity.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindingPhoneBackListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The screen to finish, held for the listener's lifetime.
     */
    final BindingPhoneActivity activity;

    static {
        preClinit();
    }

    BindingPhoneBackListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    private static void preClinit() {
        Factory factory = new Factory("BindingPhoneActivity.java", BindingPhoneBackListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1",
                        "android.view.View", "v", "", "void"), 66);
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.aspectOf();
            Object[] args = {this, v, joinPoint};
            aspect.fixAliBcPrivacyClick(new BindingPhoneClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingPhoneActivity$1", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reads the callback before finishing, because the activity's onDestroy, which follows finish,
     * sets it to null.
     */
    static final void handleBackClick(BindingPhoneBackListener proxy, View v,
                                      JoinPoint joinPoint) {
        if (BindingPhoneActivity.loginCallback != null) {
            BindingPhoneActivity.loginCallback.onError(null);
        }
        proxy.activity.finish();
    }

    /**
     * Rethrows any Throwable as-is; the unchecked cast lets checked exceptions escape onClick,
     * which declares none.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
