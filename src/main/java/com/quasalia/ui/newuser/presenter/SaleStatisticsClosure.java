/*
 * Closure the aspect runs when it proceeds with unploadExposure. It takes presenter, JSON and join
 * point from the state captured at construction, in that order, ignoring run's args, and calls
 * reportExposureStatistics.
 */
package com.quasalia.ui.newuser.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SaleStatisticsClosure extends AroundClosure {
    public SaleStatisticsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NewUserExclusivePresenter.reportExposureStatistics((NewUserExclusivePresenter) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
