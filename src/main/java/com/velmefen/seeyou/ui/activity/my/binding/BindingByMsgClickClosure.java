/*
 * Closure that, when run, unpacks a BindingByMsgActivity$TitleBackListener, a view and a join
 * point from its state, in that order, and passes them to that listener's handleClick, returning
 * null.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingByMsgClickClosure extends AroundClosure {
    public BindingByMsgClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        BindingByMsgActivity$TitleBackListener.handleClick((BindingByMsgActivity$TitleBackListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
