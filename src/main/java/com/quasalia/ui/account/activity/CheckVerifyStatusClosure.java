/*
 * Around closure that replays a captured call: run ignores its argument array, casts state[0] to
 * UserInfoActivity and unboxes state[1] into the int passed to checkVerifyStatus, then returns
 * null.
 */
package com.quasalia.ui.account.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckVerifyStatusClosure extends AroundClosure {

    public CheckVerifyStatusClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((UserInfoActivity) state[0]).checkVerifyStatus(Conversions.intValue(state[1]));
        return null;
    }
}
