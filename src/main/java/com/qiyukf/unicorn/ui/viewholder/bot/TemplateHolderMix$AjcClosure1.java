/*
 * Around-closure for the dp2px call in TemplateHolderMix.bindContent. It unpacks the holder, the
 * boxed float and the join point, runs the real conversion, and boxes the int result for the
 * advice.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TemplateHolderMix$AjcClosure1 extends AroundClosure {
    public TemplateHolderMix$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(TemplateHolderMix.dp2px_aroundBody0((TemplateHolderMix) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]));
    }
}
