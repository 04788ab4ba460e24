/*
 * Around-advice closure: run turns its state back into listener, view and join point, in that
 * order, then calls RulesClickListener.openRulesPage and returns null.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RulesClickClosure extends AroundClosure {
    public RulesClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RulesClickListener.openRulesPage((RulesClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
