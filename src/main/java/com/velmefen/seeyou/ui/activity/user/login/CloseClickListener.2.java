package com.velmefen.seeyou.ui.activity.user.login;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * CloseClickListener,关闭页面
 */
class CloseClickListener implements View.OnClickListener {
    /**
     * Built once in the static block, before any click can occur.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SmsVerifyCodeActivity activity;

    CloseClickListener(SmsVerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reached through CloseClickClosure. close finishes the page and releases the callback and the
     * manager.
     */
    static final void closeAround(CloseClickListener closeClickListener, View view, JoinPoint joinPoint) {
        closeClickListener.activity.close();
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, the click goes to onIntercept, and neither close
            // nor onMethodExit runs.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                    "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                        "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectJFix aspectOf = AspectJFix.getInstance();
            Object[] closureArgs = {this, v, joinPoint};
            aspectOf.fixAliBcPrivacyClick(new CloseClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", this, "onClick", new Object[]{v},
                    "V");
        } catch (Throwable thrown) {
            // Any Throwable is rethrown unchanged through the generic cast below.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        Factory factory = new Factory("SmsVerifyCodeActivity.java", CloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen" +
                ".seeyou.ui.activity.user.login.SmsVerifyCodeActivity$2", "android.view.View", "v", "", "void"), 142);
    }
}
