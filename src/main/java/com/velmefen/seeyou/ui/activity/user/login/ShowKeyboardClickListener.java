/*
 * Opens the soft keyboard when one of the activity's code cells is tapped. onClick gives
 * AnnaReceiver the chance to intercept. Otherwise it wraps this listener, the view and an
 * execution join point in SmsVerifyCodeActivityToggleSoftInputClosure for
 * AspectJFix.fixAliBcPrivacyClick. toggleSoftInputAround then looks up the input method service
 * through a second, call-kind join point, which is passed to AspectjUtil.location inside
 * SmsVerifyCodeActivityGetSystemServiceClosure. It then toggles the keyboard and focuses
 * verifyCodeInput. Both static parts are built in the static initializer before any instance
 * exists.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 点击验证码格子时弹出键盘
 */
class ShowKeyboardClickListener implements View.OnClickListener {
    /**
     * Describes the getSystemService call made inside toggleSoftInputAround. The static block
     * assigns it after this null initializer, because static initializers run in textual order.
     */
    private static JoinPoint.StaticPart getSystemServiceStaticPart = null;
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SmsVerifyCodeActivity activity;

    ShowKeyboardClickListener(SmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Plain getSystemService call that SmsVerifyCodeActivityGetSystemServiceClosure routes through
     * AspectjUtil.location. The caller casts the result to InputMethodManager.
     */
    static final Object getSystemServiceAround(ShowKeyboardClickListener showKeyboardClickListener, Context context, String serviceName,
                                               JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    /**
     * The Context comes from verifyCodeInput, not the tapped cell, and the closure arguments
     * follow getSystemServiceAround's parameter order with "input_method" as the service name. Any
     * Exception, such as a failed cast or a null service, is printed and swallowed, and
     * requestFocus is then skipped.
     */
    static final void toggleSoftInputAround(ShowKeyboardClickListener showKeyboardClickListener, View v, JoinPoint joinPoint) throws Throwable {
        try {
            Context context = showKeyboardClickListener.activity.verifyCodeInput.getContext();
            JoinPoint getSystemServicePoint = Factory.makeJP(getSystemServiceStaticPart, showKeyboardClickListener, context, "input_method");
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] closureArgs = {showKeyboardClickListener, context, "input_method", getSystemServicePoint};
            ((InputMethodManager) aspectjUtil.location(new SmsVerifyCodeActivityGetSystemServiceClosure(closureArgs).linkClosureAndJoinPoint(4112)))
                    .toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            // Focus goes to verifyCodeInput after the toggle, so typed characters reach the field
            // whose TextWatcher repaints the cells.
            showKeyboardClickListener.activity.verifyCodeInput.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$1", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$1", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectOf = AspectJFix.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            // The body runs only through SmsVerifyCodeActivityToggleSoftInputClosure handed to fixAliBcPrivacyClick.
            aspectOf.fixAliBcPrivacyClick(new SmsVerifyCodeActivityToggleSoftInputClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$1", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("SmsVerifyCodeActivity.java", ShowKeyboardClickListener.class);
        getSystemServiceStaticPart = factory.makeSJP("method-call", factory.makeMethodSig("401",
                "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 123);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$1", "android.view.View", "v", "", "void"), 123);
    }
}
