package com.talvotix.common.webview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the click of FhCWebViewFragment$6: state is the listener, the clicked view and the join
 * point, handed to onClick_aroundBody0.
 */
public class FhCWebViewFragment$6$AjcClosure1 extends AroundClosure {
    public FhCWebViewFragment$6$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FhCWebViewFragment$6.onClick_aroundBody0((FhCWebViewFragment$6) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
