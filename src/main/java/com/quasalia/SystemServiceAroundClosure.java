/*
 * Wraps an intercepted getSystemService call for AspectJ around advice. run ignores its args
 * parameter, casts the four stored state slots in a fixed order and passes them to
 * QuasaliaApplication's getSystemService_aroundBody0.
 */
package com.quasalia;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceAroundClosure extends AroundClosure {
    public SystemServiceAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        QuasaliaApplication application = (QuasaliaApplication) state[0];
        Context context = (Context) state[1];
        String serviceName = (String) state[2];
        JoinPoint join = (JoinPoint) state[3];
        return QuasaliaApplication.getSystemService_aroundBody0(application, context, serviceName, join);
    }
}
