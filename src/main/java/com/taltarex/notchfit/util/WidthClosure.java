/*
 * Around-closure that, when run, calls SizeUtils.getWidthWindowService with the context, name and
 * join point that getScreenWidth stored in state, in that order.
 */
package com.taltarex.notchfit.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WidthClosure extends AroundClosure {
    public WidthClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SizeUtils.getWidthWindowService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
