/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It unpacks the captured
 * Context, name and join point and calls NetworkUtil.getSystemService_aroundBody26, ignoring run's
 * args.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure27 extends AroundClosure {
    public NetworkUtil$AjcClosure27(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody26((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
