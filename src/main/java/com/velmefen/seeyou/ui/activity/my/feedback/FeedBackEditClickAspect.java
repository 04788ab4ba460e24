/*
 * AspectJ around-closure that, when run, calls SubmitClickListener.onClickAdvice with the
 * listener, view and join point captured at construction, reading its stored array rather than
 * run's argument.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackEditClickAspect extends AroundClosure {
	public FeedBackEditClickAspect(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		FeedBackEditActivity.SubmitClickListener.onClickAdvice((FeedBackEditActivity.SubmitClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
