package com.oblatia.common.apm.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the intercepted call with the state it was made with (the arguments, then the JoinPoint). */
public class WindowServiceClosure extends AroundClosure {
    public WindowServiceClosure(Object[] state) { super(state); }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return DeviceUtils.getSystemServiceThird((Context) s[0], (String) s[1], (JoinPoint) s[2]);
    }
}
