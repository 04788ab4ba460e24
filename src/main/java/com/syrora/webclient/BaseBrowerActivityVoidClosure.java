/*
 * Around-closure for the destroy join point: run passes the activity and join point from state to
 * BaseBrowerActivity.onDestroyAdvice, lets any Throwable it raises propagate, and returns null.
 */
package com.syrora.webclient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseBrowerActivityVoidClosure extends AroundClosure {
    public BaseBrowerActivityVoidClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) throws Throwable {
        BaseBrowerActivity.onDestroyAdvice((BaseBrowerActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
