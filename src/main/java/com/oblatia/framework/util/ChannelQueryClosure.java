/*
 * AspectJ around-closure whose state holds only the join point, at index 0. Run passes it to
 * ChannelUtil.resolveMainPageName and returns that result.
 */
package com.oblatia.framework.util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelQueryClosure extends AroundClosure {
	public ChannelQueryClosure(Object[] args) { super(args); }
	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		JoinPoint joinPoint = (JoinPoint)state[0];
		return ChannelUtil.resolveMainPageName(joinPoint);
	}
}
