/*
 * Lets AspectJ around advice proceed to a wrapped network-operator read. It forwards the captured
 * TelephonyManager and join point to NetworkUtil.getNetworkOperator_aroundBody34, ignoring run's
 * args.
 */
package com.qiyukf.basesdk.utils.system;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure35 extends AroundClosure {
    public NetworkUtil$AjcClosure35(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getNetworkOperator_aroundBody34((TelephonyManager) state[0], (JoinPoint) state[1]);
    }
}
