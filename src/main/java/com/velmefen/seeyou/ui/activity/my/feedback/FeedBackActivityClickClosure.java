/*
 * AspectJ around-closure that, when run, calls onClick on the captured FeedBackActivity with the
 * captured view and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackActivityClickClosure extends AroundClosure {
	public FeedBackActivityClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		((FeedBackActivity) state2[0]).onClick((View) state2[1]);
		return null;
	}
}
