/*
 * Closes MarriageActivity when the title bar's left button is tapped. onClick first asks
 * AnnaReceiver.onMethodEnter whether to intercept the call. If not, it builds a join point from
 * the static pointcut, packs this listener, the view and that join point into a BackClickClosure,
 * and passes the linked closure to AspectJFix. The finishing logic in handleBackClick runs only
 * through that closure.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {

    final MarriageActivity activity;

    BackClickListener(MarriageActivity act) {
        activity = act;
    }

    /**
     * v and joinPoint are ignored; they are only carried so that every closure passes the same
     * argument set.
     */
    static final void handleBackClick(BackClickListener listener, View v, JoinPoint joinPoint) {
        listener.activity.finishWithResult();
    }

    static {
        // Runs once when the class loads; this single static part describes a one-View void
        // onClick and is reused for every click.
        Factory factory = new Factory("MarriageActivity.java", BackClickListener.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", "android.view.View", "view", "", "void"), 119);
    }

    @Override
    public void onClick(View v) {
        try {
            // When onMethodEnter returns true, the click goes to onIntercept and the handler is
            // skipped, so the activity stays open.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this, "onClick", new Object[]{v}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(pointcut, this, this, v);
            AspectJFix fix = AspectJFix.getInstance();
            fix.fixAliBcPrivacyClick(new BackClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            // Reached only if nothing above throws; an exception skips onMethodExit.
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.myprofile.MarriageActivity$3", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable thrown) {
            // rethrow never returns normally, and the throwable leaves unchanged even if it is
            // checked; the return type only lets this throw statement compile.
            throw rethrow(thrown);
        }
    }


    private static JoinPoint.StaticPart pointcut;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
