/*
 * Around closure for the lookup in SoftInputUtils.showSoftInput2. The caller's state array must
 * keep the order Context, service name, join point, to match the casts in run.
 */
package com.quasalia.task.base;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShowInputContextClosure extends AroundClosure {
    public ShowInputContextClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SoftInputUtils.getFocusInputManager((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
