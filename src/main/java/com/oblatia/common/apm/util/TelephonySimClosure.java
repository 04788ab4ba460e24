/*
 * AroundClosure that takes a TelephonyManager from state slot 0 and a JoinPoint from slot 1. It
 * calls NetworkUtil.callGetNetworkType and boxes the int with Conversions.intObject so run can
 * return an Object; the run argument is not read.
 */
package com.oblatia.common.apm.util;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TelephonySimClosure extends AroundClosure {
    public TelephonySimClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] stateP) {
        Object[] state = this.state;
        TelephonyManager tarArg0 = (TelephonyManager) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        return Conversions.intObject(NetworkUtil.callGetNetworkType(tarArg0, joinPoint));
    }
}
