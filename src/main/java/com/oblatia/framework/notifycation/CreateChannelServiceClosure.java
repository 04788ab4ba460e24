/*
 * Wraps NotificationFactory.getServiceForCreate as an AspectJ AroundClosure, so buildNotification
 * can obtain the NotificationManager.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateChannelServiceClosure extends AroundClosure {
    public CreateChannelServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and reads the constructor's array in a fixed order: factory,
        // Context, service name, JoinPoint.
        Object[] state = (Object[]) this.state;
        NotificationFactory ajc$this = (NotificationFactory) state[0];
        return NotificationFactory.getServiceForCreate(ajc$this, (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
