/*
 * Wraps a pending device-info lookup so aspect advice can run it later. Its run method unpacks the
 * stored arguments and calls DeviceUtils2.getUniqueDeviceInfo.
 */
package com.quasalia.utils;

import android.content.Context;

import com.oblatia.sdk.core.UniqueIdUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceInfoClosure extends AroundClosure {
    public DeviceInfoClosure(Object state[]) {
        super(state);
    }

    @Override
    public Object run(Object state[]) {
        Object result = null;
        // run ignores its argument and reads this.state, which must hold a Context, a DEVICES_INFO
        // and a JoinPoint in that order, or the casts fail.
        Object args[] = (Object[]) this.state;
        result = DeviceUtils2.getUniqueDeviceInfo((Context) (args[0]), (UniqueIdUtils.DEVICES_INFO) args[1], (JoinPoint) args[2]);
        return result;
    }
}
