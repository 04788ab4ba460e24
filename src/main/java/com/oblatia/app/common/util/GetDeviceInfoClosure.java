package com.oblatia.app.common.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs UniqueIdUtils' device info read for the around advice: state is the context and the join point. */
class GetDeviceInfoClosure extends AroundClosure {
    GetDeviceInfoClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        Object[] s = this.state;
        return UniqueIdUtils.fetchDeviceInfo((Context) s[0], (JoinPoint) s[1]);
    }
}
