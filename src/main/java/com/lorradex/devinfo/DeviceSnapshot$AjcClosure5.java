/*
 * Around-advice closure for getSimState: run reads the TelephonyManager and join point from its
 * state and boxes the int result with Conversions.intObject, because AroundClosure.run returns
 * Object.
 */
package com.lorradex.devinfo;

import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DeviceSnapshot$AjcClosure5 extends AroundClosure {
    public DeviceSnapshot$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(DeviceSnapshot.getSimState_aroundBody4((TelephonyManager) state[0], (JoinPoint)state[1]));
    }
}
