package com.talvotix.utils;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of a getSystemService call in SoftInputUtils: state is the activity, the service name and
 * the join point, handed to getSystemService_aroundBody4.
 */
public class SoftInputUtils$AjcClosure5 extends AroundClosure {
    public SoftInputUtils$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getSystemService_aroundBody4((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
