package com.qiyukf.unicorn.util;

import android.app.Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KeyboardUtils$AjcClosure1 extends AroundClosure {
    public KeyboardUtils$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return KeyboardUtils.getSystemService_aroundBody0((Activity) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
