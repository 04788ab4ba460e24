/*
 * Around-closure that holds one onClick call's state and, when the advice runs it, forwards that
 * state to HospitalActivity.onLoadingClicked.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * onClick 切面的闭包，转调 HospitalActivity.onLoadingClicked
 *
 */
public class HospitalActivityClosure extends AroundClosure {

    public HospitalActivityClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state holds the activity, the clicked view and the join point, in that order; run
        // ignores its args and returns null.
        Object[] state = this.state;
        HospitalActivity.onLoadingClicked(((HospitalActivity) state[0]), (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
