/*
 * Around closure for the lookup in SoftInputUtils.hideSoftInputText. Its run disregards its
 * argument and casts the stored state as Context, service name, join point.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HideInputTextClosure extends AroundClosure {
    public HideInputTextClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getTextHideManager((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
