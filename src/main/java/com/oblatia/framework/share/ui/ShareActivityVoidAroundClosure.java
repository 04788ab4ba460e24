/*
 * Wraps a captured activity instance and join point so that running the closure calls the share
 * activity's static no-argument advice.
 */
package com.oblatia.framework.share.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivityVoidAroundClosure extends AroundClosure {
    public ShareActivityVoidAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot 0 must hold the activity and slot 1 the JoinPoint.
        TranscultShareActivity.noArgMethodAdvice((TranscultShareActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
