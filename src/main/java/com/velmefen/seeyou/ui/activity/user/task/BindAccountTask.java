/*
 * Binds a phone number to the account in the background and reacts to the server result.
 * doInBackground picks the endpoint: on the token-login path it calls updatePhone, passing an
 * empty string between the country code and the verify code. Otherwise it calls checkLogin with an
 * agreement flag. BindingPhoneHelper's error handling is suspended during the request and restored
 * in onPostExecute. On success, binding info is refreshed. On the token path, fresh tokens are
 * stored; otherwise a toast appears and AccountEvent 10 is posted. Specific failure codes open
 * helper dialogs. The public fields must be set before the task runs.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;
import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.my.binding.BindingController;
import com.velmefen.seeyou.ui.activity.user.controller.AuthRefreshStats;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.velmefen.seeyou.ui.event.AccountEvent;
import com.velmefen.seeyou.ui.event.AccountRefreshEvent;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountTask extends BaseLoginTask {

	AccountPreferences userDb;
	private ConfigPreferences tokenDb;
	public int sourceType;
	public String mobile;
	public int countryCode;
	public String verifyCode;
	public String password;
	public String nickname;
	public boolean isTokenLogin;
	public boolean isAgreed;

	public BindAccountTask(Activity activity) {
		super(activity);
		this.userDb = AccountPreferences.getInstance(activity);
		this.tokenDb = ConfigPreferences.getInstance(activity);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		// Paired with restoreBindingErrors at the start of onPostExecute.
		BindingPhoneHelper.ignoreBindingErrors();
		AccountManager accountManager = AccountManager.getInstance();
        if (isTokenLogin) {
            return accountManager.updatePhone(activity, mobile, countryCode, "", verifyCode, nickname,
                    password);
        } else {
            // autoFlag becomes 1 when isAgreed is true, otherwise -1; for example, isAgreed false
            // sends -1 to checkLogin.
            int autoFlag = -1;
            if (isAgreed) {
                autoFlag = 1;
            }
            return accountManager.checkLogin(activity, mobile, verifyCode, password, sourceType, countryCode, autoFlag);
        }
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// Restored for every result, including failures, before the result is inspected.
		BindingPhoneHelper.restoreBindingErrors();
		if (AccountHttpManager.isSuccessResult(result)) {
			// 绑定成功
			BindingController.getInstance(activity.getApplicationContext()).requestBindingInfo(activity.getApplicationContext(), new Callback() {
				@Override
				public void call() {
					EventBus.getDefault().post(new AccountRefreshEvent());
				}
			});
			if (isTokenLogin) { // 通过token登录进行绑定
				try {
					Context context = this.context.getApplicationContext();
					String resultString = AccountHttpManager.getResultData(result);
					// Empty result data skips the token update and AccountEvent 11 entirely, with
					// no other feedback.
					if (!StringUtils.isNull(resultString)) {
						JSONObject obj = new JSONObject(resultString);
						// optString returns "" for a missing key, so a response without these
						// fields stores empty tokens.
						String userToken = obj.optString("authentication_token");
						String refreshToken = obj.optString("refresh_token");
						// 更新token 信息
						AuthRefreshStats.getInstance().reportRefreshEnd(userToken, refreshToken, 1, 4);
						ConfigPreferences.getInstance(context).setUserIdToken(userToken);
						RefreshTokenController.getInstance().onTokenRefreshed(obj, context);
						EventBus.getDefault().post(new AccountEvent(11));
					}
				} catch (JSONException e) {
					// Malformed JSON leaves the tokens untouched and posts no event; only the
					// stack trace is printed.
					e.printStackTrace();
				}
			} else { // 通过原有方式登录的进行绑定
				ToastUtils.showToast(activity,"绑定成功!");
				EventBus.getDefault().post(new AccountEvent(10));
			}
		} else if (AccountHttpManager.isResultCode(result, 11001305)) {
			// Result code 11001305 sends the user to the binding-phone detail flow instead of
			// showing a message.
			BindingPhoneHelper.openBindingPhoneDetail();
		} else if (AccountHttpManager.isResultCode(result, 11001300)) { // 弹出错误提示框
			// Code 11001300 shows the helper's error dialog.
			BindingPhoneHelper.showBindingErrorDialog();
		} else if (AccountHttpManager.isResultCode(result, 11001303) || AccountHttpManager.isResultCode(result, 11001304)) {
			// Codes 11001303 and 11001304 show the server message, or a default, in an alert. Any
			// other failure code gets no handling here beyond the base class.
			BindingPhoneHelper.showAlertDialog(activity, AccountHttpManager.getErrorOrDefaultMessage(result));
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogManager.showProgressDialog(activity, "正在绑定手机~", new CancelDialogListener());
	}
}
