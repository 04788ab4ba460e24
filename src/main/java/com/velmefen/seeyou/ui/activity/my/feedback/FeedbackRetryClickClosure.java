package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs RetryClickListener.onRetryClickAdvice with state read as {listener, view, join point};
 * always returns null.
 */
public class FeedbackRetryClickClosure extends AroundClosure {

    public FeedbackRetryClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
		RetryClickListener.onRetryClickAdvice((RetryClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

        return null;
    }
}
