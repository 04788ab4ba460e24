/*
 * Wraps ChannelUtil.getStatisticInfoUrlAdvice as an AspectJ around closure; run ignores its
 * argument and rebuilds the call from the five-slot state, unboxing slots 1 and 3 to booleans and
 * passing slot 4 as the JoinPoint.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 渠道管理切面closure
 */
public class ChannelHClosure extends AroundClosure {
    public ChannelHClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ChannelUtil.getStatisticInfoUrlAdvice((Context)state[0], Conversions.booleanValue(state[1]), (String)state[2], Conversions.booleanValue(state[3]),(JoinPoint)state[4]);
    }
}
