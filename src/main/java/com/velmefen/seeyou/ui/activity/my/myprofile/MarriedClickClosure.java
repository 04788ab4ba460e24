/*
 * Closure that carries the married-row listener, the clicked view and the join point, and passes
 * them to MarriedClickListener.handleMarriedClick when run.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarriedClickClosure extends AroundClosure {

    public MarriedClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MarriedClickListener.handleMarriedClick((MarriedClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
