/*
 * AspectJ around-closure that unpacks context, service name and join point from its state array
 * and forwards them to PackageUtil.getSystemServiceAround. This returns the raw getSystemService
 * result.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PackageServiceClosure extends AroundClosure {
	public PackageServiceClosure(Object[] args) { super(args); }
	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		android.content.Context context = (android.content.Context)state[0];
		String name = (String)state[1];
		JoinPoint joinPoint = (JoinPoint)state[2];
		return PackageUtil.getSystemServiceAround(context ,name, joinPoint);
	}
}
