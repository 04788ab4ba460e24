/*
 * AroundClosure that takes a TelephonyManager from state slot 0 and a JoinPoint from slot 1, and
 * returns NetworkUtil.callGetSimOperatorName's result unchanged. The run argument is not read.
 */
package com.oblatia.common.apm.util;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TelephonyDeviceClosure extends AroundClosure {
    public TelephonyDeviceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] stateP) {
        Object[] state = this.state;
        TelephonyManager tarArg0 = (TelephonyManager) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        return NetworkUtil.callGetSimOperatorName(tarArg0, joinPoint);
    }
}
