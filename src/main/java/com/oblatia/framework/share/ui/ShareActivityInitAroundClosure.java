/*
 * Wraps the state captured at an AspectJ join point so that running the closure calls the share
 * activity's static prepare advice and returns its result.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareActivityInitAroundClosure extends AroundClosure {
    public ShareActivityInitAroundClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state slots must be in this order: share activity, SocialService, Activity,
        // JoinPoint; any other order fails here with a ClassCastException.
        return TranscultShareActivity.prepareSocialServiceAdvice((TranscultShareActivity) state[0], (SocialService) state[1], (Activity) state[2], (JoinPoint) state[3]);
    }
}
