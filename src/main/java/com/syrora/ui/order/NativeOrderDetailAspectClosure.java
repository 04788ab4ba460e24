/*
 * Implements an AspectJ around-closure: run ignores its argument and calls
 * NativeOrderDetailActivity.unbindOnDestroy with the activity and join point held in state slots 0
 * and 1, returning null.
 */
package com.syrora.ui.order;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NativeOrderDetailAspectClosure extends AroundClosure{
    public NativeOrderDetailAspectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NativeOrderDetailActivity.unbindOnDestroy((NativeOrderDetailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
