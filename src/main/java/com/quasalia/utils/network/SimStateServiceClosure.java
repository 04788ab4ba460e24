/*
 * Stores a context, service name and join point at state indices 0 to 2; run ignores its arguments
 * and returns lookupSimStateService's result for hasSimCard on Q and later.
 */
package com.quasalia.utils.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SimStateServiceClosure extends AroundClosure {
    public SimStateServiceClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.lookupSimStateService(
            (Context) state[0],
            (String) state[1],
            (JoinPoint) state[2]);
    }
}
