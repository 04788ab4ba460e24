package com.qiyukf.unicorn.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class KeyboardUtils$1$AjcClosure1 extends AroundClosure {
    public KeyboardUtils$1$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return KeyboardUtils$1.getSystemService_aroundBody0((KeyboardUtils$1) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
