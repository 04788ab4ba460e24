package com.qiyukf.unicorn.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SDKhelper$AjcClosure1 extends AroundClosure {
    public SDKhelper$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return SDKhelper.getSystemService_aroundBody0((Context) state[0], (String) state[1], (JoinPoint) state[2]);
    }
}
