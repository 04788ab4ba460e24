package com.syrora.ui.bindphone.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs BindPhoneActivity's click body for the around advice; state is the activity, the view and the join point. */
class BindPhoneClickClosure extends AroundClosure {
    BindPhoneClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        BindPhoneActivity.handleClick_aroundBody0((BindPhoneActivity) s[0], (android.view.View) s[1], (JoinPoint) s[2]);
        return null;
    }
}
