/*
 * AspectJ around-closure for ad manager init: run unpacks the context, TTAdConfig and join point
 * from its state, calls TTAdManagerHolder.initAroundBody and boxes the boolean result.
 */
package com.quasalia.fhad.third.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 穿山甲广告管理器初始化方法Around型切面
 */
public class TTAdManagerInitClosure extends AroundClosure {

    public TTAdManagerInitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.booleanObject(TTAdManagerHolder.initAroundBody((Context) state[0], (TTAdConfig) state[1], (JoinPoint) state[2]));
    }
}
