/*
 * Closes the capture screen when the top-bar back view is clicked, but sends each click through an
 * AspectJ advice first. onClick lets AnnaReceiver intercept the call. Otherwise it builds a join
 * point from the static part prepared during class initialization and calls onClickAdvice. The
 * advice opens a browser page for the see-more button id, or else calls onClickBody, which
 * finishes the activity.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back button listener of the capture screen's top bar.
 */
class BackClickListener implements View.OnClickListener {
	/**
	 * Static description of the onClick execution; preClinit fills it once during class
	 * initialization and every click reuses it.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint;
	final NewCaptureActivity activity;

	static {
		preClinit();
	}

	BackClickListener(NewCaptureActivity activity) {
		this.activity = activity;
	}

	private static void preClinit() {
		Factory factory = new Factory("NewCaptureActivity.java", BackClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.ui.NewCaptureActivity$1", "android.view.View", "v", "", "void"), 98);
	}

	private static final void onClickBody(BackClickListener listener, View v, JoinPoint joinPoint) {
		listener.activity.finish();
	}

	// Opens the authorization notice page for the "see more" button, otherwise runs the original click
	private static final Object onClickAdvice(BackClickListener listener, View v, JoinPoint joinPoint, AspectJFix fh,
			ProceedingJoinPoint pjp) {
		LogUtils.debug("AspectJFix ==>fixAliBcPrivacyClick onClick:" + pjp.toString());
		// Argument 0 of the join point is the clicked view v; a null view skips the id check and
		// goes straight to finishing.
		View clickView = (View) pjp.getArgs()[0];
		LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + pjp.getSignature().getName());
		if (clickView != null) {
			int id = clickView.getId();
			LogUtils.debug("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
			// A matching id opens the page and returns early, so the activity stays open.
			if (R.id.top_open_auth_see_more_btn == id) {
				QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
						.switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
				return null;
			}
		}
		onClickBody(listener, v, pjp);
		return null;
	}

	@Override
	public void onClick(View v) {
		// When onMethodEnter returns true, the call goes to onIntercept and returns before the
		// advice runs, so neither finish nor onMethodExit happens.
		if (AnnaReceiver.onMethodEnter("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{v}, "V");
			return;
		}
		JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, v);
		onClickAdvice(this, v, makeJP, AspectJFix.getInstance(), (ProceedingJoinPoint) makeJP);
		AnnaReceiver.onMethodExit("com.quasalia.ui.NewCaptureActivity$1", this, "onClick", new Object[]{v}, "V");
	}
}
