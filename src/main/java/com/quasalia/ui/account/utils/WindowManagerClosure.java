/*
 * Around-closure for getScreenHeight. run ignores its arguments and unpacks state as context,
 * service name and join point, matching the array order ScreenUtils builds, for
 * getSystemServiceFirst.
 */
package com.quasalia.ui.account.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowManagerClosure extends AroundClosure {
    public WindowManagerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return ScreenUtils.getSystemServiceFirst((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
