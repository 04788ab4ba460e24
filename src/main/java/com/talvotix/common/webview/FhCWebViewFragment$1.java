/*
 * Runs when web_iv_left is clicked. Past the AnnaReceiver check, it builds a JoinPoint from the
 * static part made once in the static block, hands the listener, the view and the join point to
 * AspectJFix as a closure, and then reports onMethodExit. onClick_aroundBody0 holds the click's
 * own work: a bridge event to the page, then the fragment's handleClickBack.
 */
package com.talvotix.common.webview;

import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * This is the back-button listener. AnnaReceiver may intercept the click; otherwise the click runs
 * through AspectJFix.fixAliBcPrivacyClick.
 */
class FhCWebViewFragment$1 implements View.OnClickListener {

	private static JoinPoint.StaticPart clickJoinPoint = null;

	final FhCWebViewFragment this$0;

	static {
		initJoinPoints();
	}

	FhCWebViewFragment$1(FhCWebViewFragment fragment) {
		this.this$0 = fragment;
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FhCWebViewFragment.java", FhCWebViewFragment$1.class);
		// The static part is built once per class load, and its strings describe onClick(View) of
		// this class.
		clickJoinPoint =
				factory.makeSJP("method-execution",
				          factory.makeMethodSig("1", "onClick",
				                    "com.talvotix.common.webview.FhCWebViewFragment$1",
				                    "android.view.View", "view", "",
				                    "void"), 384);
	}

	static final void onClick_aroundBody0(FhCWebViewFragment$1 outerClass, View anchor, JoinPoint joinPoint) {
		// The bridge event goes out with an empty payload before handleClickBack runs.
		OblaTiaJSBridgeUtil.getInstance().dispatchListener(outerClass.this$0.mWebView, "onPageCacncel", "");
		outerClass.this$0.handleClickBack();
	}

	@Override
	public void onClick(View view) {
		try {
			if (AnnaReceiver.onMethodEnter("com.talvotix.common.webview.FhCWebViewFragment$1", this, "onClick",
					new Object[]{view}, "V")) {
				AnnaReceiver.onIntercept("com.talvotix.common.webview.FhCWebViewFragment$1", this, "onClick",
						new Object[]{view}, "V");
				return;
			}
			JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
			AspectJFix aspect = AspectJFix.aspectOf();
			Object[] closureArgs = {this, view, joinPoint};
			aspect.fixAliBcPrivacyClick(new FhCWebViewFragment$1$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
			AnnaReceiver.onMethodExit("com.talvotix.common.webview.FhCWebViewFragment$1", this, "onClick",
					new Object[]{view}, "V");
		} catch (Throwable throwable) {
			// rethrow always throws, so a checked throwable from the receiver or the aspect leaves
			// onClick unwrapped, even though onClick declares none.
			throw rethrow(throwable);
		}
	}

	// 不声明地重新抛出受检异常
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
