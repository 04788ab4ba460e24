package com.velmefen.seeyou.ui.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs CancelClickListener's click body when the click advice proceeds. */
class CancelClickClosure extends AroundClosure {

    CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CancelClickListener.dismissAndCancel((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
