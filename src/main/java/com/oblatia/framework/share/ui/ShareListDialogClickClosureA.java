package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs DismissClickListener.handleClick with the listener, view and join point from state. */
public class ShareListDialogClickClosureA extends AroundClosure {
    public ShareListDialogClickClosureA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        DismissClickListener.handleClick((DismissClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
