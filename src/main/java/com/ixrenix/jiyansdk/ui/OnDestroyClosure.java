/*
 * Around-closure unpacking the activity and join point packed by LoginActivity.onDestroy and
 * running onDestroyBody with them.
 */
package com.ixrenix.jiyansdk.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {
    public OnDestroyClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LoginActivity.onDestroyBody((LoginActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
