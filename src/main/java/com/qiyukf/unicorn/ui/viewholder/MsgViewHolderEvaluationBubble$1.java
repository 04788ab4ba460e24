/*
 * Handles a tap on one rating icon of the evaluation bubble, and keeps the owning view holder and
 * the icon's display position. onClick wraps each tap in an AspectJ join point and hands a closure
 * over {listener, view, join point} to AspectJFix.fixAliBcPrivacyClick. onClick_aroundBody0 holds
 * what the tap actually does. The static join point part is built in the static initializer, so it
 * exists before any tap.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import com.quasalia.aspect.AspectJFix;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MsgViewHolderEvaluationBubble$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    final MsgViewHolderEvaluationBubble this$0;
    /**
     * This is the icon's display position in the evaluation group, not an entry index;
     * onStarSelect converts it.
     */
    final int val$index;

    private static void ajc$preClinit() {
        Factory factory = new Factory("MsgViewHolderEvaluationBubble.java", MsgViewHolderEvaluationBubble$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEvaluationBubble$1", "android.view.View", "view", "", "void"), 202);
    }

    static {
        ajc$preClinit();
    }

    MsgViewHolderEvaluationBubble$1(MsgViewHolderEvaluationBubble bubble, int index) {
        this.this$0 = bubble;
        this.val$index = index;
    }

    /**
     * Taps are ignored once the attachment's isClickEvaluator flag is set, which is the state in
     * which initView shows the bubble as completed.
     */
    static final void onClick_aroundBody0(MsgViewHolderEvaluationBubble$1 listener, View view, JoinPoint joinPoint) {
        if (!listener.this$0.attachment.isClickEvaluator()) {
            listener.this$0.onStarSelect(listener.val$index);
        }
    }

    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] state = {this, view, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new MsgViewHolderEvaluationBubble$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, is thrown unchanged.
        // The RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
