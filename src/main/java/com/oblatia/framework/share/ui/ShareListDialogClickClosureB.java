package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Runs NoopClickListener.handleClick with the listener, view and join point from state. */
public class ShareListDialogClickClosureB extends AroundClosure {
    public ShareListDialogClickClosureB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        NoopClickListener.handleClick((NoopClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
