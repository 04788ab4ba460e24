/*
 * AspectJ around-closure that forwards the captured listener, clicked view and join point to
 * CloseShareClickListener.onCloseShareClickAdvice when run, then returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackEditClickClosure extends AroundClosure {
	public FeedBackEditClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		CloseShareClickListener.onCloseShareClickAdvice((CloseShareClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
