/*
 * Around closure for the notification-manager lookup in NotificationsUtils.isNotificationEnabled.
 * Its run casts the stored state as Context, service name and join point and returns the lookup's
 * result.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationServiceClosure extends AroundClosure {
    public NotificationServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return NotificationsUtils.getNotificationService((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
