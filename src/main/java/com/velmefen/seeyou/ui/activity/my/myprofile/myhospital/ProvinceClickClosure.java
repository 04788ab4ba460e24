/*
 * Around-closure that holds one onClick call's state and, when the advice runs it, forwards that
 * state to HospitalProvinceActivity.handleLoadingClick.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 处理 loading view 点击事件
 *
 */
public class ProvinceClickClosure extends AroundClosure {

    public ProvinceClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The state holds the activity, the clicked view and the join point, in that order; run's
        // args are unused and it returns null.
        Object[] state = this.state;
        HospitalProvinceActivity.handleLoadingClick(((HospitalProvinceActivity) state[0]), (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
