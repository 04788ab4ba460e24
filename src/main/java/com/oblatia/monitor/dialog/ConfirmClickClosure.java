/*
 * Holds the confirm listener, clicked view and join point; run ignores its argument, passes the
 * stored values to ConfirmClickListener.onClickBody and returns null.
 */
package com.oblatia.monitor.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmClickClosure extends AroundClosure {
    public ConfirmClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] aState) {
        Object[] state = this.state;
        ConfirmClickListener.onClickBody((ConfirmClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
