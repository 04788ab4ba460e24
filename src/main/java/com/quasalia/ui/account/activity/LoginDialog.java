/*
 * Shows a bottom-sheet login chooser and handles its clicks through inlined AspectJ around advice.
 * The constructor inflates the layout and registers this instance as the click listener of each
 * option row and of the cancel text. showDialog and dismissDialog then toggle the sheet while the
 * owning activity is alive. Each click first goes to an AnnaReceiver hook, which may consume it.
 * Otherwise onClick builds a join point and calls checkVerifyStatus, which either opens a browser
 * page for the authorization see-more button or hands the view to handleViewClick, where only some
 * rows close the dialog.
 */
package com.quasalia.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.utils.DialogUtil;
import com.talvotix.protocol.IActivityJump;
import com.library.util.LogUtil;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginDialog implements View.OnClickListener{
	/**
	 * Static description of the onClick execution, built once by the static initializer; onClick
	 * pairs it with the current instance and the clicked view on every call.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;

	private Activity activity;
	private Dialog dialog;

	private LinearLayout phoneNoLayout;
	private LinearLayout wechatLayout;
	private LinearLayout taobaoLayout;
	private LinearLayout qqLayout;
	private LinearLayout weiboLayout;
	private LinearLayout smsLayout;// 手机验证码登录
	private LinearLayout pwLayout;

	private ImageView phoneNoIcon;
	private ImageView wechatIcon;
	private ImageView taobaoIcon;
	private ImageView qqIcon;
	private ImageView weiboIcon;
	private ImageView smsIcon;
	private ImageView pwIcon;
	private Dialog waitDialog;

	static {
		// Runs when the class is initialized, so onClickStaticPart is set before any instance can
		// receive a click.
		initStaticParts();
	}

	public LoginDialog(Activity activity) {
		this.activity = activity;
		if (waitDialog == null) {
			waitDialog = DialogUtil.createLoadingDialog(activity, activity.getString(R.string.auth_wait_process), true);
		}
		// Must run here because showDialog calls dialog.isShowing without a null check and clicks
		// rely on the listeners already being registered.
		initView();
	}

	// join point metadata for the intercepted onClick execution
	private static void initStaticParts() {
		Factory factory = new Factory("LoginDialog.java", LoginDialog.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quasalia.ui.account.activity.LoginDialog", "android.view.View", "v", "",
						"void"), 76);
	}

	private void initView() {
		dialog = new Dialog(activity, R.style.bottom_dialog);
		View view = View.inflate(activity, R.layout.dialog_fh_login, null);
		phoneNoLayout = view.findViewById(R.id.ll_pop_login_phone_no);
		wechatLayout = view.findViewById(R.id.ll_pop_login_wechat);
		taobaoLayout = view.findViewById(R.id.ll_pop_login_taobao);
		qqLayout = view.findViewById(R.id.ll_pop_login_qq);
		weiboLayout = view.findViewById(R.id.ll_pop_login_weibo);
		smsLayout = view.findViewById(R.id.ll_pop_login_sms);
		pwLayout = view.findViewById(R.id.ll_pop_login_pw);

		TextView cancelTextView = view.findViewById(R.id.tv_pop_login_cancel);

		// All seven option rows and the cancel text share this one listener; the click handling
		// tells them apart only by view id.
		phoneNoLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		taobaoLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		smsLayout.setOnClickListener(this);
		pwLayout.setOnClickListener(this);

		cancelTextView.setOnClickListener(this);

		// Back presses and touches outside the sheet also close it, and they do so without going
		// through onClick.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void dismissDialog() {
		// Does nothing when the activity is gone or finishing, or when the dialog is not showing,
		// so calling it twice is a no-op.
		if (activity != null && !activity.isFinishing()) {
			if (dialog !=null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	public void showDialog() {
		if (activity != null && !activity.isFinishing()) {
			// The show call is skipped when the sheet is already visible, so repeated showDialog
			// calls do not show it again.
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Around advice for onClick: a click on the authorization "see more" button opens the
	 * Taobao authorization notice page, every other click runs the normal click handling.
	 */
	private static final Object checkVerifyStatus(LoginDialog activity, View view, JoinPoint point, AspectJFix aspect, ProceedingJoinPoint joinPoint) {
		LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + joinPoint.toString());
		// The join point was built with v as its only argument, so objects[0] is the same view
		// that arrives as the view parameter.
		Object[] objects = joinPoint.getArgs();
		LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:" + joinPoint.getSignature().getName());
		View clickView = (View)objects[0];
		if (clickView != null) {
			int clickViewId = clickView.getId();
			LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
			// This id is not among the views wired up in initView; when it matches, the Taobao
			// authorization notice opens in a browser screen through the IActivityJump proxy and
			// the normal handling is skipped.
			if (R.id.top_open_auth_see_more_btn == clickViewId) {
				QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
				return null;
			}
		}
		handleViewClick(activity, view, joinPoint);
		return null;
	}

	private static final void handleViewClick(LoginDialog activity, View target, JoinPoint joinPoint) {
		// Only the phone number, password, SMS and cancel views close the sheet here; WeChat,
		// Taobao, QQ, Weibo and any other id fall to default and leave it open.
		switch (target.getId()) {
				case R.id.ll_pop_login_phone_no:
					activity.dismissDialog();
					break;
					case R.id.ll_pop_login_pw:
						activity.dismissDialog();
						break;
						case R.id.ll_pop_login_sms:
							activity.dismissDialog();
							break;
							case R.id.tv_pop_login_cancel:
								activity.dismissDialog();
								break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// the runtime hook may take over the click completely
		if (AnnaReceiver.onMethodEnter("com.quasalia.ui.account.activity.LoginDialog", this, "onClick",
				new Object[]{v}, "V")) {
			AnnaReceiver.onIntercept("com.quasalia.ui.account.activity.LoginDialog", this, "onClick", new Object[]{v},
					"V");
			return;
		}
		// Builds a per-click join point with this as both this and target and v as the argument,
		// then calls the advice directly, which does all the click work.
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
		checkVerifyStatus(this, v, joinPoint, AspectJFix.aspectOf(), (ProceedingJoinPoint) joinPoint);
		// Reached only on the non-intercepted path, after the advice has finished.
		AnnaReceiver.onMethodExit("com.quasalia.ui.account.activity.LoginDialog", this, "onClick", new Object[]{v},
				"V");
	}
}
