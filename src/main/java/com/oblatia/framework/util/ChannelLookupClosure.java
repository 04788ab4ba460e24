/*
 * AspectJ around-closure whose state holds a context at index 0, a boxed boolean at 1 and the join
 * point at 2. It unboxes the flag with Conversions.booleanValue and forwards all three to
 * ChannelUtil.getStatisticInfoAdvice.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ChannelLookupClosure extends AroundClosure {
	public ChannelLookupClosure(Object[] args) { super(args); }
	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		android.content.Context context = (android.content.Context)state[0];
		JoinPoint joinPoint = (JoinPoint)state[2];
		return ChannelUtil.getStatisticInfoAdvice(context , Conversions.booleanValue(state[1]), joinPoint);
	}
}
