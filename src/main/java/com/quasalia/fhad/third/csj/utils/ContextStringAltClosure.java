/*
 * AspectJ around-closure that passes the Context, String and join point in its state to
 * AdViewUtils.contextStringAltAroundBody and returns the result; run's args are ignored.
 */
package com.quasalia.fhad.third.csj.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AdViewUtils 中另一个 Context、String 参数方法的切面闭包
 */
public class ContextStringAltClosure extends AroundClosure {

    public ContextStringAltClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return AdViewUtils.contextStringAltAroundBody((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
