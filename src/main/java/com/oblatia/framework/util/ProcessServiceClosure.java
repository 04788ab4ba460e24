/*
 * AspectJ around-closure that unpacks context, service name and join point from its state array
 * and forwards them to ProcessUtil.getServiceAround. That method returns the raw getSystemService
 * result.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProcessServiceClosure extends AroundClosure {
	public ProcessServiceClosure(Object[] args) { super(args); }
	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		android.content.Context context = (android.content.Context)state[0];
		String name = (String)state[1];
		JoinPoint joinPoint = (JoinPoint)state[2];
		return ProcessUtil.getServiceAround(context ,name, joinPoint);
	}
}
