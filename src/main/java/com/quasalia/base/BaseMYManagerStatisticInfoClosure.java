/*
 * Adapts an around-advice closure: run ignores its args and passes state (a BaseMYManager, a
 * Context, a String, the join point) in that order to BaseMYManager.getStatisticInfo_aroundBody0.
 */
package com.quasalia.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public  class BaseMYManagerStatisticInfoClosure extends AroundClosure {

    public BaseMYManagerStatisticInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return BaseMYManager.getStatisticInfo_aroundBody0((BaseMYManager)state[0],(Context)state[1],(String)state[2], (JoinPoint) state[3]);
    }

}
