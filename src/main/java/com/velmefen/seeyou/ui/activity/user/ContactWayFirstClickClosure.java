/*
 * Around-advice closure: run restores listener, view and join point from its state array in that
 * order and passes them to BackClickListener.performClick, returning null.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactWayFirstClickClosure extends AroundClosure {
    public ContactWayFirstClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackClickListener.performClick((BackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
