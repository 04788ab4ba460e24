/*
 * Wraps an AspectJ around-advice closure whose run call passes the stored activity (state slot 0)
 * and join point (slot 1) to BrowerActivity.releaseOnDestroy, returning null.
 */
package com.syrora.webclient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserActivityClosure extends AroundClosure {

	public BrowserActivityClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BrowerActivity activity = (BrowerActivity) state[0];
		BrowerActivity.releaseOnDestroy(activity, (JoinPoint) state[1]);
		return null;
	}
}
