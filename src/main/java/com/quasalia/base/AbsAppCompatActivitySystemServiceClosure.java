/*
 * Adapts an around-advice closure: run ignores its args and passes the four state entries (two
 * activities, the service name, the join point) to AbsAppCompatActivity.getSystemServiceBody.
 */
package com.quasalia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class AbsAppCompatActivitySystemServiceClosure extends AroundClosure {

    public AbsAppCompatActivitySystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AbsAppCompatActivity.getSystemServiceBody((AbsAppCompatActivity)state[0],(AbsAppCompatActivity)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
