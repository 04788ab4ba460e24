/*
 * Serves getCircleThemeBtnBack's state-entry 30 dp radius. run ignores args and passes the float
 * in state[0], with the JoinPoint in state[1], to dp2px_aroundBody6, boxing its int.
 */
package com.qiyukf.unicorn.uicustom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UIConfigUtil$AjcClosure7 extends AroundClosure {
    public UIConfigUtil$AjcClosure7(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(UIConfigUtil.dp2px_aroundBody6(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
    }
}
