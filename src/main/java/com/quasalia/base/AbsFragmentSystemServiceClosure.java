/*
 * Adapts an around-advice closure: run ignores its args and passes state (an AbsFragment, its
 * FragmentActivity, the service name, the join point) to AbsFragment.getSystemServiceBody.
 */
package com.quasalia.base;

import android.support.v4.app.FragmentActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class AbsFragmentSystemServiceClosure extends AroundClosure {

    public AbsFragmentSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AbsFragment.getSystemServiceBody((AbsFragment)state[0],(FragmentActivity)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
