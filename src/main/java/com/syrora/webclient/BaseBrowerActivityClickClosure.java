/*
 * Around-closure for an intercepted click: run ignores its args and forwards the listener, view
 * and join point held in state to LoadingViewClickListener.reloadOnClick, then returns null.
 */
package com.syrora.webclient;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseBrowerActivityClickClosure extends AroundClosure {
    public BaseBrowerActivityClickClosure(Object[] state) {
        super(state);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        LoadingViewClickListener.reloadOnClick((LoadingViewClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
