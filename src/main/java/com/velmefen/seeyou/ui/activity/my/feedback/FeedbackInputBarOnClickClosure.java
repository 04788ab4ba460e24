/*
 * AspectJ around-closure that runs FeedbackInputBar.onClick_aroundBody0 with the captured input
 * bar, view and join point, read from the constructor's array.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackInputBarOnClickClosure extends AroundClosure {
	public FeedbackInputBarOnClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		FeedbackInputBar.onClick_aroundBody0((FeedbackInputBar) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
