package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs UniqueIdUtils' device info read for the advice: state is the context and the join point. */
class DeviceInfoClosure extends AroundClosure {
    DeviceInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] s = this.state;
        return UniqueIdUtils.getDeviceInfoAdvice((Context) s[0], (JoinPoint) s[1]);
    }
}
