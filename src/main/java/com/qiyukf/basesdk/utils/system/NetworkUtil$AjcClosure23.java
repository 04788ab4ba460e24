/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. Its run ignores args and
 * hands the stored Context, name and join point to NetworkUtil.getSystemService_aroundBody22.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure23 extends AroundClosure {
    public NetworkUtil$AjcClosure23(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody22((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
