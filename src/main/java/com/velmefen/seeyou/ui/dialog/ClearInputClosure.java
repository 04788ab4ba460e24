package com.velmefen.seeyou.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs ClearInputListener's click body when the click advice proceeds. */
class ClearInputClosure extends AroundClosure {

    ClearInputClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClearInputListener.clearText((ClearInputListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
