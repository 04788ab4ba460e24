/*
 * Sends the typed SMS code for login when the activity's relogin button is tapped. onClick first
 * asks AnnaReceiver.onMethodEnter, and on true only calls onIntercept and returns. Otherwise it
 * builds a join point from the static part made in the class initializer and passes
 * SmsVerifyCodeActivityLoginClickClosure, carrying this listener, the view and that join point, to
 * AspectJFix.fixAliBcPrivacyClick; loginAround holds the login step. onMethodExit is reported only
 * when nothing threw.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 短信确认登录
 */
class LoginClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SmsVerifyCodeActivity activity;

    LoginClickListener(SmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    static final void loginAround(LoginClickListener loginClickListener, View view, JoinPoint joinPoint) {
        SmsVerifyCodeActivity activity = loginClickListener.activity;
        // Passes the field's current text as is, whatever its length; smsLogin does nothing once
        // the activity's SMS manager has been released.
        activity.smsLogin(activity.verifyCodeInput.getText().toString());
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$6", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$6", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectOf = AspectJFix.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            aspectOf.fixAliBcPrivacyClick(new SmsVerifyCodeActivityLoginClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$6", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the original Throwable escapes
        // unwrapped and the method never returns.
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("SmsVerifyCodeActivity.java", LoginClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$6", "android.view.View", "v", "", "void"), 181);
    }
}
