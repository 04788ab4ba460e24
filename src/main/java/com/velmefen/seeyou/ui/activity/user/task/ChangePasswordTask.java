/*
 * Submits a password change using the values stored by setParams, which must be called before the
 * task runs because doInBackground reads those fields. On success it shows a toast, opens the
 * login screen and calls callback.onSuccess(null). On failure it shows the server message, or a
 * default, and calls callback.onError("").
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;

public class ChangePasswordTask extends BaseLoginTask {

	private String field;

	private String oldValue;

	private String credential;

	private int modifyType;

	public ChangePasswordTask(Activity activity) {
		super(activity);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		return AccountManager.getInstance().requestRetrievePasswordSubmit(context, field, oldValue, credential, modifyType);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		super.onPostExecute(result);
		if (HttpResult.isSuccess(result)) {
			ToastUtils.showToast(context, "修改成功");
			// The login screen is started before the callback is notified.
			LoginActivity.startLogin(activity);
			callback.onSuccess(null);
		} else {
			String ms = AccountHttpManager.getErrorOrDefaultMessage(result);
			ToastUtils.showToast(context, ms);
			callback.onError("");
		}
	}

	/**
	 * modifyType and the three strings go straight into requestRetrievePasswordSubmit; nothing
	 * here checks them.
	 */
	public void setParams(String field, String oldValue, String credential, int modifyType) {
		this.field = field;
		this.oldValue = oldValue;
		this.credential = credential;
		this.modifyType = modifyType;
	}
}
