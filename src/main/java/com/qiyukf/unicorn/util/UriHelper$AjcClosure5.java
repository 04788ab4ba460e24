package com.qiyukf.unicorn.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UriHelper$AjcClosure5 extends AroundClosure {
    public UriHelper$AjcClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return UriHelper.query_aroundBody4((ContentResolver) state[0], (Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5], (JoinPoint) state[6]);
    }
}
