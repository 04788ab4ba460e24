/*
 * Lets AspectJ around advice resume HomeCategoryFragment's unploadExposure body from saved state,
 * in the slot order fragment, String argument, join point; the run arguments are ignored.
 */
package com.quasalia.ui.main.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UnploadExposureClosure extends AroundClosure {
    public UnploadExposureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeCategoryFragment.unploadExposure_aroundBody4((HomeCategoryFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
