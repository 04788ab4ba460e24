/*
 * Around-closure holding the listener, tapped view and join point packed by
 * PrivacyTextClickListener.onClick, and running its onClickBody with them.
 */
package com.ixrenix.jiyansdk.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrivacyTextClickClosure extends AroundClosure {
    public PrivacyTextClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacyTextClickListener.onClickBody((PrivacyTextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
