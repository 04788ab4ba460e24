/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It passes state slots
 * 0–2, namely Context, name string and join point, to NetworkUtil.getSystemService_aroundBody28.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure29 extends AroundClosure {
    public NetworkUtil$AjcClosure29(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody28((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
