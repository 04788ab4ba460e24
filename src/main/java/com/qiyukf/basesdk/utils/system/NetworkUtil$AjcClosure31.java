/*
 * Lets AspectJ around advice proceed to a wrapped SIM-operator read. It forwards the captured
 * TelephonyManager and join point to NetworkUtil.getSimOperator_aroundBody30, ignoring run's args.
 */
package com.qiyukf.basesdk.utils.system;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure31 extends AroundClosure {
    public NetworkUtil$AjcClosure31(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSimOperator_aroundBody30((TelephonyManager) state[0], (JoinPoint) state[1]);
    }
}
