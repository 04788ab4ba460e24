/*
 * Wraps the close listener, clicked view and join point for the click aspect; run ignores its
 * argument and passes the stored state to PddAuthCloseListener.handleClick.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PddAuthCloseClosure extends AroundClosure {
    public PddAuthCloseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PddAuthCloseListener.handleClick((PddAuthCloseListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;

    }
}
