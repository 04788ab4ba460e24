package com.talvotix.utils.cobub;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the plain getDeviceId call: state is the TelephonyManager and the join point, handed
 * to getDeviceId_aroundBody2.
 */
public class DeviceInfo$AjcClosure3 extends AroundClosure {
    public DeviceInfo$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceInfo.getDeviceId_aroundBody2((TelephonyManager) state[0], (JoinPoint) state[1]);
    }
}
