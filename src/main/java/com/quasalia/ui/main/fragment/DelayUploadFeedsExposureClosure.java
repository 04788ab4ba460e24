/*
 * Lets AspectJ around advice resume HomeCategoryFragment's delayed feeds-exposure upload body from
 * a saved argument array.
 */
package com.quasalia.ui.main.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DelayUploadFeedsExposureClosure extends AroundClosure {
    public DelayUploadFeedsExposureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Reads the saved state, not the run arguments: fragment first, then a boxed boolean
        // unwrapped by Conversions, then the join point.
        HomeCategoryFragment.delayUploadFeedsExposure_aroundBody2((HomeCategoryFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
