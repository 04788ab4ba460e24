/*
 * Around-advice closure for getTotalMemory: when the advice proceeds, it calls
 * MemoryUtil.getSystemServiceForTotal with the stored context, service name and join point.
 */
package com.oblatia.framework.util;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MemoryServiceClosureOne extends AroundClosure {
	public MemoryServiceClosureOne(Object[] state){
		super(state);
	}
	@Override
	public Object run(Object[] state){
		Object[] state2  =  this.state;
		Object ret  =  MemoryUtil.getSystemServiceForTotal((Context)state2[0], (String)state2[1], (JoinPoint)state2[2]);
		return ret;
	} 
}
