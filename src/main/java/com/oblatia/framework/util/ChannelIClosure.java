/*
 * Wraps ChannelUtil.getStatisticInfoUrlAdviceV2 as an AspectJ around closure; run ignores its
 * argument and rebuilds the call from five state slots, with Conversions turning slots 1 and 3
 * into booleans and slot 4 supplying the JoinPoint.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 渠道管理切面closure
 */
public class ChannelIClosure extends AroundClosure {
    public ChannelIClosure(Object[] args) {
        super(args);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ChannelUtil.getStatisticInfoUrlAdviceV2((Context)state[0], Conversions.booleanValue(state[1]), (String)state[2], Conversions.booleanValue(state[3]),(JoinPoint)state[4]);
    }
}
