/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It unpacks the captured
 * Context, name string and join point and calls NetworkUtil.getSystemService_aroundBody24 with
 * them.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure25 extends AroundClosure {
    public NetworkUtil$AjcClosure25(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody24((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
