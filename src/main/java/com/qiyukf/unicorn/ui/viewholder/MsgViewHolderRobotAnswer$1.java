/*
 * Click listener for the "useful" button of a robot answer's evaluation row. onClick builds an
 * AspectJ join point for the click and passes a closure over this listener, the view and that join
 * point to the AspectJFix singleton, which may run onClick_aroundBody0. That body ignores the tap
 * when evaluateUseful is already selected. Otherwise, if the owner reports that the attachment
 * belongs to a live robot session, it records evaluation 2 through onEvaluateBtnClick; if not, it
 * shows the "evaluation disabled" toast.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.protocol.attach.notification.RobotAnswerAttachment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MsgViewHolderRobotAnswer$1 implements View.OnClickListener {
    /**
     * Static descriptor built once in ajc$preClinit; each click combines it with the target and
     * view into a fresh JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final MsgViewHolderRobotAnswer owner;
    final RobotAnswerAttachment attachment;

    static {
        ajc$preClinit();
    }

    static final void onClick_aroundBody0(MsgViewHolderRobotAnswer$1 listener, View view, JoinPoint joinPoint) {
        // Checking the selected state first keeps a second tap on an already chosen button from
        // resending the same evaluation.
        if (!listener.owner.evaluateUseful.isSelected()) {
            if (listener.owner.isInSession(listener.attachment)) {
                listener.owner.onEvaluateBtnClick(2);
            } else {
                ToastUtil.showToast(R.string.ysf_robot_evaluate_disable);
            }
        }
    }

    MsgViewHolderRobotAnswer$1(MsgViewHolderRobotAnswer this$0, RobotAnswerAttachment robotAnswerAttachment) {
        this.owner = this$0;
        this.attachment = robotAnswerAttachment;
    }

    @Override
    public void onClick(View view) {
        try {
            // the aspect decides whether onClick_aroundBody0 runs
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectJFix aspectJFix = AspectJFix.getInstance();
            Object[] state = new Object[]{this, view, joinPoint};
            aspectJFix.fixAliBcPrivacyClick(new MsgViewHolderRobotAnswer$1$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable from the closure leave onClick unchanged,
     * including checked ones, without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static void ajc$preClinit() {
        Factory eventFactory = new Factory("MsgViewHolderRobotAnswer.java", MsgViewHolderRobotAnswer$1.class);
        clickJoinPoint = eventFactory.makeSJP("method-execution", eventFactory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewHolderRobotAnswer$1", "android.view.View", "v", "", "void"), 79);
    }
}
