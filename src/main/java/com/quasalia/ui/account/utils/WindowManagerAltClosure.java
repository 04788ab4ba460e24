/*
 * Around-closure for getRealScreenHeight. run ignores its arguments and passes the state array,
 * ordered as context, service name and join point, to ScreenUtils.getSystemServiceSecond.
 */
package com.quasalia.ui.account.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowManagerAltClosure extends AroundClosure {
    public WindowManagerAltClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ScreenUtils.getSystemServiceSecond((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
