/*
 * Wraps NotifycationController.getServiceByClass as an AspectJ AroundClosure, so init can obtain
 * the NotificationManager by class.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ServiceClassClosure extends AroundClosure {
    public ServiceClassClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and reads the constructor's array in a fixed order: controller,
        // Context, service Class, JoinPoint. The third entry must be a Class, not a String.
        Object[] state = (Object[]) this.state;
        NotifycationController ajc$this = (NotifycationController) state[0];
        return NotifycationController.getServiceByClass(ajc$this, (Context) state[1], (Class) state[2], (JoinPoint) state[3]);
    }
}
