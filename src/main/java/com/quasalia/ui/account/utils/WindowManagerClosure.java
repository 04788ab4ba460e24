package com.quasalia.ui.account.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowManagerClosure extends AroundClosure {
    /**
     * Holds {Context, service name, JoinPoint} in that order.
     */
    public WindowManagerClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] objArr = this.state;
        return ScreenUtils.getSystemServiceFirst((Context) objArr[0], (String) objArr[1], (JoinPoint) objArr[2]);
    }
}
