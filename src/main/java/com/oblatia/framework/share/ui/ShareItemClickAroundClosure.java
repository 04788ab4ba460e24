/*
 * Wraps a captured listener, clicked view and join point so that running the closure calls the
 * finish listener's static click advice.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareItemClickAroundClosure extends AroundClosure {
    public ShareItemClickAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slot order is listener, View, JoinPoint; the advice's void result becomes null.
        FinishClickListener.onClickAdvice((FinishClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
