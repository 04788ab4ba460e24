/*
 * Around-advice closure for clear-icon clicks: run casts its state array back to listener, view
 * and join point, in that order, calls ClearClickListener.clearText, and returns null.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearClickClosure extends AroundClosure {
    public ClearClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClearClickListener.clearText((ClearClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
