/*
 * Keeps a TelephonyManager at state index 0 and a join point at 1; run ignores its arguments and
 * returns queryNetworkOperator's operator code string.
 */
package com.quasalia.utils.network;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkOperatorClosure extends AroundClosure {
    public NetworkOperatorClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.queryNetworkOperator(
            (TelephonyManager) state[0],
            (JoinPoint) state[1]);
    }
}
