/*
 * Handles clicks on the title bar's skip text on the SMS binding page. On each click,
 * AnnaReceiver.onMethodEnter is asked first; if it returns true, onIntercept runs and nothing else
 * happens. Otherwise an AspectJ join point is built from the static part set up at class load. A
 * closure holding this listener, the view and that join point goes to
 * AspectJFix.fixAliBcPrivacyClick, and onMethodExit follows. handleSkipClick marks the page as
 * skipped and then exits it.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindingByMsgActivity$SkipClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPart = null;
    final BindingByMsgActivity activity;

    BindingByMsgActivity$SkipClickListener(BindingByMsgActivity activity) {
        this.activity = activity;
    }

    private static void initPointcut() {
        Factory factory = new Factory("BindingByMsgActivity.java", BindingByMsgActivity$SkipClickListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$2", "android.view.View", "v", "", "void"), 190);
    }

    static final void handleSkipClick(BindingByMsgActivity$SkipClickListener listener, View view, JoinPoint point) {
        // This must come before exitPage, which reads skipped to report success instead of error.
        // That holds only when no code is pending; if one is, the confirm dialog shows instead.
        listener.activity.skipped = true;
        listener.activity.exitPage();
    }

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$2", this,
                    "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$2", this,
                        "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(clickPart, this, this, view);
            AspectJFix.aspectOf().fixAliBcPrivacyClick(new BindingByMsgSkipClickClosure(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$2", this,
                    "onClick", new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }

    static {
        initPointcut();
    }
}
