/*
 * AspectJ around-closure: when the advice proceeds, run ignores its args and calls
 * FhAdSplashActivity.releaseSplashAd with the activity and join point held in its state, returning
 * null.
 */
package com.quasalia.fhad.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 穿山甲开屏页销毁切面代理类
 */
public class SplashDestroyClosure extends AroundClosure {

    public SplashDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FhAdSplashActivity.releaseSplashAd((FhAdSplashActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
