/*
 * Logs in with a phone number and verification code. params supply the phone, the code, the area
 * code and, optionally, a password. onPostExecute marks SIM login in AccountPreferences, then lets
 * SafeLoginController handle the result first. If the controller handles it, the caller still
 * receives onError with any error code found in the response. Otherwise a success runs
 * PhoneLoginSuccessTask and then callback.onSuccess. A failure shows the server message or a
 * fallback while online, then calls onError with the error code.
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
import com.velmefen.seeyou.account.safe.runnable.PhoneLoginSuccessTask;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.period.base.controller.SeeyouController;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

public class PhoneLoginTask extends BaseLoginTask {

	private String phone;

	private String verifyCode;

	private String areaCode;

	private String password;

	public PhoneLoginTask(Activity activity) {
		super(activity);
	}

	private void onPhoneLoginSuccess(String result, DnaLoginSuccessTask task) {
		task.onLoginSuccess(result);
		callback.onSuccess(null);
	}

	/**
	 * Returns true when offline, after showing a toast; the same check is reused after a failed
	 * login.
	 */
	private boolean isNetworkUnavailable() {
		boolean result = true;
		boolean isConnect = NetworkUtils.isNetworkAvailable(context);
		if (!isConnect) {
			ToastUtils.showToast(context, "网络不见了，请检查网络连接");
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		super.doInBackground(params);
		try {
			boolean isDanger = isNetworkUnavailable();
			if (isDanger) {
				return null;
			}
			phone = params[0];
			verifyCode = params[1];
			areaCode = params[2];
			// The password is read only when a fourth param is given; otherwise the field keeps
			// its earlier value, which is null on the first run.
			if (params.length > 3) {
				password = params[3];
			}

			HttpResult httpResult = AccountManager.getInstance().loginByVerifyCode(activity, phone, verifyCode, areaCode, password);
			return httpResult;
		} catch (Exception e) {
			// Any exception during the request is printed, and the task returns null like the
			// offline case.
			e.printStackTrace();
		}

		return null;
    }

	@Override
	protected void onPostExecute(HttpResult httpResult) {
		super.onPostExecute(httpResult);
		// Set before the result is checked, so failed attempts also mark SIM login.
		AccountPreferences.getInstance(context).setSimLogin(true);
		DnaLoginSuccessTask task = new PhoneLoginSuccessTask(isNewUser, platform, source);

		LoginRequestParams loginParam = new LoginRequestParams(phone, "phone", task);
		// The area code travels as the nation code so the controller can handle the result with
		// the full number.
		loginParam.setNationCode(areaCode);
		if (!SafeLoginController.getInstance().handleLoginResult(activity, loginParam, httpResult)) {
			if (AccountHttpManager.isSuccessResult(httpResult)) {
				onPhoneLoginSuccess(AccountHttpManager.getResultData(httpResult), task);
			} else {
				String message = AccountHttpManager.getMessage(httpResult, "");
				// An offline failure shows only the offline toast.
				if (!isNetworkUnavailable()) {
					if (!StringUtils.isNull(message)) {
						ToastUtils.showToast(context, message);
					} else {
						ToastUtils.showToast(context, "登录失败，请重新验证登录");
					}
				}
				// getErrorCode parses the raw result text; if that throws, for example on a null
				// result, the code stays -1 and onError gets null. Otherwise the code is sent as
				// text, so 1234 becomes "1234".
				int errorCode = -1;
				try {
					errorCode = SeeyouController.getErrorCode(httpResult.getResult().toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (errorCode == -1) {
					callback.onError(null);
				} else {
					callback.onError(errorCode + "");
				}
			}
		} else {
			// When SafeLoginController handles the result, the caller is still sent onError, using
			// the same error-code extraction as the failure path.
			int errorCode = -1;
			try {
				errorCode = SeeyouController.getErrorCode(httpResult.getResult().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (errorCode == -1) {
				callback.onError(null);
			} else {
				callback.onError(errorCode + "");
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		String message = "";
		if (AccountSwitch.getInstance().isEnabled()) {
			message = AppContextHolder.getContext().getResources().getString(R.string.logging);
		} else {
			message = "正在登录";
		}
		ProgressDialogManager.showProgressDialog(activity, message, new CancelDialogListener());
	}
}
