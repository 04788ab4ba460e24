/*
 * AspectJ around-closure whose run passes the captured activity, view and join point to
 * FeedBackEditActivity.onClickBody and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackEditSubmitClosure extends AroundClosure {
	public FeedBackEditSubmitClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		FeedBackEditActivity.onClickBody((FeedBackEditActivity) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
