/*
 * Wraps the screen height lookup as an AspectJ around closure: run takes the holder and join point
 * from state, calls getScreenHeightAroundBody and boxes its int result.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TemplateHolderCard$AjcClosure3 extends AroundClosure {
	public TemplateHolderCard$AjcClosure3(Object[] objArr) {
		super(objArr);
	}

	@Override // org.aspectj.runtime.internal.AroundClosure
	public Object run(Object[] objArr) {
		return Conversions.intObject(TemplateHolderCard.getScreenHeightAroundBody((TemplateHolderCard) this.state[0], (JoinPoint) this.state[1]));
	}
}
