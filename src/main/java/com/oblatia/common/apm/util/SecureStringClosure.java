package com.oblatia.common.apm.util;

import android.content.ContentResolver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the intercepted call with the state it was made with (the arguments, then the JoinPoint). */
public class SecureStringClosure extends AroundClosure {
    public SecureStringClosure(Object[] state) { super(state); }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return DeviceUtils.secureStringBody((ContentResolver) s[0], (String) s[1], (JoinPoint) s[2]);
    }
}
