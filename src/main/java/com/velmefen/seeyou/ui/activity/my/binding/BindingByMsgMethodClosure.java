/*
 * AspectJ around-closure for a BindingByMsgActivity click: run takes the activity, clicked view
 * and join point from the state array, in that order, and passes them to
 * BindingByMsgActivity.handleClick, returning null.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingByMsgMethodClosure extends AroundClosure {
	public BindingByMsgMethodClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BindingByMsgActivity.handleClick((BindingByMsgActivity)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
