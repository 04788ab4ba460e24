/*
 * Click listener for the whole order-detail message. onClick does not act directly: it packs
 * itself, the view and a join point into a closure and hands that closure to a shared aspect's
 * click advice, which decides whether handleClick runs. When handleClick runs, it passes the
 * template's URL to the message-item listener held in the global options. The static part that
 * describes onClick is built once when the class loads and is reused for every click.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.text.TextUtils;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.unicorn.UnicornImpl;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.protocol.attach.bot.notification.OrderDetailTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderOrderDetail$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    private static void initJoinPoints() { Factory factory = new Factory("TemplateHolderOrderDetail.java", TemplateHolderOrderDetail$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderOrderDetail$1", "android.view.View", "v", "", "void"), 79); }
    final TemplateHolderOrderDetail holder; final OrderDetailTemplate template;
    static { initJoinPoints(); }

    /**
     * Does nothing when the URL is null or empty or when no listener is registered; view and
     * joinPoint are unused.
     */
    final static void handleClick(TemplateHolderOrderDetail$1 listener, View view, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(listener.template.getUrl())) {
            OnMessageItemClickListener messageItemClickListener = UnicornImpl.getOptions().onMessageItemClickListener;
            if (messageItemClickListener != null) messageItemClickListener.onURLClicked(listener.holder.context, listener.template.getUrl());
        } }
    TemplateHolderOrderDetail$1(TemplateHolderOrderDetail holder, OrderDetailTemplate template) { this.holder = holder; this.template = template; }

    // The click is routed through the app's advice
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectJFix aspect = AspectJFix.getInstance();
            Object[] closureState = {this, v, joinPoint};
            // handleClick runs only if the advice proceeds with this closure, and the order of the
            // state array must match what the closure's run unpacks.
            aspect.fixAliBcPrivacyClick(new TemplateHolderOrderDetail$1$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) { throw rethrowUnchecked(throwable); } }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable passes through unwrapped, and the
        // return type lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
