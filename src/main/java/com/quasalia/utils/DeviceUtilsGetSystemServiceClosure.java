/*
 * AspectJ around closure: run ignores its arguments and passes state[0] as Context, state[1] as
 * String and state[2] as JoinPoint to DeviceUtils2.resolveSystemService.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeviceUtilsGetSystemServiceClosure extends AroundClosure {
    public DeviceUtilsGetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return DeviceUtils2.resolveSystemService(((Context) state[0]), (String) state[1], (JoinPoint) state[2]);
    }
}
