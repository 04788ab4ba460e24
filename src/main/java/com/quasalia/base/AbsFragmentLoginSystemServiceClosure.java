/*
 * Adapts an around-advice closure: run ignores its args and passes the four state entries (two
 * login activities, the service name, the join point) to
 * absFragmentLoginActivity.fetchSystemService.
 */
package com.quasalia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class AbsFragmentLoginSystemServiceClosure extends AroundClosure {

    public AbsFragmentLoginSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return absFragmentLoginActivity.fetchSystemService((absFragmentLoginActivity)state[0],(absFragmentLoginActivity)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
