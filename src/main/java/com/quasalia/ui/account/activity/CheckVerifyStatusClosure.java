package com.quasalia.ui.account.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Replays the advised call: state[0] is the UserInfoActivity target and state[2] the join point;
 * it always returns null.
 */
public class CheckVerifyStatusClosure extends AroundClosure {

    public CheckVerifyStatusClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UserInfoActivity.checkVerifyStatus_aroundBody6((UserInfoActivity) state[0], Conversions.intValue(state[1]),
                (JoinPoint) state[2]);
        return null;
    }
}
