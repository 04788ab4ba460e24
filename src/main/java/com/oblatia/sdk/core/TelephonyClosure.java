/*
 * AspectJ around closure whose run passes state[0] as the TelephonyManager and state[1] as the
 * join point to DeviceIdProvider.telephonyAroundBody, boxing the int it returns.
 */
package com.oblatia.sdk.core;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TelephonyClosure extends AroundClosure {
    public TelephonyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        return Conversions.intObject(DeviceIdProvider.telephonyAroundBody((TelephonyManager) this.state[0],
                (JoinPoint) this.state[1]));
    }
}
