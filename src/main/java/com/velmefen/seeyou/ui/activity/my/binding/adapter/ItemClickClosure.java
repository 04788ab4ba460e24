/*
 * AspectJ around-closure for a row's more-button click: run hands the stored ItemClickListener,
 * view and join point to onClickAround, which notifies the adapter's listener, and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.binding.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickClosure extends AroundClosure {
	public ItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ItemClickListener.onClickAround((ItemClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
