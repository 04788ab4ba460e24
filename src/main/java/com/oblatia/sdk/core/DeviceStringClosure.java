/*
 * Closure for an around advice. run ignores its argument, unpacks the state captured at
 * construction (Context, String, JoinPoint, in that order) and forwards it to
 * NetworkUtils.getDeviceString.
 */
package com.oblatia.sdk.core;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceStringClosure extends AroundClosure {

    public DeviceStringClosure(Object[] arrayOfObject)
    {
        super(arrayOfObject);
    }

    @Override
    public Object run(Object[] paramArrayOfObject)
    {
        Object[] array = this.state;

        return NetworkUtils.getDeviceString((android.content.Context)array[0], (java.lang.String)array[1], (JoinPoint)array[2]);
    }
}
