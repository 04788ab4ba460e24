/*
 * Holds a context, the phone service name and a join point at state indices 0 to 2; run ignores
 * its arguments and returns the service from lookupPhoneService.
 */
package com.quasalia.utils.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneServiceClosure extends AroundClosure {
    public PhoneServiceClosure(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkInfoUtil.lookupPhoneService(
            (Context) state[0],
            (String) state[1],
            (JoinPoint) state[2]);
    }
}
