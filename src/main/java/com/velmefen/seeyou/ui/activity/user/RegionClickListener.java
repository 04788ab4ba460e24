/*
 * Click handler for the region row on the contact-address screen, bound in
 * ContactWayActivity.bindListeners. A click first goes to AnnaReceiver, which can intercept it.
 * Otherwise a join point is built from the static part created at class load. That join point is
 * wrapped, together with this listener and the view, in a ContactWaySecondClickClosure that is
 * handed to AspectJFix, and then the exit is reported. performClick holds the click's own work,
 * opening the region dialog.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RegionClickListener implements View.OnClickListener {
    /**
     * Filled by the static initializer before any instance exists, so makeJP always gets a built
     * value.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ContactWayActivity activity;

    static {
        initStaticPart();
    }

    RegionClickListener(final ContactWayActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the listener is used; the dialog starts from the activity's current province, city and
     * district ids.
     */
    static final void performClick(final RegionClickListener listener, final View v, final JoinPoint joinPoint) {
        listener.activity.showAddressDialog();
    }

    private static void initStaticPart() {
        final Factory factory = new Factory("ContactWayActivity.java", RegionClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", "android.view.View", "arg0", "", "void"), 194);
    }

    @Override
    public void onClick(final View v) {
        try {
            // On a true result the interception is reported and nothing else runs, including the
            // method-exit report.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this, "onClick", new Object[]{v}, "V");
                return;
            }
            final JoinPoint pointCut = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new ContactWaySecondClickClosure(new Object[]{this, v, pointCut}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$4", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this line rethrows the caught Throwable as it is,
            // without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
