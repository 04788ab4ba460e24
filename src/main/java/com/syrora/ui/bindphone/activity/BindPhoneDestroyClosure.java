package com.syrora.ui.bindphone.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs BindPhoneActivity's destroy body for the around advice; state is the activity and the join point. */
class BindPhoneDestroyClosure extends AroundClosure {
    BindPhoneDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        BindPhoneActivity.handleDestroy_aroundBody2((BindPhoneActivity) s[0], (JoinPoint) s[1]);
        return null;
    }
}
