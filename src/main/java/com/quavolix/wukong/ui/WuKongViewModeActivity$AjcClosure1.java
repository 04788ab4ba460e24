/*
 * Keeps the activity and its onDestroy join point, so the destroy advice can run the teardown body
 * through run, which always returns null.
 */
package com.quavolix.wukong.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WuKongViewModeActivity$AjcClosure1 extends AroundClosure {
	public WuKongViewModeActivity$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		WuKongViewModeActivity.onDestroy_aroundBody0((WuKongViewModeActivity) state[0], (JoinPoint) state[1]);
		return null;
	}
}
