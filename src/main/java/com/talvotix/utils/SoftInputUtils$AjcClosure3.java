package com.talvotix.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of a getSystemService call in SoftInputUtils: state is the context, the service name and
 * the join point, handed to getSystemService_aroundBody2.
 */
public class SoftInputUtils$AjcClosure3 extends AroundClosure {
    public SoftInputUtils$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getSystemService_aroundBody2((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
