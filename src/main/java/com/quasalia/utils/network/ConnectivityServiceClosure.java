/*
 * Keeps a context, the connectivity service name and a join point at state indices 0 to 2; run
 * ignores its arguments and returns lookupConnectivityService's result for isMobileDataEnabled.
 */
package com.quasalia.utils.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConnectivityServiceClosure extends AroundClosure {
    public ConnectivityServiceClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.lookupConnectivityService(
            (Context) state[0],
            (String) state[1],
            (JoinPoint) state[2]);
    }
}
