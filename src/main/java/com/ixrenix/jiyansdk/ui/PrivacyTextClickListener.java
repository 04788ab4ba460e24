/*
 * Handles taps on the privacy text outside its links. onClick follows the same path as
 * LoginActivity.onClick: AnnaReceiver may intercept the call, otherwise the body is wrapped in
 * PrivacyTextClickClosure and handed to AspectJFix, and any throwable is rethrown unchanged. The
 * body flips the activity's checkbox and then runs LoginActivity.onClick for it, so a text tap
 * behaves like a tap on the box.
 */
package com.ixrenix.jiyansdk.ui;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacyTextClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    PrivacyTextClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginActivity.java", PrivacyTextClickListener.class);
        // The signature and the AnnaReceiver calls both identify this listener by the same name,
        // LoginActivity$13.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ixrenix.jiyansdk.ui.LoginActivity$13", "android.view.View", "v", "", "void"), 1002);
    }

    static final void onClickBody(PrivacyTextClickListener privacyTextClickListener, View v, JoinPoint joinPoint) {
        // The flip comes first because LoginActivity.onClickBody reads isChecked as the new state
        // for its image swap and the host's check callback.
        privacyTextClickListener.loginActivity.privacyCheckBox.setChecked(!privacyTextClickListener.loginActivity.privacyCheckBox.isChecked());
        privacyTextClickListener.loginActivity.onClick(privacyTextClickListener.loginActivity.privacyCheckBox);
    }

    @Override
    public void onClick(View v) {
        try {
            if (AnnaReceiver.onMethodEnter("com.ixrenix.jiyansdk.ui.LoginActivity$13", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.ixrenix.jiyansdk.ui.LoginActivity$13", this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new PrivacyTextClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.ixrenix.jiyansdk.ui.LoginActivity$13", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // 将切面抛出的异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
