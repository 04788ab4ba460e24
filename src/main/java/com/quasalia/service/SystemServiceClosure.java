/*
 * An around-closure that, when run, unpacks the receiver, service, service name and join point
 * stored by ConnectivityReceiver and makes the actual getSystemService call through
 * getSystemServiceTarget.
 */
package com.quasalia.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramsShadow) {
        Object[] state = this.state;
        ConnectivityReceiver receiver = (ConnectivityReceiver)state[0];
        ConfigsService service = (ConfigsService)state[1];
        String name = (String)state[2];
        JoinPoint joinPoint = (JoinPoint)state[3];
        return ConnectivityReceiver.getSystemServiceTarget(receiver, service, name, joinPoint);
    }
}
