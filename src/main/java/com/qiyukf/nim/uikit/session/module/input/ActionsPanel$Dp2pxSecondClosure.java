/*
 * Around-closure for the second dp-to-pixel call site: state holds the boxed dp value and join
 * point, and run passes them to dp2pxSecond and boxes the int result.
 */
package com.qiyukf.nim.uikit.session.module.input;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ActionsPanel$Dp2pxSecondClosure extends AroundClosure {
    public ActionsPanel$Dp2pxSecondClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(ActionsPanel.dp2pxSecond(Conversions.floatValue(state[0]), (JoinPoint) state[1]));
    }
}
