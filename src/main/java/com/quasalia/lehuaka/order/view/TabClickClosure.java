package com.quasalia.lehuaka.order.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The around-closure of FhSlidingTabLayout's tab click: state is listener, view, join point, as
 * TabClickListener.onClick builds it; it runs handleClick.
 */
public class TabClickClosure extends AroundClosure {
    public TabClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        FhSlidingTabLayout.TabClickListener.handleClick((FhSlidingTabLayout.TabClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
