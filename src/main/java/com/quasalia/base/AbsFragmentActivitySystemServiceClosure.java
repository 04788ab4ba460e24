/*
 * Adapts an around-advice closure: run ignores its args and passes the four state entries (two
 * activities, the service name, the join point) to AbsFragmentActivity.getSystemServiceBody.
 */
package com.quasalia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class AbsFragmentActivitySystemServiceClosure extends AroundClosure {

    public AbsFragmentActivitySystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AbsFragmentActivity.getSystemServiceBody((AbsFragmentActivity)state[0],(AbsFragmentActivity)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
