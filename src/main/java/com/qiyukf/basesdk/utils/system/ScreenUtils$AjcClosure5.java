/*
 * Around-closure for the screen-height call: run hands the JoinPoint stored in state[0] to the
 * plain height body and returns the pixels boxed as an Integer.
 */
package com.qiyukf.basesdk.utils.system;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScreenUtils$AjcClosure5 extends AroundClosure {
    public ScreenUtils$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(ScreenUtils.getScreenHeight_aroundBody4((JoinPoint) this.state[0]));
    }
}
