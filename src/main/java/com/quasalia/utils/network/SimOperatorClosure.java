/*
 * Stores a TelephonyManager at state index 0 and a join point at 1; run ignores its arguments and
 * returns querySimOperator's operator code for getCarrierName.
 */
package com.quasalia.utils.network;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimOperatorClosure extends AroundClosure {
    public SimOperatorClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.querySimOperator(
            (TelephonyManager) state[0],
            (JoinPoint) state[1]);
    }
}
