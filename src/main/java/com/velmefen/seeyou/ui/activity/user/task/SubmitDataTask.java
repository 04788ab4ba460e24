/*
 * Submits a phone, code and ticket through requestOnekeyXw in the background. It then decrypts the
 * reply's data field with SecureSigner and hands the plain text to the callback. start sets the
 * callback and runs the task with the array stored by setParams, so setParams must be called
 * first. Success is decided by the reply's own code field being 0, not by the request succeeding
 * alone.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.oblatia.framework.crypto.SecureSigner;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitDataTask extends BaseLoginTask {
	private  String phone;
	private String code;
	private String ticket;
	private String[] params;

	public SubmitDataTask(Activity activity) {
		super(activity);
		activity.getApplicationContext();
	}

	public void setParams(String[] params) {
		this.params = params;
	}

	/** Runs the task with the params set before, reporting to the given callback. */
	public void start(TaskCallback callback) {
		setCallback(callback);
		executeParallel(params);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		super.doInBackground(params);
		if (!NetworkUtils.isNetworkConnected(context)) {
			ToastUtils.showToast(context,"网络连接失败，请检查网络设置");
			return null;
		}
		phone = params[0];
		code = params[1];
		ticket = params[2];
		return AccountManager.getInstance().requestOnekeyXw(phone, code, ticket);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		// code starts at -1, so a null result or an unsuccessful request reaches onError with an
		// empty message and an empty toast.
		int code = -1;
		String message = "";
		String decryptData = "";
		if (result != null){
			try {
				if (result.isSuccess()){
					String resultStr = result.getResult().toString();
					JSONObject resultObj = new JSONObject(resultStr);
					code = resultObj.optInt("code");
					message = resultObj.optString("message");
					String data = resultObj.optString("data");

					// An empty data field leaves decryptData as the empty string, and that is what
					// onSuccess then receives.
					if (!StringUtils.isNull(data))
						decryptData = SecureSigner.getInstance().decrypt(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (code == 0){
			callback.onSuccess(decryptData);
		}else {
			callback.onError(message);
			ToastUtils.showToast(context,message);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
