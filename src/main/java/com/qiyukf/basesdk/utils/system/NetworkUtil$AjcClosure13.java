/*
 * Lets AspectJ around advice proceed to a wrapped TelephonyManager data-state read, passing the
 * captured manager and join point to NetworkUtil.getDataState_aroundBody12.
 */
package com.qiyukf.basesdk.utils.system;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class NetworkUtil$AjcClosure13 extends AroundClosure {
    public NetworkUtil$AjcClosure13(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The result is boxed to an Integer since run returns Object.
        return Conversions.intObject(NetworkUtil.getDataState_aroundBody12((TelephonyManager) state[0], (JoinPoint) state[1]));
    }
}
