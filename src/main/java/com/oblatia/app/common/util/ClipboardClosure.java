package com.oblatia.app.common.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs SDKUtils' getSystemService for the around advice: state is the context, the service name and the join point. */
class ClipboardClosure extends AroundClosure {
    ClipboardClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return SDKUtils.getSystemServiceByName((Context) s[0], (String) s[1], (JoinPoint) s[2]);
    }
}
