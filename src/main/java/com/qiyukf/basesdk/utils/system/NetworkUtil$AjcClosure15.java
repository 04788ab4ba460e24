/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. Its run ignores args and
 * forwards the captured Context, name string and join point to
 * NetworkUtil.getSystemService_aroundBody14.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure15 extends AroundClosure {
    public NetworkUtil$AjcClosure15(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody14((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
