/*
 * Lets AspectJ around advice proceed to a wrapped TelephonyManager data-state read, forwarding the
 * captured manager and join point to NetworkUtil.getDataState_aroundBody10.
 */
package com.qiyukf.basesdk.utils.system;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NetworkUtil$AjcClosure11 extends AroundClosure {
    public NetworkUtil$AjcClosure11(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The int result is boxed by Conversions.intObject because run must return an Object.
        return Conversions.intObject(NetworkUtil.getDataState_aroundBody10((TelephonyManager) state[0], (JoinPoint) state[1]));
    }
}
