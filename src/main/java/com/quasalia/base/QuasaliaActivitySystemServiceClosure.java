package com.quasalia.base;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays getSystemService from state: QuasaliaActivity twice, service name, join point; run's args
 * are ignored.
 */
public  class QuasaliaActivitySystemServiceClosure extends AroundClosure {

    public QuasaliaActivitySystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return QuasaliaActivity.getSystemService_aroundBody2((QuasaliaActivity)state[0],(QuasaliaActivity)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
