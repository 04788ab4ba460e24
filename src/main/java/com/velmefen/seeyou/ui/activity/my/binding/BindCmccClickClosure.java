/*
 * Closure for the activity's click advice: running it unpacks activity, view and join point from
 * state, in onClick's packing order, and calls handleClick; parameters is ignored and null is
 * returned.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindCmccClickClosure extends AroundClosure {
    public BindCmccClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        BindCmccActivity.handleClick((BindCmccActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
