/*
 * AspectJ around-closure that performs an intercepted getSystemService call itself. run reads the
 * target Context from slot 1 and the service name from slot 2 of the captured state array, then
 * returns the service that context supplies.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextAroundClosure extends AroundClosure {

    public ContextAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Context context = (Context) state[1];
        String name = (String) state[2];
        JoinPoint joinPoint = (JoinPoint) state[3];
        return context.getSystemService(name);
    }
}
