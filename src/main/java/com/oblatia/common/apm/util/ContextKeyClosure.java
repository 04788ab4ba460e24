/*
 * Replays an intercepted system-service request for AspectJ. It hands the stored context, string
 * and join point to DeviceUtils.getSystemServiceSecond and returns that result.
 */
package com.oblatia.common.apm.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextKeyClosure extends AroundClosure {
    public ContextKeyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getSystemServiceSecond((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
