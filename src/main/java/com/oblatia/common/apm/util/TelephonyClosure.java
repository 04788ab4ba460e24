/*
 * Replays an intercepted operator-name read for AspectJ by passing the stored TelephonyManager and
 * join point to DeviceUtils.getNetworkOperatorName.
 */
package com.oblatia.common.apm.util;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TelephonyClosure extends AroundClosure {
    public TelephonyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getNetworkOperatorName((TelephonyManager) state[0], (JoinPoint) state[1]);
    }
}
