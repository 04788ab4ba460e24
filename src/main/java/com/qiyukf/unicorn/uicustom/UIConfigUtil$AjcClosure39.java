/*
 * Serves getStrokeEvaluatorResolueBtnBack's state-entry 1 dp stroke width. run ignores args and
 * passes the float in state[0], with the JoinPoint in state[1], to dp2px_aroundBody38, boxing its
 * int.
 */
package com.qiyukf.unicorn.uicustom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UIConfigUtil$AjcClosure39 extends AroundClosure {
    public UIConfigUtil$AjcClosure39(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(UIConfigUtil.dp2px_aroundBody38(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
    }
}
