/*
 * Around-advice closure whose run casts the three state entries to listener, view and join point
 * and forwards them to RegionClickListener.performClick, returning null.
 */
package com.velmefen.seeyou.ui.activity.user;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactWaySecondClickClosure extends AroundClosure {
    public ContactWaySecondClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegionClickListener.performClick((RegionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
