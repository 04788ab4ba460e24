/*
 * Closure that stores the unmarried-row listener, the clicked view and the join point, and calls
 * UnmarriedClickListener.handleUnmarriedClick with them when run.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnmarriedClickClosure extends AroundClosure {

    public UnmarriedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UnmarriedClickListener.handleUnmarriedClick((UnmarriedClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
