/*
 * AspectJ closure that, when run, calls DebugActivity's click body with the activity and join
 * point held in its state array, then returns null.
 */
package com.syrora.ui.debug;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DebugActivityAspectClosure extends AroundClosure {
    public DebugActivityAspectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] moArray) {
        Object[] state = this.state;
        DebugActivity._onClick_aroundBody0((DebugActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
