/*
 * Asks the server whether an identifier is risky and reports the boolean through
 * callback.onSuccess. When offline, it shows the helper's toast and skips the request. The null
 * result then makes onPostExecute return without calling the callback.
 */
package com.velmefen.seeyou.ui.activity.user.task;

import android.app.Activity;

import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.ui.binding.phone.BindingPhoneHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.json.JSONObject;

public class RiskCheckTask extends BaseLoginTask {

	private String identifier;

	public RiskCheckTask(Activity activity) {
		super(activity);
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		super.doInBackground(params);
		boolean isConnect = NetworkUtils.isNetworkAvailable(context);
		if (!isConnect) {
			BindingPhoneHelper.showNoNetworkToast();
			return null;
		}
		// params[0] must hold the identifier.
		identifier = params[0];
		HttpResult httpResult = AccountManager.getInstance().requestRisk(activity, identifier);
		return httpResult;
	}

	@Override
	protected void onPostExecute(HttpResult httpResult) {
		super.onPostExecute(httpResult);
		if (httpResult == null) {
			return;
		}
		try {
			// Defaults to risky: empty result text, or a missing "risk" key through optBoolean's
			// default, both report true.
			boolean isDanger = true;
			String result = httpResult.getResult().toString();
			if (!StringUtils.isNull(result)) {
				JSONObject jsonObj = new JSONObject(result);
				// A response without a "data" object throws here and leads to
				// callback.onError("").
				JSONObject dataObj = jsonObj.getJSONObject("data");
				isDanger = dataObj.optBoolean("risk", true);
			}

			callback.onSuccess(isDanger);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onError("");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
