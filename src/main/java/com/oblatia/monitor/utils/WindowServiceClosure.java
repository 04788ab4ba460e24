/*
 * Closure whose run returns StatusBarUtils.getSystemServiceInternal for the context, service name
 * and join point at state indexes 0 to 2, ignoring its argument.
 */
package com.oblatia.monitor.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowServiceClosure extends AroundClosure {
    public WindowServiceClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] paramArrayOfObject) {
        Object[] localObject = this.state;
        return StatusBarUtils.getSystemServiceInternal((Context) localObject[0], (String) localObject[1], (JoinPoint) localObject[2]);
    }
}
