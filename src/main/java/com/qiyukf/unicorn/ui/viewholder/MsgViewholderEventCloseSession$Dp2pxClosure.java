/*
 * AspectJ around-closure for the dp-to-pixel call. It unpacks the holder, the boxed float dp value
 * and the join point, calls dp2px_aroundBody0, and boxes the int result so guardScreenUtils can
 * return it as an Object.
 */
package com.qiyukf.unicorn.ui.viewholder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MsgViewholderEventCloseSession$Dp2pxClosure extends AroundClosure {
    public MsgViewholderEventCloseSession$Dp2pxClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(MsgViewholderEventCloseSession.dp2px_aroundBody0((MsgViewholderEventCloseSession) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]));
    }
}
