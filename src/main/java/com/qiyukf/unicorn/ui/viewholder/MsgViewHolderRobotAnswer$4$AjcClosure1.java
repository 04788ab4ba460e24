package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs MsgViewHolderRobotAnswer$4's click body for the click aspect; state holds the listener, the view and
 * the join point.
 */
public class MsgViewHolderRobotAnswer$4$AjcClosure1 extends AroundClosure {
    public MsgViewHolderRobotAnswer$4$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgViewHolderRobotAnswer$4.onClick_aroundBody0((MsgViewHolderRobotAnswer$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
