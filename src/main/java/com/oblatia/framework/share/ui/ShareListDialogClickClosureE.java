package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs ImageClickListener.handleClick with the listener, view and join point from state. */
public class ShareListDialogClickClosureE extends AroundClosure {
    public ShareListDialogClickClosureE(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ImageClickListener.handleClick((ImageClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
