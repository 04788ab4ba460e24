/*
 * Handles clicks on the title bar's back arrow on the SMS binding page. A click first asks
 * AnnaReceiver.onMethodEnter; if it returns true, only onIntercept runs. Otherwise a join point is
 * built from the static part prepared at class load. A closure with this listener, the view and
 * the join point is passed to AspectJFix.fixAliBcPrivacyClick, and onMethodExit follows.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BindingByMsgActivity$TitleBackListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickPart = null;
    final BindingByMsgActivity activity;

    BindingByMsgActivity$TitleBackListener(BindingByMsgActivity activity) {
        this.activity = activity;
    }

    private static void initPointcut() {
        Factory factory = new Factory("BindingByMsgActivity.java", BindingByMsgActivity$TitleBackListener.class);
        clickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$1", "android.view.View", "v", "", "void"), 165);
    }

    static final void handleClick(BindingByMsgActivity$TitleBackListener listener, View view, JoinPoint point) {
        // Unlike the skip listener, this leaves skipped false, so a plain exit reports an error to
        // the bind callback.
        listener.activity.exitPage();
    }

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$1", this,
                    "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$1", this,
                        "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint point = Factory.makeJP(clickPart, this, this, view);
            AspectJFix.aspectOf().fixAliBcPrivacyClick(new BindingByMsgClickClosure(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.velmefen.seeyou.ui.activity.my.binding.BindingByMsgActivity$1", this,
                    "onClick", new Object[]{view}, "V");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads, so clickPart is set before the first onClick builds a
        // join point from it.
        initPointcut();
    }
}
