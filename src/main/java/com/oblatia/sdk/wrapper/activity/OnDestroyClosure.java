/*
 * AspectJ around closure whose run calls BaseActivity.onDestroyBody, taking state[0] as the
 * activity and state[1] as its join point, then returns null.
 */
package com.oblatia.sdk.wrapper.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ((BaseActivity) this.state[0]).onDestroyBody((JoinPoint) this.state[1]);
        return null;
    }
}
