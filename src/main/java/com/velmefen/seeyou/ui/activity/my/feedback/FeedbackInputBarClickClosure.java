/*
 * AspectJ around-closure that calls the input bar's SubmitClickListener.notifySubmit with the
 * captured listener, view and join point when run, then returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackInputBarClickClosure extends AroundClosure {
	public FeedbackInputBarClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		FeedbackInputBar.SubmitClickListener.notifySubmit((FeedbackInputBar.SubmitClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
