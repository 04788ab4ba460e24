/*
 * Implements an AspectJ around-closure: run ignores its argument and calls
 * NativeOrderListActivity.unbindOnDestroy with the activity and join point held in state slots 0
 * and 1, returning null.
 */
package com.syrora.ui.order;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NativeOrderListAspectClosure extends AroundClosure{
    public NativeOrderListAspectClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        NativeOrderListActivity.unbindOnDestroy((NativeOrderListActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
