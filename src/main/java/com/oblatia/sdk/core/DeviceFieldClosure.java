/*
 * Closure for an around advice. run ignores its argument, unpacks the state captured at
 * construction (Context, String, JoinPoint, in that order) and forwards it to
 * NetworkUtils.getDeviceField.
 */
package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceFieldClosure extends AroundClosure {

    public DeviceFieldClosure(Object[] arrayOfObject)
    {
        super(arrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject)
    {
        Object[] array = this.state;

        return NetworkUtils.getDeviceField((android.content.Context)array[0], (java.lang.String)array[1], (JoinPoint)array[2]);
    }
}
