/*
 * An AspectJ around-advice closure whose run ignores its own arguments. It calls getSystemService
 * on the Activity in state slot 0, passing the String in slot 1, and returns the result.
 */
package com.quasalia.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityStringAroundClosureJ extends AroundClosure {
    public ActivityStringAroundClosureJ(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Activity activity = (Activity)state[0];
        String size = (String)state[1];
        return activity.getSystemService(size);
    }
}
