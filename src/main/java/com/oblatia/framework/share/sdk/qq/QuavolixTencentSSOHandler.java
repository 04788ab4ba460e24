/*
 * Shared base for the QQ sign-in and share handlers. init builds the Tencent client from the QQ
 * platform config, and subclasses use the protected client, listeners and helpers. parseOauthData
 * flattens the JSON sign-in response into a Bundle of strings, including a uid copy of openid that
 * TencentAuthPreferences.setAuthData reads. init must run first, since the client, validTencent
 * and the config all depend on what it sets.
 */
package com.oblatia.framework.share.sdk.qq;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.QuavolixSSOHandler;
import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.PlatformConfig;
import com.oblatia.framework.share.sdk.ShareConfig;
import com.oblatia.framework.share.sdk.log.ShareLogger;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QuavolixTencentSSOHandler extends QuavolixSSOHandler {
	private static final String LOG_TAG = "QuavolixTencentSSOHandler";

	/**
	 * Null until init runs, and stays null if createInstance fails.
	 */
	protected Tencent tencent;
	protected QuavolixAuthListener authListener;

	protected QuavolixAuthListener loginListener;
	protected QuavolixShareListener shareListener;

	protected ProgressDialog progressDialog = null;
	public PlatformConfig.QQPlatform platformConfig = null;

	/**
	 * Also false when the config's app id differs from the client's, so callers can tell the
	 * client was made for another app id.
	 */
	protected boolean validTencent() {
		return tencent != null && tencent.getAppId().equals(platformConfig.appId);
	}

	/**
	 * Tries the configured name first, then the app label from the package manager, then falls
	 * back to an empty string.
	 */
	protected String getAppName() {
		if (!TextUtils.isEmpty(ShareConfig.appName)) {
			return ShareConfig.appName;
		}
		if (getContext() != null) {
			CharSequence appName = getContext().getApplicationInfo().loadLabel(getContext().getPackageManager());
			if (!TextUtils.isEmpty(appName)) {
				return appName.toString();
			}
		}
		return "";
	}

	protected Bundle parseOauthData(Object response) {
		Bundle bundle = new Bundle();
		// Null, blank or unparsable input all give an empty Bundle instead of an error.
		if (response == null) {
			return bundle;
		}
		String res = response.toString().trim();
		if (TextUtils.isEmpty(res)) {
			return bundle;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObject == null) {
			return bundle;
		}
		bundle.putString("auth_time", jsonObject.optString("auth_time", ""));
		bundle.putString("pay_token", jsonObject.optString("pay_token", ""));
		bundle.putString("pf", jsonObject.optString("pf", ""));

		// ret is stored as text, and becomes "-1" when the key is missing or not a number.
		bundle.putString("ret", String.valueOf(jsonObject.optInt("ret", -1)));
		bundle.putString("sendinstall", jsonObject.optString("sendinstall", ""));
		bundle.putString("page_type", jsonObject.optString("page_type", ""));
		bundle.putString("appid", jsonObject.optString("appid", ""));
		bundle.putString("openid", jsonObject.optString("openid", ""));
		// uid mirrors openid, so the stored uid and the open id stay equal.
		bundle.putString("uid", jsonObject.optString("openid", ""));
		bundle.putString("expires_in", jsonObject.optString("expires_in", ""));
		bundle.putString("pfkey", jsonObject.optString("pfkey", ""));
		bundle.putString("access_token", jsonObject.optString("access_token", ""));

		return bundle;
	}

	@Override
	public void init(Context context, PlatformConfig.Platform platform) {
		super.init(context, platform);
		platformConfig = (PlatformConfig.QQPlatform)platform;
		ShareLogger.debug("appid","appid qq:" + platformConfig.appId);
		// The authority is derived from the package name; for example, package a.b gives
		// a.b.android7.fileprovider.
		String authority = context.getPackageName()+".android7.fileprovider";
		tencent = Tencent.createInstance(platformConfig.appId, context,authority);
		if (tencent == null) {
			ShareLogger.error(LOG_TAG, "Tencent变量初始化失败，请检查你的app id跟AndroidManifest.xml文件中AuthActivity的scheme是否填写正确");
		}
	}
}
