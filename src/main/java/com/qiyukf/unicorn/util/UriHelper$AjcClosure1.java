package com.qiyukf.unicorn.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UriHelper$AjcClosure1 extends AroundClosure {
    public UriHelper$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return UriHelper.query_aroundBody0((ContentResolver) state[0], (Uri) state[1], (String[]) state[2], (String) state[3], (String[]) state[4], (String) state[5], (JoinPoint) state[6]);
    }
}
