/*
 * AspectJ around-closure that calls scrollToTopAdvice with the captured scroll-to-top listener,
 * view and join point when run. It reads the stored state and ignores run's argument.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackHistoryItemClosure extends AroundClosure {
	public FeedBackHistoryItemClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		FeedBackHistoryActivity$ScrollToTopClickListener.scrollToTopAdvice((FeedBackHistoryActivity$ScrollToTopClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
