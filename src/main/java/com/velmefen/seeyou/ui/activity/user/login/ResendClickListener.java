/*
 * Requests a new SMS code when the activity's send view is tapped, after emptying the typed code.
 * onClick first lets AnnaReceiver intercept the tap. Otherwise it wraps this listener, the view
 * and an execution join point in SmsVerifyCodeActivityResendClickClosure and hands it to
 * AspectJFix.fixAliBcPrivacyClick. onMethodExit is reported only on normal completion, and
 * resendAround holds the actual steps. Any Throwable is rethrown unchanged through sneakyThrow.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 重新获取短信验证码
 */
class ResendClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SmsVerifyCodeActivity activity;

    ResendClickListener(SmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    static final void resendAround(ResendClickListener resendClickListener, View view, JoinPoint joinPoint) {
        // Clearing first fires the activity's TextWatcher, so the cells reset with the first
        // highlighted and a visible relogin button is disabled before the new request;
        // requestSendSms does nothing once the activity's manager has been released.
        resendClickListener.activity.verifyCodeInput.setText("");
        resendClickListener.activity.requestSendSms();
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$5", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$5", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectOf = AspectJFix.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            aspectOf.fixAliBcPrivacyClick(new SmsVerifyCodeActivityResendClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$5", this, "onClick", new Object[]{v},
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
        Factory factory = new Factory("SmsVerifyCodeActivity.java", ResendClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$5", "android.view.View", "v", "", "void"), 173);
    }
}
