/*
 * Closure for the back-button advice: when run, it unpacks the listener, view and join point from
 * its state, in the order BindCmccBackListener.onClick packed them, and calls handleBackClick.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindCmccBackClosure extends AroundClosure {
    public BindCmccBackClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        BindCmccBackListener.handleBackClick((BindCmccBackListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
