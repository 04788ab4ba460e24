/*
 * Around-closure for the screen-width call: run hands the JoinPoint stored in state[0] to the
 * plain width body and returns the pixels boxed as an Integer.
 */
package com.qiyukf.basesdk.utils.system;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ScreenUtils$AjcClosure3 extends AroundClosure {
    public ScreenUtils$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(ScreenUtils.getScreenWidth_aroundBody2((JoinPoint) this.state[0]));
    }
}
