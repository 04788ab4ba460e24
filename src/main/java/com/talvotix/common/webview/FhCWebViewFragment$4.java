/*
 * Click listener that showRightFirst attaches to tvRight when the first right-hand title entry has
 * text but no icon. A click goes through the same AnnaReceiver check, JoinPoint construction and
 * AspectJFix.fixAliBcPrivacyClick hand-off as the back-button listener. onClick_aroundBody0 does
 * the work and sends index 0 to the page.
 */
package com.talvotix.common.webview;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FhCWebViewFragment$4 implements View.OnClickListener {

	private static JoinPoint.StaticPart clickJoinPoint = null;

	final FhCWebViewFragment this$0;

	static {
		initJoinPoints();
	}

	FhCWebViewFragment$4(FhCWebViewFragment fragment) {
		this.this$0 = fragment;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FhCWebViewFragment.java", FhCWebViewFragment$4.class);
		// The static part names onClick(View) of this class; it is built once in the static block
		// and reused by every click.
		clickJoinPoint =
				factory.makeSJP("method-execution",
				          factory.makeMethodSig("1", "onClick",
				                    "com.talvotix.common.webview.FhCWebViewFragment$4",
				                    "android.view.View", "v", "",
				                    "void"), 989);
	}

	static final void onClick_aroundBody0(FhCWebViewFragment$4 outerClass, View anchor, JoinPoint joinPoint) {
		FhCWebViewFragment fragment = outerClass.this$0;
		// setTitleResult(0) yields {"index":0}, which dispatchWait sends as the toprightbutton
		// bridge event; on a JSON failure an empty string is sent instead.
		fragment.dispatchWait(fragment.setTitleResult(0));
	}

	@Override
	public void onClick(View view) {
		try {
			if (AnnaReceiver.onMethodEnter("com.talvotix.common.webview.FhCWebViewFragment$4", this, "onClick",
					new Object[]{view}, "V")) {
				AnnaReceiver.onIntercept("com.talvotix.common.webview.FhCWebViewFragment$4", this, "onClick",
						new Object[]{view}, "V");
				return;
			}
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			AspectJFix aspect = AspectJFix.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.fixAliBcPrivacyClick(new FhCWebViewFragment$4$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
			AnnaReceiver.onMethodExit("com.talvotix.common.webview.FhCWebViewFragment$4", this, "onClick",
					new Object[]{view}, "V");
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// 不声明地重新抛出受检异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
