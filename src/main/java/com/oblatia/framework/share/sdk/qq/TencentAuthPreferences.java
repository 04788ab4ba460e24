/*
 * Keeps the QQ token, open id and expiry in a SharedPreferences file. The constructor loads them,
 * setAuthData replaces the in-memory values from a sign-in Bundle, and save writes them back, so
 * setAuthData followed by save is the usual order.
 */
package com.oblatia.framework.share.sdk.qq;

import android.content.Context;
import android.os.Bundle;

import com.oblatia.framework.share.sdk.BasePreferences;
import com.oblatia.framework.share.sdk.log.ShareLogger;

public class TencentAuthPreferences extends BasePreferences {
	private static final String ACCESS_TOKEN_KEY = "access_token";
	private static final String UID_KEY = "uid";
	private static final String EXPIRES_IN_KEY = "expires_in";

	/**
	 * Static, so each constructor call or setAuthData overwrites the value that every instance and
	 * getCachedExpiresIn see.
	 */
	private static String expiresIn;
	private String accessToken = null;
	private String uid = null;

	/**
	 * 此构造方法不会清空SharedPreferences的信息，所以可用于构建一个已保存的Token信息
	 *
	 * @param context
	 * 		上下文环境
	 * @param spName
	 * 		SharedPreferences名字
	 */
	public TencentAuthPreferences(Context context, String spName) {
		super(context, spName);
		this.accessToken = preferences.getString(ACCESS_TOKEN_KEY, null);
		this.uid = preferences.getString(UID_KEY, null);
		this.expiresIn = preferences.getString(EXPIRES_IN_KEY, null);
	}

	public static String getCachedExpiresIn() {
		return expiresIn;
	}

	/**
	 * commit writes synchronously and returns only after the write.
	 */
	public void save() {
		preferences.edit().putString(ACCESS_TOKEN_KEY, accessToken)
				.putString(EXPIRES_IN_KEY, expiresIn)
				.putString(UID_KEY, uid)
				.commit();
		ShareLogger.info("save auth succeed");
	}

	/**
	 * Clears the whole file, but the loaded fields keep their values until they are replaced.
	 */
	public void delete() {
		preferences.edit()
				.clear()
				.commit();
	}

	// 过期的秒数
	public String getExpiresIn() {
		return expiresIn;
	}

	/**
	 * 返回授权凭证
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * 返回open id
	 */
	public String getOpenId() {
		return uid;
	}

	public String getUid() {
		return uid;
	}

	/**
	 * 判断此SharedPreferences 有无Token信息
	 *
	 * @return true 有AccessToken，false 没有Access Token
	 */
	public boolean isAuthValid() {
		// Checks only that a token exists; the expiry is not consulted.
		return accessToken != null;
	}

	/**
	 * 从授权结果中读取 AccessToken、过期时间和 uid
	 *
	 * @param authResult 授权结果，包含 AccessToken
	 *
	 * @return 返回本身的SharedPreferences
	 */
	public TencentAuthPreferences setAuthData(Bundle authResult) {
		// Missing keys become null, so a Bundle without a token makes isAuthValid return false.
		this.accessToken = authResult.getString(ACCESS_TOKEN_KEY);
		this.expiresIn = authResult.getString(EXPIRES_IN_KEY);
		this.uid = authResult.getString(UID_KEY);
		return this;
	}
}
