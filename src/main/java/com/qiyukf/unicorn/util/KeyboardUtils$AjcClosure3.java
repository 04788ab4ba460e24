package com.qiyukf.unicorn.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KeyboardUtils$AjcClosure3 extends AroundClosure {
    public KeyboardUtils$AjcClosure3(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return KeyboardUtils.getSystemService_aroundBody2((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
