/*
 * Wraps a call to NotifycationController.getAppOpsService as an AspectJ AroundClosure.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppOpsServiceClosure extends AroundClosure {
    public AppOpsServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and unpacks the array given to the constructor in a fixed
        // order: controller, Context, service name, JoinPoint. Callers must build the array in
        // that order.
        Object[] state = (Object[]) this.state;
        NotifycationController ajc$this = (NotifycationController) state[0];
        return NotifycationController.getAppOpsService(ajc$this, (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
