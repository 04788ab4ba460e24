/*
 * AspectJ around closure whose run ignores its arguments and forwards state[0] as Context,
 * state[1] as String and state[2] as JoinPoint to DeviceUtils2.resolveSystemServiceBody.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSystemServiceClosure extends AroundClosure {
    public GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        return DeviceUtils2.resolveSystemServiceBody(((Context) state[0]), (String) state[1], (JoinPoint) state[2]);
    }
}
