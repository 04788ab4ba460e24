package com.oblatia.common.apm.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs the intercepted call with the state it was made with (the arguments, then the JoinPoint). */
public class ContentQueryClosure extends AroundClosure {
    public ContentQueryClosure(Object[] state) { super(state); }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        return DeviceUtils.queryContentResolver((ContentResolver) s[0], (Uri) s[1], (String[]) s[2], (String) s[3], (String[]) s[4], (String) s[5], (JoinPoint) s[6]);
    }
}
