/*
 * Click listener for the order list's title-bar service button. onClick first asks AnnaReceiver
 * whether to intercept the call and returns early if so. Otherwise it builds an AspectJ join point
 * and wraps the listener, view and join point in an OnClickClosure, which it hands to AspectJFix.
 * When that closure runs, it reaches handleClick, which opens the chat room. The static join-point
 * part is created once, in the class initializer, before any click can happen.
 */
package com.quasalia.lehuaka.order;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quasalia.lehuaka.LhkController;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ServiceClickListener implements View.OnClickListener {

    /**
     * Set once by the static initializer. Factory.makeJP in onClick depends on it being filled
     * first.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final LehuakaOrderListActivity activity;

    static {
        initJoinPoints();
    }

    ServiceClickListener(LehuakaOrderListActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LehuakaOrderListActivity.java", ServiceClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.lehuaka.order.LehuakaOrderListActivity$2", "android.view.View", "v", "", "void"), 102);
    }

    // 点击客服按钮的实际处理
    static final void handleClick(ServiceClickListener serviceClickListener, View view, JoinPoint joinPoint) {
        // The listener, view and join point are ignored, so every call opens the chat room through
        // the shared LhkController instance.
        LhkController.Companion.getInstance().openChatRoom();
    }

    @Override
    public void onClick(View view) {
        try {
            if (AnnaReceiver.onMethodEnter("com.quasalia.lehuaka.order.LehuakaOrderListActivity$2", this, "onClick", new Object[]{view}, "V")) {
                AnnaReceiver.onIntercept("com.quasalia.lehuaka.order.LehuakaOrderListActivity$2", this, "onClick", new Object[]{view}, "V");
                return;
            }
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            // The order matters: OnClickClosure.run reads state[0] as the listener, state[1] as
            // the view and state[2] as the join point.
            Object[] args = {this, view, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.quasalia.lehuaka.order.LehuakaOrderListActivity$2", this, "onClick", new Object[]{view}, "V");
        } catch (Throwable throwable) {
            // rethrowUnchecked lets any Throwable, checked ones included, leave onClick unchanged
            // even though onClick declares none. Generic erasure turns the cast into a no-op, so
            // the original exception is the one thrown.
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
