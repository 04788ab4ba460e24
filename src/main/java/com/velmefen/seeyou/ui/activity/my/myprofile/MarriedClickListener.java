/*
 * Marks the choice as married when the married row is tapped. onClick lets AnnaReceiver intercept
 * the call first. Otherwise it creates a join point from the static pointcut and wraps this
 * listener, the view and the join point in a MarriedClickClosure, which it hands to AspectJFix.
 * Only that closure's run reaches handleMarriedClick, which sets the flag and refreshes the
 * checkmarks.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MarriedClickListener implements View.OnClickListener {

    final MarriageActivity activity;

    MarriedClickListener(MarriageActivity act) {
        activity = act;
    }

    /**
     * Setting the flag alone would not change the screen; updateCheckmarks must follow so the
     * married checkmark shows and the other hides.
     */
    static final void handleMarriedClick(MarriedClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.married = true;
        listener.activity.updateCheckmarks();
    }

    static {
        Factory factory = new Factory("MarriageActivity.java", MarriedClickListener.class);
        // Created once per class load and shared by every click; the signature describes a public
        // void onClick taking one View.
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", "android.view.View", "view", "", "void"), 112);
    }

    @Override
    public void onClick(View v) {
        try {
            // A true result from onMethodEnter sends the call to onIntercept and returns without
            // changing married.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
            AspectJFix fix = AspectJFix.getInstance();
            // The state order (listener, view, join point) has to match the casts in
            // MarriedClickClosure.run.
            fix.fixAliBcPrivacyClick(new MarriedClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$2", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unchanged, and onMethodExit is not called
            // for it.
            throw rethrow(thrown);
        }
    }


    private static JoinPoint.StaticPart pointcut;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
