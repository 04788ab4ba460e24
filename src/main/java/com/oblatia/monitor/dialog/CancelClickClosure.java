/*
 * Holds the cancel listener, clicked view and join point in its state array; run ignores its
 * argument, forwards the stored values to CancelClickListener.onClickBody and returns null.
 */
package com.oblatia.monitor.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
    public CancelClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] aState) {
        Object[] state = this.state;
        CancelClickListener.onClickBody((CancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
