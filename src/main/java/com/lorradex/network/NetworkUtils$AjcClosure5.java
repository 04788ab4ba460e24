/*
 * AspectJ around closure whose run unpacks the Context, service name and join point from its state
 * array and calls getSystemServiceAroundBody4, for getNetworkType's phone lookup.
 */
package com.lorradex.network;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtils$AjcClosure5 extends AroundClosure {
    public NetworkUtils$AjcClosure5(Object[] args) {
        super(args);
        
    }

    @Override
    public Object run(Object[] args) {

        Object[] state = this.state;
        return NetworkUtils.getSystemServiceAroundBody4((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
