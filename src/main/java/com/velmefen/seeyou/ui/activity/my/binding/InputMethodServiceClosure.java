/*
 * AspectJ around-closure for a getSystemService call: run passes the stored task, context, service
 * name and join point to ToggleInputMethodTask.getSystemServiceAround and returns the service
 * object it gets back.
 */
package com.velmefen.seeyou.ui.activity.my.binding;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InputMethodServiceClosure extends AroundClosure {
	public InputMethodServiceClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return ToggleInputMethodTask.getSystemServiceAround((ToggleInputMethodTask)state[0], (Context)state[1], (String)state[2], (JoinPoint)state[3]);
	}
}
