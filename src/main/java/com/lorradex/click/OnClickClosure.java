/*
 * Around-advice closure that unpacks its stored state and runs the tracker's click body.
 */
package com.lorradex.click;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The casts depend on the order in which TouchTracker.onClick builds the state array.
        TouchTracker.onClickAroundBody0((TouchTracker) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
