/*
 * Around-closure that holds one click's state and, when the advice runs it, forwards that state to
 * ChangeCityClickListener.onChangeCityClicked.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * onClick 切面的闭包，转调 ChangeCityClickListener.onChangeCityClicked
 *
 */
public class ClickAroundClosure extends AroundClosure {

    public ClickAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state holds the listener, the clicked view and the join point, in that order; the
        // args passed to run are unused and null is returned.
        Object[] state = this.state;
        ChangeCityClickListener.onChangeCityClicked(((ChangeCityClickListener) state[0]), (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
