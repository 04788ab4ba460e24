/*
 * Wraps NotificationFactory.getServiceForDelete as an AspectJ AroundClosure, so deleteChannel can
 * obtain the NotificationManager.
 */
package com.oblatia.framework.notifycation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DeleteChannelServiceClosure extends AroundClosure {
    public DeleteChannelServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // run ignores its argument and reads the constructor's array in a fixed order: factory,
        // Context, service name, JoinPoint.
        Object[] state = (Object[]) this.state;
        NotificationFactory ajc$this = (NotificationFactory) state[0];
        return NotificationFactory.getServiceForDelete(ajc$this, (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
