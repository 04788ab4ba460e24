/*
 * Runs the click logic for SingleClickAspect: run reads the bar, view and join point from state,
 * calls onViewClick_aroundBody0 and returns null.
 */
package com.quasalia.view.bottombar;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnViewClickClosure extends AroundClosure {
	public OnViewClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BottomBar.onViewClick_aroundBody0(
			(BottomBar) state[0],
			(View) state[1]
			,
			(JoinPoint) state[2]
		);
		return null;
	}

}
