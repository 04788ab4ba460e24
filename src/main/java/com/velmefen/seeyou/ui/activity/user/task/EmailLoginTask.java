/*
 * Logs in with an email and password. doInBackground checks the network, reads the email and
 * password from params, and calls loginByAccount with isNewUser. onPostExecute lets
 * SafeLoginController handle the result first. If it does not, a successful result may first
 * require phone binding. Completion then runs EmailLoginSuccessTask followed by
 * callback.onSuccess. A failure shows a toast with the server message unless the device is
 * offline, then calls callback.onError(null).
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.R;
import com.velmefen.seeyou.account.controller.AccountSwitch;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.safe.bean.LoginRequestParams;
import com.velmefen.seeyou.account.safe.control.SafeLoginController;
import com.velmefen.seeyou.account.safe.runnable.DnaLoginSuccessTask;
import com.velmefen.seeyou.account.safe.runnable.EmailLoginSuccessTask;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * Description: 邮箱登录任务
 * 
 */
public class EmailLoginTask extends BaseLoginTask {
	private String email;
	private String password;
	private AccountPreferences userDb;
	
	public EmailLoginTask(Activity activity) {
		super(activity);
		silent = true;
		userDb = AccountPreferences.getInstance(activity.getApplicationContext());
	}

	private void onEmailLoginSuccess(String result, final DnaLoginSuccessTask task) {
		task.onLoginSuccess(result);
		callback.onSuccess(null);
	}

	/**
	 * Returns true when offline and shows a toast whose wording depends on AccountSwitch; returns
	 * false when connected.
	 */
	private boolean isNetworkUnavailable(){
		boolean result = true;
		boolean isConnect = NetworkUtils.isNetworkAvailable(context);
		if (!isConnect) {
			if(AccountSwitch.getInstance().isEnabled()){
				ToastUtils.showToast(context, "网络不见了，请检查网络连接");
			}else{
				ToastUtils.showToast(context, "网络连接失败，请检查网络设置");
			}
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		super.doInBackground(params);
		boolean isDanger = isNetworkUnavailable();
		if (isDanger) {
			// When offline, no request is made, and email and password stay unset.
			return null;
		}
		// params must hold at least two entries: the email first, then the password.
		email = params[0];
		password = params[1];
		HttpResult httpResult = AccountManager.getInstance().loginByAccount(isNewUser, activity, email, password);

		return httpResult;
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// Built from the inherited isNewUser, platform and source, and handed to
		// SafeLoginController along with the credentials.
		final DnaLoginSuccessTask task = new EmailLoginSuccessTask(isNewUser, platform, source);
		LoginRequestParams loginParam = new LoginRequestParams(email, "email", task);
		loginParam.setPassword(password);
		if (!SafeLoginController.getInstance().handleLoginResult(activity, loginParam, result)) {
			if (AccountHttpManager.isSuccessResult(result)) {
				final String rs = AccountHttpManager.getResultData(result);
				// 检查登录结果，是否需要绑定手机
				if (BindingPhoneHelper.needsPhoneBinding(context, rs)) {
					// Completion is deferred until bindPhoneAndLogin invokes this Callback; if it
					// never does, neither success nor error is reported.
					BindingPhoneHelper.bindPhoneAndLogin(context, userDb, rs, 2, new Callback() {
						@Override
						public void call() {
							onEmailLoginSuccess(rs, task);
						}
					});
				} else {
					onEmailLoginSuccess(rs, task);
				}
			} else {
				String errorMessage = AccountHttpManager.getErrorOrDefaultMessage(result);
				// The network is checked again, so an offline failure shows only the offline toast
				// rather than the server message.
				if (!isNetworkUnavailable()) {
					ToastUtils.showToast(context, errorMessage);
				}
				callback.onError(null);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message = "";
		// The progress message comes from a string resource when AccountSwitch is enabled,
		// otherwise from a literal.
		if(AccountSwitch.getInstance().isEnabled()){
			message = AppContextHolder.getContext().getResources().getString(R.string.logging);
		}else{
			message = "正在登录";
		}
		ProgressDialogManager.showProgressDialog(activity, message, new CancelDialogListener());
	}

}
