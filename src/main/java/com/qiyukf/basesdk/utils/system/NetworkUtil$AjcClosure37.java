/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It passes the captured
 * Context, name and join point to NetworkUtil.getSystemService_aroundBody36, ignoring run's args.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure37 extends AroundClosure {
    public NetworkUtil$AjcClosure37(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody36((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
