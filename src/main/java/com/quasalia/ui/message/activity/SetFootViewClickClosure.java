/*
 * Replays an intercepted footer click by calling MessageDetailActivity.setFootViewClickBody with
 * the activity and join point held in its state array. args is ignored and the result is always
 * null.
 */
package com.quasalia.ui.message.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetFootViewClickClosure extends AroundClosure {

    public SetFootViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        MessageDetailActivity.setFootViewClickBody((MessageDetailActivity)closureState[0], (JoinPoint)closureState[1]);
        return null;
    }
}
