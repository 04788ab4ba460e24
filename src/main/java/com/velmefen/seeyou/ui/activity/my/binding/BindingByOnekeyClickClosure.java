/*
 * AspectJ around-closure for BindingByOnekeyActivity clicks: run forwards the stored activity,
 * clicked view and join point to its static handleClick and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingByOnekeyClickClosure extends AroundClosure {
	public BindingByOnekeyClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BindingByOnekeyActivity.handleClick((BindingByOnekeyActivity)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
