/*
 * AspectJ around closure for the title-bar back click: run unpacks the state array (listener,
 * clicked view, join point) and passes them to BackClickListener.handleBackClick.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.accountsafe;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BackClickClosure extends AroundClosure {
    public BackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.handleBackClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
