/*
 * An AspectJ around-closure that unpacks the manager, context, service name and join point and
 * passes them to AppManager.getSystemServiceImpl, so an advice that proceeds runs the real
 * getSystemService call.
 */
package com.talvotix.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppManager$GetSystemServiceClosure extends AroundClosure {
    public AppManager$GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state layout must match the array built in AppManager.restartApp2: manager, context,
        // name, join point. The args passed to run are not read.
        Object[] state = this.state;
        AppManager manager = (AppManager)state[0];
        Context context = (Context)state[1];
        String name = (String)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        return AppManager.getSystemServiceImpl(manager, context, name, joinPoint);
    }
}
