/*
 * An AspectJ around-advice closure whose run ignores its own arguments. It calls getSystemService
 * on the Context in state slot 0, passing the String in slot 1, and returns the result.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContextStringAroundClosureI extends AroundClosure {
    public ContextStringAroundClosureI(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Context context = (Context)state[0];
        String size = (String)state[1];
        return context.getSystemService(size);
    }
}
