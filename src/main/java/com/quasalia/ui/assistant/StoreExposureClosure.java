/*
 * Replays a deferred StoreFhFragment.delayUploadStoreExposure call for AspectJ around-advice. The
 * state array holds the fragment, then a boxed boolean that is unboxed with Conversions.
 */
package com.quasalia.ui.assistant;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StoreExposureClosure extends AroundClosure {
    public StoreExposureClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((StoreFhFragment) state[0]).delayUploadStoreExposure(Conversions.booleanValue(state[1]));
        return null;
    }
}
