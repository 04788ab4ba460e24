package com.oblatia.framework.share.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure of ShareLimitClickListener; state holds the listener, the view and the join point. */
public class ShareLimitClickClosure extends AroundClosure {
    public ShareLimitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShareLimitClickListener.onClickBody((ShareLimitClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
