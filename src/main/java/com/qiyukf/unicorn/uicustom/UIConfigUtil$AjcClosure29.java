package com.qiyukf.unicorn.uicustom;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Serves getThemeStrokeBack's default-entry radius cornerRadius. run ignores args and passes state[0] to
 * dp2px_aroundBody28.
 */
public class UIConfigUtil$AjcClosure29 extends AroundClosure {
    public UIConfigUtil$AjcClosure29(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(UIConfigUtil.dp2px_aroundBody28(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
    }
}
