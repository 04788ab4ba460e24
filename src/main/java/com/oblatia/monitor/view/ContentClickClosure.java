/*
 * Closure whose run calls ContentClickListener.handleClick with the listener, view and join point
 * at state indexes 0 to 2, then returns null.
 */
package com.oblatia.monitor.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContentClickClosure extends AroundClosure {
    public ContentClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] paramArrayOfObject) {
        Object[] localObject = this.state;
        ContentClickListener.handleClick((ContentClickListener) localObject[0], (View) localObject[1], (JoinPoint) localObject[2]);
        return null;
    }
}
