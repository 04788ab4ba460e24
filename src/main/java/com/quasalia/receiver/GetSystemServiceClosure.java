/*
 * An AspectJ around-closure whose run call forwards its captured state to
 * PushManage.getSystemService_aroundBody2 and returns that call's result.
 */
package com.quasalia.receiver;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetSystemServiceClosure extends AroundClosure {
    public GetSystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            // Inputs come only from state, never from args, so the casts need the slots in this
            // order: context, service name, join point.
            Context context = (Context) state[0];
            String serviceName = (String) state[1];
            JoinPoint joinPoint = (JoinPoint) state[2];
            {
                return PushManage.getSystemService_aroundBody2(context, serviceName, joinPoint);
            }
        }
    }
}
