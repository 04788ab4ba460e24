/*
 * AspectJ around-closure holding a listener, context, string and join point. Its run returns
 * whatever copyToClipboard returns for them, so the result passes through.
 */
package com.velmefen.seeyou.ui.activity.my.feedback;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedBackSendAroundClosure extends AroundClosure {
	public FeedBackSendAroundClosure(Object[] state) {
		super(state);
	}
	
	@Override
	public Object run(Object[] state) {
		Object[] state2 = this.state;
		return CopyWeChatClickListener.copyToClipboard((CopyWeChatClickListener) state2[0], (Context) state2[1], (String) state2[2], (JoinPoint) state2[3]);
	}
}
