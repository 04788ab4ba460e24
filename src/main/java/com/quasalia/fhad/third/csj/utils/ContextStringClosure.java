/*
 * AspectJ around-closure that passes the Context, String and join point in its state to
 * AdViewUtils.contextStringAroundBody and returns the result, ignoring run's args.
 */
package com.quasalia.fhad.third.csj.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AdViewUtils 中 Context、String 参数方法的切面闭包
 */
public class ContextStringClosure extends AroundClosure {

    public ContextStringClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AdViewUtils.contextStringAroundBody((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
