/*
 * Keeps the activity and its join point in state and, when run, calls
 * GuessLikeActivity.unbindOnDestroy; the args parameter is ignored and null is returned.
 */
package com.syrora.ui.guesslike;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnDestroyClosure extends AroundClosure {

    public OnDestroyClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        GuessLikeActivity activity = (GuessLikeActivity) state[0];
        JoinPoint joinPoint = (JoinPoint) state[1];
        activity.unbindOnDestroy(joinPoint);
        return null;
    }

}
