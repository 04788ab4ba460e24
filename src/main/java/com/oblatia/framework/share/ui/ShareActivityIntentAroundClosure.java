/*
 * Wraps the state captured at an AspectJ join point so that running the closure calls the share
 * activity's static activity-result advice, which returns nothing.
 */
package com.oblatia.framework.share.ui;

import android.content.Intent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShareActivityIntentAroundClosure extends AroundClosure {
    public ShareActivityIntentAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Conversions.intValue unboxes slots 1 and 2 into the two int codes; null is returned
        // because the advice is void.
        TranscultShareActivity.onActivityResultAdvice((TranscultShareActivity) state[0], Conversions.intValue(state[1]), Conversions.intValue(state[2]), (Intent) state[3], (JoinPoint) state[4]);
        return null;
    }
}
