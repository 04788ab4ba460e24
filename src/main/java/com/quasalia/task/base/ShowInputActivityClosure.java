/*
 * Around closure for the Activity-based lookup in SoftInputUtils.showSoftInputView. Its run reads
 * the Activity, service name and join point from the constructor state, never from its own
 * argument.
 */
package com.quasalia.task.base;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowInputActivityClosure extends AroundClosure {
    public ShowInputActivityClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getActivityInputManager((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
