/*
 * Handles the title-bar back button of SendSmsValidateActivity through an instrumentation hook and
 * AspectJ around advice. onClick first asks AnnaReceiver whether to intercept the call. If not, it
 * builds a join point from the static part prepared at class load and packs itself, the view and
 * that join point into a BackClickClosure. It then hands the closure to
 * AuthPrivacyHelper.aroundClick. When that closure runs, handleBackClick asks the activity to
 * confirm leaving.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.view.View;

import com.quasalia.aspect.AuthPrivacyHelper;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer; onClick reads it to create each runtime join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SendSmsValidateActivity activity;

    static {
        initJoinPoints();
    }

    BackClickListener(SendSmsValidateActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SendSmsValidateActivity.java", BackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                        "android.view.View", "v", "", "void"), 197);
    }

    /**
     * Closure target; the join point argument is unused here, and the click only triggers
     * confirmExit on the owning activity.
     */
    static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.confirmExit();
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result runs onIntercept and skips the advice and the exit notification.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                    this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                        this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AuthPrivacyHelper helper = AuthPrivacyHelper.aspectOf();
            Object[] state = {this, v, joinPoint};
            helper.aroundClick(new BackClickClosure(state).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe.SendSmsValidateActivity$1",
                    this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchecked, as the advice call may throw checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
