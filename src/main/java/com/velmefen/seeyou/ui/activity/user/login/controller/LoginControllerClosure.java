/*
 * An AspectJ around-closure that unpacks the controller, social service, activity and join point
 * it was built with. It passes them to LoginController.prepareSocialServiceBody and returns that
 * call's result.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginControllerClosure extends AroundClosure{
	public LoginControllerClosure(Object[] state) {
		super(state);
	}

	@Override 
	public Object run(Object[] state) {
		// run ignores its argument and reads the array given to the constructor, so whoever builds
		// it must pack exactly: target, service, activity, join point.
		Object[] state2 = this.state;
		LoginController target = (LoginController)state2[0];
		SocialService socialService = (SocialService)state2[1];
		Activity activity = (Activity)state2[2];
		JoinPoint thisJoinPoint = (JoinPoint)state2[3];

		return LoginController.prepareSocialServiceBody(target, socialService, activity, thisJoinPoint);
	}
}
