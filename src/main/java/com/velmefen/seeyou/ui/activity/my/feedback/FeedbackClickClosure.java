/*
 * Adapts an AspectJ around closure: run ignores its arguments, reads the stored state as
 * {listener, view, join point}, passes them to FeedBackHelpClickListener.onHelpClickAdvice and
 * returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackClickClosure extends AroundClosure {

    public FeedbackClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
		FeedBackHelpClickListener.onHelpClickAdvice((FeedBackHelpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
