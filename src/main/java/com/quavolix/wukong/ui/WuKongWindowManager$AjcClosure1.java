/*
 * Holds the manager, context, service name and join point, so the location advice can perform the
 * system-service lookup through run.
 */
package com.quavolix.wukong.ui;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WuKongWindowManager$AjcClosure1 extends AroundClosure {
	public WuKongWindowManager$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		// Unlike the click closures, this run returns the service object it looks up, and
		// removeWukongFloatView casts that object.
		return WuKongWindowManager.getSystemService_aroundBody0((WuKongWindowManager) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
	}
}
