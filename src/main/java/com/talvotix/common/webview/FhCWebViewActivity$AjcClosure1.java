package com.talvotix.common.webview;


import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the activity's getSystemService call: state is the activity, the call's target, the
 * service name and the join point, handed to getSystemService_aroundBody0.
 */
public class FhCWebViewActivity$AjcClosure1 extends AroundClosure {
    public FhCWebViewActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return FhCWebViewActivity.getSystemService_aroundBody0((FhCWebViewActivity) state[0], (FhCWebViewActivity) state[1], (String) state[2], (JoinPoint) state[3]);
    }
}
