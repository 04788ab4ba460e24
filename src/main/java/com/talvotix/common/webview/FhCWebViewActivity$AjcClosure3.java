package com.talvotix.common.webview;


import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the activity's onDestroy: state is the activity and the join point, handed to
 * onDestroy_aroundBody2.
 */
public class FhCWebViewActivity$AjcClosure3 extends AroundClosure {
    public FhCWebViewActivity$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FhCWebViewActivity.onDestroy_aroundBody2((FhCWebViewActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
