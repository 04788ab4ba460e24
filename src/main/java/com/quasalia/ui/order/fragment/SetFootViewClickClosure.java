/*
 * Runs the footer-click body with the fragment and join point stored in its state array, once
 * SingleClickAspect lets the call go ahead.
 */
package com.quasalia.ui.order.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ增强器
 */
public class SetFootViewClickClosure extends AroundClosure {
    public SetFootViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 0 holds the fragment and index 1 the join point, in the order setFootViewClick
        // builds them.
        NativeOrderListFragment.setFootViewClick_aroundBody0((NativeOrderListFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
