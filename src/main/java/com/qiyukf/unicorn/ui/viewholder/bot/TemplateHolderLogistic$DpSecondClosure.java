/*
 * Around-closure for the 16dp top-padding conversion in showItems, with the holder, the boxed
 * float dp value and the join point held in state.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Run JoinPoint Object Class


public class TemplateHolderLogistic$DpSecondClosure extends AroundClosure {
    public TemplateHolderLogistic$DpSecondClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The float is unboxed for dp2pxSecond and the pixel result is boxed so guardScreenUtils
        // can return it as an Object.
        return Conversions.intObject(TemplateHolderLogistic.dp2pxSecond((TemplateHolderLogistic) state[0], Conversions.floatValue(state[1]), (JoinPoint) state[2]));
    }
}
