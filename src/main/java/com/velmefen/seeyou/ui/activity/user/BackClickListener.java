/*
 * Click handler for the title bar's left button on the contact-address screen, bound in
 * ContactWayActivity.bindListeners. Each click is first offered to AnnaReceiver, which may take it
 * over. If it does not, onClick builds an AspectJ join point from a static part that is prepared
 * once when the class loads. It wraps itself, the view and that join point in a
 * ContactWayFirstClickClosure, passes the closure to AspectJFix and then reports the method exit.
 * performClick holds the click's own work, which is to delegate to the activity's handleBackPress.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    /**
     * Set by the static initializer before any instance exists, so makeJP in onClick always
     * receives a built static part.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ContactWayActivity activity;

    static {
        initStaticPart();
    }

    BackClickListener(final ContactWayActivity activity) {
        this.activity = activity;
    }

    /**
     * The view and join point arguments are not read; the whole action is the activity's back
     * handling, including its unsaved-changes check.
     */
    static final void performClick(final BackClickListener listener, final View v, final JoinPoint joinPoint) {
        listener.activity.handleBackPress();
    }

    private static void initStaticPart() {
        final Factory factory = new Factory("ContactWayActivity.java", BackClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", "android.view.View", "v", "", "void"), 248);
    }

    @Override
    public void onClick(final View v) {
        try {
            // A true result means the click is taken over: onIntercept is reported and the
            // closure, AspectJFix and the exit report are all skipped.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this, "onClick", new Object[]{v}, "V");
                return;
            }
            final JoinPoint pointCut = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new ContactWayFirstClickClosure(new Object[]{this, v, pointCut}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$10", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally, so the throw here only ends the path; any
            // Throwable, checked or not, leaves onClick as it was raised.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
