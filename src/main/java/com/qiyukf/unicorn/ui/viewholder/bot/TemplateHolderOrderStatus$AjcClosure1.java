/*
 * Closure that the dp2px advice runs to get the real pixel conversion: it unboxes the captured dp
 * value, calls dp2px and boxes the int result back for the advice.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TemplateHolderOrderStatus$AjcClosure1 extends AroundClosure { public TemplateHolderOrderStatus$AjcClosure1(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) { Object[] state = this.state;
        int ret = TemplateHolderOrderStatus.dp2px((TemplateHolderOrderStatus) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]);
        return Conversions.intObject(ret);
    }

}
