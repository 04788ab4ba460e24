/*
 * Closure whose run passes the listener, view and join point held at state indexes 0 to 2 to
 * MutipleClickListener.checkMultipleClick, then returns null.
 */
package com.oblatia.monitor.utils;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MutipleClickListenerClosure extends AroundClosure {
    public MutipleClickListenerClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] paramArrayOfObject) {
        Object[] localObject = this.state;
        MutipleClickListener.checkMultipleClick((MutipleClickListener) localObject[0], (View) localObject[1], (JoinPoint) localObject[2]);
        return null;
    }
}
