/*
 * Around-advice closure for the "camera" getSystemService lookup in DeviceSnapshot: run unpacks
 * the context, service name and join point stored at construction and calls the plain body.
 */
package com.lorradex.devinfo;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceSnapshot$AjcClosure1 extends AroundClosure {
    public DeviceSnapshot$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceSnapshot.getSystemService_aroundBody0((Context) state[0], (String) state[1], (JoinPoint)state[2]);
    }
}
