package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs SubmitClickListener.onClick with state read as {listener, view, join
 * point}; always returns null.
 */
public class FeedbackSubmitClickClosure extends AroundClosure {

    public FeedbackSubmitClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
		((SubmitClickListener) state[0]).onClick((View) state[1]);

        return null;
    }
}
