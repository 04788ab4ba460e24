/*
 * An AspectJ around-closure: run ignores its argument and calls
 * PushMessageHolder.execute_aroundBody2 with the holder, Call and join point from state slots 0 to
 * 2.
 */
package com.download.service;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushMessageHolder$AjcClosure3 extends AroundClosure {
    public PushMessageHolder$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on that slot order; a different order throws ClassCastException.
        return PushMessageHolder.execute_aroundBody2((PushMessageHolder) state[0], (Call) state[1], (JoinPoint) state[2]);
    }
}
