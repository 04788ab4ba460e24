/*
 * Wraps NotifycationController.getNotificationService as an AspectJ AroundClosure, so init can
 * obtain the NotificationManager it keeps.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationServiceClosure extends AroundClosure {


    public NotificationServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and reads the constructor's array in a fixed order: controller,
        // Context, service name, JoinPoint.
        Object[] state = (Object[]) this.state;
        NotifycationController ajc$this = (NotifycationController) state[0];
        return NotifycationController.getNotificationService(ajc$this, (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
