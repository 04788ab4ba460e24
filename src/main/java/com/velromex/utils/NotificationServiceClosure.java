/*
 * AspectJ around-closure whose run unpacks its state array as Context, service name and JoinPoint,
 * in that order, and passes them to NotificationUtil.getNotificationService.
 */
package com.velromex.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationServiceClosure extends AroundClosure {

    public NotificationServiceClosure(Object[] state)
    {
        super(state);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        return NotificationUtil.getNotificationService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
