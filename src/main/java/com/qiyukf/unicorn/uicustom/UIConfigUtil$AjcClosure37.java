/*
 * Serves getStrokeEvaluatorResolueBtnBack's state-entry 2 dp radius. run ignores args and passes
 * the float in state[0], with the JoinPoint in state[1], to dp2px_aroundBody36, boxing its int.
 */
package com.qiyukf.unicorn.uicustom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UIConfigUtil$AjcClosure37 extends AroundClosure {
    public UIConfigUtil$AjcClosure37(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(UIConfigUtil.dp2px_aroundBody36(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
    }
}
