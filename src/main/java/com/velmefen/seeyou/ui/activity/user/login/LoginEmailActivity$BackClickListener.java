/*
 * Handles taps on the email login page's left title icon. Each tap first asks
 * AnnaReceiver.onMethodEnter whether to intercept; if it returns true, onIntercept is reported and
 * nothing else runs. Otherwise the tap builds an AspectJ join point from the shared static part,
 * packs the listener, view and join point into a LoginEmailActivityBackClickClosure, and passes
 * the linked closure to the AspectJFix singleton. onMethodExit is reported only on that
 * non-intercepted path, and any Throwable is rethrown unchanged.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginEmailActivity$BackClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor; onBackClick finishes this activity.
     */
    final LoginEmailActivity activity;

    LoginEmailActivity$BackClickListener(LoginEmailActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once in the static initializer and shared by every instance; makeJP pairs it with the
     * current listener and view on each tap.
     */
    private static final JoinPoint.StaticPart clickJoinPoint;

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$1", this, "onClick", new Object[]{view}, "V")){
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$1", this, "onClick", new Object[]{view}, "V");
                return;
            }
            // 点击处理经由切面闭包转到 onBackClick
            JoinPoint pointClick = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] args = {this, view, pointClick};
            aspectJFix.fixAliBcPrivacyClick(new LoginEmailActivityBackClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$1", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, with the listener passed in, so the closure can call it with its packed arguments;
     * the view and join point are not used.
     */
    static final void onBackClick(LoginEmailActivity$BackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.finish();
    }

    static {
        // Describes onClick's execution as a static join point for makeJP; it must run before any
        // tap, which a static initializer guarantees.
        Factory factory = new Factory("LoginEmailActivity.java", LoginEmailActivity$BackClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.login.LoginEmailActivity$1", "android.view.View", "v", "", "void"), 147);
    }

    // 不包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
