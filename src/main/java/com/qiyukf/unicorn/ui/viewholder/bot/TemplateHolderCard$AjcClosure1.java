/*
 * Wraps the card holder's click handling as an AspectJ around closure: run takes the holder, the
 * clicked view and the join point from state and calls onClickAroundBody.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TemplateHolderCard$AjcClosure1 extends AroundClosure {
	public TemplateHolderCard$AjcClosure1(Object[] objArr) {
		super(objArr);
	}

	@Override // org.aspectj.runtime.internal.AroundClosure
	public Object run(Object[] objArr) {
		TemplateHolderCard.onClickAroundBody((TemplateHolderCard) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
