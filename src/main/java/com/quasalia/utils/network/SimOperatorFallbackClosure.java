/*
 * Keeps a TelephonyManager at state index 0 and a join point at 1; run ignores its arguments and
 * returns querySimOperatorFallback's code, which hasSimCard tests for emptiness.
 */
package com.quasalia.utils.network;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimOperatorFallbackClosure extends AroundClosure {
    public SimOperatorFallbackClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.querySimOperatorFallback(
            (TelephonyManager) state[0],
            (JoinPoint) state[1]);
    }
}
