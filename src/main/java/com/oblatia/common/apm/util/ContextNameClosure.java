/*
 * Replays an intercepted system-service request for AspectJ. It passes the context, string and
 * join point kept in state to DeviceUtils.getSystemServiceFirst.
 */
package com.oblatia.common.apm.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextNameClosure extends AroundClosure {
    public ContextNameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils.getSystemServiceFirst((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
