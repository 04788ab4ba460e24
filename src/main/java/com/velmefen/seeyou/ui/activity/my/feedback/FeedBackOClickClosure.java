/*
 * AspectJ around-closure that, when run, calls onTagSelectClickAdvice with the captured tag-select
 * listener, view and join point, then returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackOClickClosure extends AroundClosure {
	public FeedBackOClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		TagSelectClickListener.onTagSelectClickAdvice((TagSelectClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
