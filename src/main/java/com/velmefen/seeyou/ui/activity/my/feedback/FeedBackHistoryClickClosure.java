/*
 * AspectJ around-closure that, when run, hands the captured listener, view and join point to
 * onCopyWeChatClickAdvice. Its run is declared to throw Throwable and returns null.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackHistoryClickClosure extends AroundClosure {
	public FeedBackHistoryClickClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) throws Throwable {
		Object[] state2 = this.state;
		CopyWeChatClickListener.onCopyWeChatClickAdvice((CopyWeChatClickListener) state2[0], (View) state2[1], (JoinPoint) state2[2]);
		return null;
	}
}
