/*
 * AspectJ around-closure for the getScreenMin call: run ignores its own arguments, passes the
 * JoinPoint kept in state[0] to the plain body and boxes the int.
 */
package com.qiyukf.basesdk.utils.system;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScreenUtils$AjcClosure1 extends AroundClosure {
    public ScreenUtils$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws Throwable {
        return Conversions.intObject(ScreenUtils.getScreenMin_aroundBody0((JoinPoint) this.state[0]));
    }
}
