package com.quasalia.ui.account.utils;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WindowManagerAltClosure extends AroundClosure {
    /**
     * State order is Context, service name, JoinPoint.
     */
    public WindowManagerAltClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] obj) {
        Object[] objArr = this.state;
        return ScreenUtils.getSystemServiceSecond((Context) objArr[0], (String) objArr[1], (JoinPoint) objArr[2]);
    }
}
