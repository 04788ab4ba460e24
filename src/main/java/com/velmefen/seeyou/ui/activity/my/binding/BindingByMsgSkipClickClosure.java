/*
 * AspectJ around-closure for the skip listener's click: when the advice proceeds, run casts the
 * three state slots (listener, view, join point, in that order) and calls handleSkipClick, always
 * returning null.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingByMsgSkipClickClosure extends AroundClosure {
	public BindingByMsgSkipClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BindingByMsgActivity$SkipClickListener.handleSkipClick((BindingByMsgActivity$SkipClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
