/*
 * Handles clicks on a logistics card's footer action. onClick builds a join point from the static
 * part, packs itself, the view and that join point into an OnClickClosure, and passes the linked
 * closure to AspectJFix.fixAliBcPrivacyClick. When the closure runs, it calls onClickBody, which
 * asks the outer holder to open the action's target. The static initializer must set the static
 * part before any click builds a join point from it.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.unicorn.protocol.attach.bot.notification.LogisticTemplate;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TemplateHolderLogistic$1 implements View.OnClickListener {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    TemplateHolderLogistic$1(TemplateHolderLogistic vThis, LogisticTemplate logisticTemplate) {
        // The holder and template are captured per bind, so each listener acts on the template it
        // was created for.
        this.outer =  vThis;
        this.template = logisticTemplate;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TemplateHolderLogistic.java", TemplateHolderLogistic$1.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.bot.TemplateHolderLogistic$1", "android.view.View", "v", "", "void"), 68);
    }

    static {
        ajc$preClinit();
    }

    static final void onClickBody(TemplateHolderLogistic$1 listener, View v, JoinPoint joinPoint) {
        // getAction() is non-null here because bindContent attaches this listener only when the
        // template has an action.
        listener.outer.onClickUrl(listener.template.getAction().getTarget());
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint aspectJ = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new TemplateHolderLogistic$1$OnClickClosure(new Object[]{this, v, aspectJ}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable from the closure path is passed on unchanged, without wrapping.
            throw rethrow(throwable);
        }
    }

    final TemplateHolderLogistic outer;

    final LogisticTemplate template;

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable escape without being declared; the
        // RuntimeException return type is never produced and only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

}
