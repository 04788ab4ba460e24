/*
 * AspectJ around-closure that unpacks its state array as context, device-info type and join point,
 * in that order, and forwards them to ChannelUtil.deviceInfoAdviceI. The args given to run are
 * ignored.
 */
package com.oblatia.framework.util;

import android.content.Context;

import com.oblatia.sdk.core.UniqueIdUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChannelInfoClosure extends AroundClosure {
	public ChannelInfoClosure(Object[] args) { super(args); }
	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[])this.state;
		android.content.Context context = (android.content.Context)state[0];
		UniqueIdUtils.DEVICES_INFO type = (UniqueIdUtils.DEVICES_INFO)state[1];
		JoinPoint joinPoint = (JoinPoint)state[2];
		return ChannelUtil.deviceInfoAdviceI(context , type, joinPoint);
	}
}
