/*
 * Around-closure that, when run, calls SizeUtils.getHeightWindowService with the context, name and
 * join point that getScreenHeight stored in state, in that order.
 */
package com.taltarex.notchfit.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HeightClosure extends AroundClosure {
    public HeightClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SizeUtils.getHeightWindowService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
