/*
 * Handles the left button of createTwoButtonDialog: on a click it calls the stored left listener
 * if there is one, then dismisses the stored dialog. Each click first passes the AnnaReceiver
 * enter, intercept and exit hooks. It then builds an AspectJ join point from a static part created
 * once at class load and hands it to a private helper. The helper reads the clicked view's id from
 * the join point's first argument. For top_open_auth_see_more_btn it opens a fixed notice page
 * instead and skips the listener and the dismiss.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.view.View;

import com.quasalia.R;
import com.quasalia.aspect.AuthPrivacyHelper;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LeftButtonClickListener implements View.OnClickListener{
	final DialogUtil.OnLeftClickListener listener;
	final Dialog dialog;

	LeftButtonClickListener( DialogUtil.OnLeftClickListener listener, Dialog dialog){
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (AnnaReceiver.onMethodEnter("com.quasalia.utils.DialogUtil$1", this, "onClick", new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.quasalia.utils.DialogUtil$1", this, "onClick", new Object[]{v}, "V");
			return;
		}
		// clickPointcut was built in the static initializer, so it exists before any click.
		JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
		fixAliBcPrivacyClick(LeftButtonClickListener.this, v, joinPoint, AuthPrivacyHelper.getInstance(), (ProceedingJoinPoint) joinPoint);
		AnnaReceiver.onMethodExit("com.quasalia.utils.DialogUtil$1", this, "onClick", new Object[]{v}, "V");
	}

	private static JoinPoint.StaticPart clickPointcut;

	static {
		initPointcuts();
	}

	private static void initPointcuts() {
		Factory factory = new Factory("DialogUtil.java", LeftButtonClickListener.class);
		clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quasalia.utils.DialogUtil$1", "android.view.View", "v", "", "void"), 149);
	}

	private static final void onClick_aroundBody0(LeftButtonClickListener clickListener, View v, JoinPoint joinPoint) {
		DialogUtil.OnLeftClickListener listener = clickListener.listener;
		if(listener != null){
			listener.onLeftClick();
		}
		clickListener.dialog.dismiss();
	}

	private static final Object fixAliBcPrivacyClick(LeftButtonClickListener clickListener, View v, JoinPoint joinPoint, AuthPrivacyHelper helper, ProceedingJoinPoint proceedingJoinPoint) {
		LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
		int clickViewId = -1;
		// getArgs()[0] is the View passed to makeJP. If it is null, clickViewId stays -1 and the
		// normal path runs.
		View mClickView = (View) (proceedingJoinPoint.getArgs()[0]);
		LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + proceedingJoinPoint.getSignature().getName());

		if (mClickView != null) {
			clickViewId = mClickView.getId();
			LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
		}
		// Only this id leaves early: the notice page opens through the IActivityJump proxy, and
		// the dialog stays open.
		if (R.id.top_open_auth_see_more_btn == clickViewId) {  //点击详情部分，直接返回
			QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
			return null;
		}
		// The normal path calls the listener if present, then dismisses.
		onClick_aroundBody0(clickListener, v, proceedingJoinPoint);
		return null;
	}
}
