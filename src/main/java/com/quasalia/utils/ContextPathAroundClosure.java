/*
 * Wraps a context, a string and a join point so AspectJ around advice can proceed by calling
 * DeviceUtils2.resolveSystemServiceAlt with them; the arguments passed to run are ignored.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextPathAroundClosure extends AroundClosure {
    public ContextPathAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return DeviceUtils2.resolveSystemServiceAlt((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
