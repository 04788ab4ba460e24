/*
 * AspectJ around-closure: unpacks a Context, a service name and a JoinPoint from state, in that
 * order, and forwards them to SoftInputUtils.fetchServiceFromContextD.
 */
package com.quasalia.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NotificationJoinClosure extends AroundClosure {
    public NotificationJoinClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.fetchServiceFromContextD((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
