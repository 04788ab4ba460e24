/*
 * Binds a third-party account by logging in with its token. The background step first fetches the
 * third-party profile to get a nickname, then calls loginWithToken. onPostExecute closes the
 * progress dialog and wraps the token in LoginRequestParams with a BindSuccessTask. It lets
 * SafeLoginController handle the result first and acts only if the controller declines. On
 * success, the BindSuccessTask runs. On failure, code 11001505 opens phone binding, code 11001506
 * shows a dialog whose OK button requests phone binding, and other codes show a toast. The token
 * is then cleared after any failure.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.protocol.AccountToMineStub;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.control.SafeLoginController;
import com.velmefen.seeyou.account.safe.runnable.BindSuccessTask;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.velmefen.seeyou.common.CallBack;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.activity.user.login.controller.UserInfoFetcher;
import com.velmefen.seeyou.ui.activity.user.login.model.ThirdPartyUserInfo;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneDetailController;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.event.AccountRefreshEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.sdk.common.http.HttpResult;

import org.greenrobot.eventbus.EventBus;

public class BindThirdPartyTask extends AsyncTaskParallel<String, Void, HttpResult> {

	private Activity activity;
	private Token token;

	/**
	 * Held for the background fetch and for toasts, which need no Activity.
	 */
	private final Context appContext;
	public BindThirdPartyTask(Activity activity, Token token) {
		super();
		this.activity = activity;
		this.appContext = activity.getApplicationContext();
		this.token = token;
	}


	@Override
	protected HttpResult doInBackground(String... params) {
		// The nickname from the third-party profile is the only profile field sent with the token
		// login.
		ThirdPartyUserInfo info3 = UserInfoFetcher.fetchUserInfo(appContext, token);
		return AccountManager.getInstance().loginWithToken(appContext,
				token, info3.nickname);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		// Dismissed before any branching, so every outcome closes the dialog opened in
		// onPreExecute.
		ProgressDialogManager.dismissDialog(activity);
		DnaLoginSuccessTask bindSuccessTask = new BindSuccessTask(token);
		LoginRequestParams loginParam = new LoginRequestParams(
				token.uid, Token.getPlatform(token.type), bindSuccessTask);
		loginParam.setPassword(token.token);
		loginParam.setExpires(String.valueOf(11));
		// Only type 2 tokens carry a unionid into the request params.
		if (token.type == 2) {
			loginParam.setUnionId(token.unionid);
		}
		// A true return means the controller took over; nothing else happens here, and the token
		// is not cleared.
		if (!SafeLoginController.getInstance().handleLoginResult(activity, loginParam, result)) {
			// On success, BindSuccessTask.onLoginSuccess receives an empty string, not the
			// response data.
			if (AccountHttpManager.isSuccessResult(result)) {
				// 绑定成功
				runLoginTask("", bindSuccessTask);
			} else {
				if (AccountHttpManager.isResultCode(result, 11001505)) { // 跳转到绑定界面
					ProtocolInterpreter.getDefault().create(AccountToMineStub.class).enterBindingPhoneDetailActivity(token.type);
				} else if (AccountHttpManager.isResultCode(result, 11001506)) {
					showBindErrorDialog(AccountHttpManager.getErrorOrDefaultMessage(result));
				} else { // 提示后台返回的错误信息
					String prompt = AccountHttpManager.getErrorOrDefaultMessage(result);
					ToastUtils.showToast(appContext, prompt);
				}
				// Cleared only after the feedback for the failure has been chosen, and on every
				// failure the controller did not handle.
				token.clear(appContext);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogManager.showProgressDialog(activity, "绑定账号中", new CancelDialogListener());
	}

	private void runLoginTask(String result, DnaLoginSuccessTask task) {
		// A thin wrapper that runs the success task with the given result string.
		task.onLoginSuccess(result);
	}

	/**
	 * 显示错误弹框
	 */
	private void showBindErrorDialog(String message) {
		// A null message becomes "" so the dialog always gets a string.
		if (message == null) {
			message = "";
		}
		XiuAlertDialog dialog = new XiuAlertDialog(activity, null, message);
		dialog.setButtonOkText("确定");
		dialog.setCanceledOnTouchOutside(false);
		BindingPhoneHelper.setDialogButtonsRed(dialog);
		// 设置确定取消按钮的OnClickListener
		dialog.setOnDialogClickListener(new XiuAlertDialog.onDialogClickListener() {

			@Override
			public void onOk() {
				// OK requests the phone binding action for this token's type; Cancel does nothing.
				onBindSuccess();
			}

			@Override
			public void onCancle() {
			}
		});
		dialog.show();
	}

	/**
	 * 请求绑定手机，成功后刷新绑定信息
	 */
	private void onBindSuccess() {
		BindingPhoneDetailController.getInstance().requestPhoneBindingAction(token.type, new CallBack<Boolean>() {
			@Override
			public void call(Boolean bS) {
				// Only true shows the toast and refreshes binding info; false gives no feedback.
				if (bS) {
					ToastUtils.showToast(AppContextHolder.getContext(),"绑定成功");
					BindingController.getInstance(AppContextHolder.getContext()).requestBindingInfo(AppContextHolder.getContext(), new Callback() {
						@Override
						public void call() {
							EventBus.getDefault().post(new AccountRefreshEvent());
						}
					});
				}
			}
		});
	}

}
