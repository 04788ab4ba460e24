/*
 * Lets AspectJ around advice proceed to a wrapped operator-name read. It forwards the captured
 * TelephonyManager and join point to NetworkUtil.getNetworkOperatorName_aroundBody20, ignoring
 * run's args.
 */
package com.qiyukf.basesdk.utils.system;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure21 extends AroundClosure {
    public NetworkUtil$AjcClosure21(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getNetworkOperatorName_aroundBody20((TelephonyManager) state[0], (JoinPoint) state[1]);
    }
}
