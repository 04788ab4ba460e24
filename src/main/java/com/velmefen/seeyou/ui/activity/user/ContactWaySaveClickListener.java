package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Save button. A click runs saveAddress unless AnnaReceiver intercepts it first.
 */
class ContactWaySaveClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickStaticPart = null;
    final ContactWayActivity activity;

    static {
        initStaticPart();
    }

    ContactWaySaveClickListener(final ContactWayActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the listener matters here. The view and join point are not read.
     */
    static final void dispatchClick(final ContactWaySaveClickListener listener, final View v, final JoinPoint joinPoint) {
        listener.activity.saveAddress();
    }

    private static void initStaticPart() {
        final Factory factory = new Factory("ContactWayActivity.java", ContactWaySaveClickListener.class);
        // This class-name string is the same one passed to AnnaReceiver in onClick.
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", "android.view.View", "v", "", "void"), 201);
    }

    @Override
    public void onClick(final View v) {
        try {
            // An intercepted click skips saving and does not call onMethodExit.
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this, "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this, "onClick", new Object[]{v}, "V");
                return;
            }
            final JoinPoint pointCut = Factory.makeJP(clickStaticPart, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new ContactWayThirdClickClosure(new Object[]{this, v, pointCut}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.user.ContactWayActivity$5", this, "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // The Throwable is rethrown unwrapped, and onMethodExit is skipped.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
