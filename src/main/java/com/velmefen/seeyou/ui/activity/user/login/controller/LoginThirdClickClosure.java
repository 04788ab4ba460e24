/*
 * An AspectJ around-closure for a click: run unpacks the controller, clicked view and join point
 * stored at construction and calls LoginThirdController.handleViewClick. It returns null because
 * onClick is void.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class LoginThirdClickClosure extends AroundClosure{
	public LoginThirdClickClosure(Object[] state) {
		super(state);
	}

	@Override 
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		LoginThirdController.handleViewClick((LoginThirdController)state2[0], (View) state2[1], ((org.aspectj.lang.JoinPoint)state2[2]));
		return null;
	}
}
