/*
 * AroundClosure that takes a Context, a service name and a JoinPoint from state slots 0, 1 and 2,
 * in that order, and returns NetworkUtil.callGetTelephonyService's result. The run argument is not
 * read.
 */
package com.oblatia.common.apm.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceWifiClosure extends AroundClosure {
    public SystemServiceWifiClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] stateP) {
        Object[] state = this.state;
        Context tarArg0 = (Context) state[0];
        String tarArg1 = (String) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        return NetworkUtil.callGetTelephonyService(tarArg0, tarArg1, joinPoint);
    }
}
