/*
 * Wraps NotifycationController.getChannelService as an AspectJ AroundClosure, so createChannel can
 * obtain the NotificationManager.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationChannelServiceClosure extends AroundClosure {

    public NotificationChannelServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and reads the constructor's array in a fixed order: controller,
        // Context, service name, JoinPoint.
        Object[] state = (Object[]) this.state;
        NotifycationController ajc$this = (NotifycationController) state[0];
        return NotifycationController.getChannelService(ajc$this, (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
