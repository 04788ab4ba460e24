/*
 * Requests a verification code for a phone and country code, with params[0] as the image code, and
 * on success hands the callback the time value from the reply data. When the server answers with
 * result code 11000110, it asks ImageVerifyController for an image check. Once that check yields a
 * code, a fresh task runs with the same type, phone and country code. A progress dialog is shown
 * before the request starts.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.controller.ImageVerifyController;
import com.velmefen.seeyou.ui.activity.user.login.controller.CancelDialogListener;
import com.velmefen.seeyou.ui.activity.user.register.RegisterPhoneCodeActivity;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.widgets.dialog.ProgressDialogManager;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;

import org.json.JSONObject;

/**
 * type 1 (find password, as the code screens number it) requests a reset-password code and any
 * other type a register code. Call setParams and set the callback before execute.
 */
public class SendRegisterCodeTask extends BaseLoginTask {
	private int type;
	private String phone;
	private int countryCode;

	public SendRegisterCodeTask(Activity activity) {
		super(activity);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		if (!NetworkUtils.isNetworkConnected(context)) {
			ToastUtils.showToast(context, "咦？网络不见了，请检查网络连接");
			return null;
		}
		// params[0] carries the image code; on a retry it is the string handed back by
		// ImageVerifyController.
		String imgCode = params[0];
		AccountManager controller = AccountManager.getInstance();
		if (type == 1) {
			return controller.requestRetrievePassword(context, phone, countryCode, imgCode);
		} else {
			return controller.checkPhoneAccount(context, phone, countryCode, imgCode);
		}
	}
	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// A null result, as when there is no network, returns without touching the callback, so
		// the caller gets neither success nor error.
		if (result == null) {
			return;
		}
		try {
			if (AccountHttpManager.isSuccessResult(result)){
				String data = AccountHttpManager.getResultData(result);
				JSONObject obj = new JSONObject(data);
				// optInt gives 0 when "time" is absent, and that 0 is what the callback receives.
				int time = obj.optInt("time");
				callback.onSuccess(time);
			}else {
				if (AccountHttpManager.isResultCode(result,11000110)){//获取图形验证码
					ImageVerifyController.getInstance().requestVerifyImage(activity,null,phone,new OnCallBackListener() {
						@Override
						public void onCallBack(Object o) {
							String resultStr = (String) o;
							// The retry task gets its own callback instead of this task's, so the
							// original caller is not told the outcome. On success the retry starts
							// RegisterPhoneCodeActivity directly, passing 2 as the final argument.
							SendRegisterCodeTask sendRegisterCodeTask = new SendRegisterCodeTask(activity);
							sendRegisterCodeTask.setParams(type,phone,countryCode);
							sendRegisterCodeTask.setCallback(new TaskCallback(){
								@Override
								public void onError(String msg) {
									super.onError(msg);
									ToastUtils.showToast(context,msg);
								}

								@Override
								public void onSuccess(Object obj) {
									int time = (Integer) obj;
									RegisterPhoneCodeActivity.start(activity,phone,time,countryCode,2);
								}
							});
							sendRegisterCodeTask.execute(resultStr);
						}
					});
				}else {
					// Other failures pass the server's message, or AccountHttpManager's default,
					// to the callback.
					String errorMsg = AccountHttpManager.getErrorOrDefaultMessage(result);
					callback.onError(errorMsg);
				}
			}
		}catch (Exception e){
			// Exceptions, such as a data string that is not JSON, are only printed, so the
			// callback gets neither result.
			e.printStackTrace();
		}
	}

	/**
	 * type picks which request doInBackground makes, and all three values are copied into any
	 * retry task.
	 */
	public void setParams(int type,String phone,int countryCode){
		this.type = type;
		this.phone = phone;
		this.countryCode = countryCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogManager.showProgressDialog(activity, "正在请求验证码", new CancelDialogListener());
	}
}
