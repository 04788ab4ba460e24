/*
 * Lets AspectJ around advice proceed to a wrapped getSystemService call. It forwards state slots
 * 0–2 (Context, name string, join point) to NetworkUtil.getSystemService_aroundBody18, ignoring
 * run's args.
 */
package com.qiyukf.basesdk.utils.system;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NetworkUtil$AjcClosure19 extends AroundClosure {
    public NetworkUtil$AjcClosure19(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NetworkUtil.getSystemService_aroundBody18((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
