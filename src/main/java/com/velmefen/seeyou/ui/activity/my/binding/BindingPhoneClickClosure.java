/*
 * AspectJ around-closure whose run passes the stored BindingPhoneBackListener, view and join point
 * to handleBackClick and returns null; the state array must hold them in that order.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingPhoneClickClosure extends AroundClosure {
	public BindingPhoneClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BindingPhoneBackListener.handleBackClick((BindingPhoneBackListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
