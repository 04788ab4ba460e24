/*
 * Closure whose run passes the listener, view and join point at state indexes 0 to 2 to
 * FloatWindowManager.ClickListener.handleClick, then returns null.
 */
package com.oblatia.monitor.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExitListenerClosure extends AroundClosure {
    public ExitListenerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] paramArrayOfObject) {
        Object[] localObject = this.state;
        FloatWindowManager.ClickListener.handleClick((FloatWindowManager.ClickListener) localObject[0], (View) localObject[1], (JoinPoint) localObject[2]);
        return null;
    }
}
