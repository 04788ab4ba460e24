/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It passes state slots 0–2
 * (Context, name, join point) to NetworkUtil.getSystemService_aroundBody8, ignoring run's args.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure9 extends AroundClosure {
    public NetworkUtil$AjcClosure9(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody8((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
