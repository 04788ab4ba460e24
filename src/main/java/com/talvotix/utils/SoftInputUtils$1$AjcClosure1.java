package com.talvotix.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the getSystemService call in SoftInputUtils$1: state is the task, the context, the
 * service name and the join point, handed to getSystemService_aroundBody0.
 */
public class SoftInputUtils$1$AjcClosure1 extends AroundClosure {
    public SoftInputUtils$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils$1.getSystemService_aroundBody0((SoftInputUtils$1) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
