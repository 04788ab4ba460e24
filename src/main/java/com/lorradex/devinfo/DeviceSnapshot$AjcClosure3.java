/*
 * Around-advice closure for the "phone" getSystemService lookup in DeviceSnapshot: run unpacks the
 * context, service name and join point from its state and calls the plain body.
 */
package com.lorradex.devinfo;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceSnapshot$AjcClosure3 extends AroundClosure {
    public DeviceSnapshot$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceSnapshot.getSystemService_aroundBody2((Context) state[0], (String)state[1], (JoinPoint)state[2]);
    }
}
