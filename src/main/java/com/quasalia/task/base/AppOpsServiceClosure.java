/*
 * Wraps the app-ops lookup in NotificationsUtils as an AspectJ around closure. Its run ignores its
 * own argument and casts the stored state as Context, service name, join point.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppOpsServiceClosure extends AroundClosure {
    public AppOpsServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NotificationsUtils.getAppOpsService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
