/*
 * AspectJ around-closure holding a dialog, context, string and join point. Its run returns
 * whatever getSystemServiceBody yields for them, passing that result through.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackInputDialogClosure extends AroundClosure {
	public FeedbackInputDialogClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		return FeedbackInputDialog.getSystemServiceBody((FeedbackInputDialog) state2[0], (Context) state2[1], (String) state2[2], (JoinPoint) state2[3]);
	}
}
