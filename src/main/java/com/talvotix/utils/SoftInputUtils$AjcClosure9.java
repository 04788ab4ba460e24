package com.talvotix.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of a getSystemService call in SoftInputUtils: state is the context, the service name and
 * the join point, handed to getSystemService_aroundBody8.
 */
public class SoftInputUtils$AjcClosure9 extends AroundClosure {
    public SoftInputUtils$AjcClosure9(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getSystemService_aroundBody8((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
