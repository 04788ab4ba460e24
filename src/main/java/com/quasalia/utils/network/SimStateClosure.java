/*
 * Holds a TelephonyManager at state index 0 and a join point at 1; run ignores its arguments,
 * calls querySimState and boxes the int with Conversions.intObject to fit run's Object return.
 */
package com.quasalia.utils.network;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SimStateClosure extends AroundClosure {
    public SimStateClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(
            NetworkInfoUtil.querySimState(
                (TelephonyManager) state[0],
                (JoinPoint) state[1]));
    }
}
