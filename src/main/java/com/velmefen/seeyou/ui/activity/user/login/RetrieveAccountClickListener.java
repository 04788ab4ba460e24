/*
 * Opens the account-retrieval route when the activity's right title view is tapped. onClick lets
 * AnnaReceiver intercept first. If it declines, this listener, the view and an execution join
 * point are packed into SmsVerifyCodeActivityRetrieveAccountClickClosure and passed to
 * AspectJFix.fixAliBcPrivacyClick. onMethodExit follows only when nothing threw.
 */
package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 找回帐号
 */
class RetrieveAccountClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SmsVerifyCodeActivity activity;

    RetrieveAccountClickListener(SmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached through SmsVerifyCodeActivityRetrieveAccountClickClosure when the right title view is tapped.
     */
    static final void openRetrieveAccountAround(RetrieveAccountClickListener
                                                        retrieveAccountClickListener, View view, JoinPoint joinPoint) {
        // Navigation takes only the route string, an empty parameter map and null as the third
        // argument; nothing from the tapped view is passed along.
        QuavolixDilutions.getInstance().navigate("oblatia:///account/retrieve_list", new HashMap<>(1), null);
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$3", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$3", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectOf = AspectJFix.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            aspectOf.fixAliBcPrivacyClick(new SmsVerifyCodeActivityRetrieveAccountClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$3", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves onClick unwrapped and undeclared, and
            // onMethodExit is then skipped.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class is initialized, before any instance's onClick can pass the
        // static part to Factory.makeJP. The field's null initializer runs earlier, so this
        // assignment is the value onClick sees.
        Factory factory = new Factory("SmsVerifyCodeActivity.java", RetrieveAccountClickListener
                .class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$3", "android.view.View", "v", "", "void"), 148);
    }
}
