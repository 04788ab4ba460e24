/*
 * An AspectJ around-closure: run ignores its argument and calls
 * PushMessageHolder.newCall_aroundBody0 with the holder, client, request and join point stored in
 * its state array.
 */
package com.download.service;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushMessageHolder$AjcClosure1 extends AroundClosure {
    public PushMessageHolder$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The indices and casts must match the order in which the array was built; a mismatch
        // fails with ClassCastException.
        Object[] state = this.state;
        return PushMessageHolder.newCall_aroundBody0((PushMessageHolder) state[0], (OkHttpClient) state[1], (Request) state[2], (JoinPoint) state[3]);
    }
}
