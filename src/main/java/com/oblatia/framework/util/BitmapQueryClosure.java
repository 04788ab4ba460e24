/*
 * Around-advice closure: when the advice proceeds, it calls BitmapUtil.queryContentResolver with
 * the seven values stored at construction.
 */
package com.oblatia.framework.util;

import android.content.ContentResolver;
import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BitmapQueryClosure extends AroundClosure {
	public BitmapQueryClosure(Object[] state){
		super(state);
	}
	@Override
	public Object run(Object[] state){
		// The stored state is used and the argument is ignored, so the array order must match the
		// casts.
		Object[] state2  =  this.state;
		Object ret  =  BitmapUtil.queryContentResolver((ContentResolver)state2[0], (Uri)state2[1], (String[])state2[2], (String)state2[3], (String[])state2[4], (String)state2[5], (JoinPoint)state2[6]);
		return ret;
	} 
}
