/*
 * Around-advice closure: when the advice proceeds, it calls MarketUtils.queryInstalledPackages
 * with the PackageManager, flags and join point stored at construction.
 */
package com.oblatia.framework.util;

import android.content.pm.PackageManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class InstalledPackagesClosure extends AroundClosure {
	public InstalledPackagesClosure(Object[] state){
		super(state);
	}
	@Override
	public Object run(Object[] state){
		Object[] state2  =  this.state;
		// The flags were stored boxed, so Conversions.intValue unboxes them to an int.
		Object ret  =  MarketUtils.queryInstalledPackages((PackageManager)state2[0], org.aspectj.runtime.internal.Conversions.intValue(state2[1]), (JoinPoint)state2[2]);
		return ret;
	} 
}
