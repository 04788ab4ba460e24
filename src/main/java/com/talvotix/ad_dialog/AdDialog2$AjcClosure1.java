/*
 * Packs the dialog, the clicked view and the join point so that the around advice can later run
 * the click body by calling run.
 */
package com.talvotix.ad_dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

@SuppressWarnings("all")
public class AdDialog2$AjcClosure1 extends AroundClosure {
	public AdDialog2$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		AdDialog2.onClick_aroundBody0((AdDialog2) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
