/*
 * Lets AspectJ around advice resume HomeCategoryFragment's feeds-exposure upload task body from a
 * saved argument array.
 */
package com.quasalia.ui.main.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UploadFeedsExposureClosure extends AroundClosure {
    public UploadFeedsExposureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are the fragment, a boxed int unwrapped by Conversions, and the join point;
        // the run arguments are not used and null is returned.
        HomeCategoryFragment.uploadFeedsExposureTask_aroundBody0((HomeCategoryFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
