/*
 * AspectJ around closure whose run ignores its argument, unpacks the Context, service name and
 * join point from its state array, and calls getSystemServiceAroundBody0; isNetworkConnected uses
 * it.
 */
package com.lorradex.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtils$AjcClosure1 extends AroundClosure {
    public NetworkUtils$AjcClosure1(Object[] args) {
        super(args);
       
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;
        return NetworkUtils.getSystemServiceAroundBody0((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
