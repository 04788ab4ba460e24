/*
 * AspectJ around-closure for the icon-height dp2px call in initView. run unpacks the state
 * {holder, boxed float dp, join point}, calls dp2pxAround2 and boxes the int pixel result.
 */
package com.qiyukf.unicorn.ui.viewholder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MsgViewHolderEvaluationBubble$Dp2pxClosure2 extends AroundClosure {
    public MsgViewHolderEvaluationBubble$Dp2pxClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(MsgViewHolderEvaluationBubble.dp2pxAround2((MsgViewHolderEvaluationBubble) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]));
    }
}
