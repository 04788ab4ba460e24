/*
 * AspectJ around closure for the Activity-based lookup in SoftInputUtils.hideSoftInput. Its run
 * ignores its argument and reads the constructor state in the order Activity, service name, join
 * point.
 */
package com.quasalia.task.base;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideInputActivityClosure extends AroundClosure {
    public HideInputActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getActivityHideManager((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
