/*
 * Keeps the Weibo credentials both in a named SharedPreferences file and in memory. The
 * constructor loads every field once; loadFromBundle replaces token, refresh token, uid and expiry
 * and writes them back, and clearAuth empties the file. Getters return the in-memory copy, so a
 * different instance's writes to the same file are not seen until a new instance is made.
 */
package com.oblatia.framework.share.sdk.sina;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.BasePreferences;
import com.oblatia.framework.share.sdk.utils.ShareLogger;

public class SinaPreferences extends BasePreferences {

	private String accessKey;
	private String refreshToken;
	private String accessSecret;
	private String accessToken;
	private String uid;
	private long expiresTime;
	private boolean isFollow;

	private static final String KEY_ACCESS_KEY = "access_key";
	private static final String KEY_ACCESS_SECRET = "access_secret";
	public static final String KEY_UID = "uid";
	public static final String KEY_EXPIRES_IN = "expires_in";
	public static final String KEY_ACCESS_TOKEN ="access_token";
	public static final String KEY_REFRESH_TOKEN ="refresh_token";
	private static final String KEY_IS_FOLLOW = "isfollow";


	public SinaPreferences(Context context, String configName) {
		super(context, configName);
		accessKey = preferences.getString(KEY_ACCESS_KEY, null);
		refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
		accessSecret = preferences.getString(KEY_ACCESS_SECRET, null);
		accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
		uid = preferences.getString(KEY_UID, null);
		expiresTime = preferences.getLong(KEY_EXPIRES_IN, 0);
		isFollow = preferences.getBoolean(KEY_IS_FOLLOW,false);

	}

	/**
	 * commit writes synchronously, so values are on disk when loadFromBundle returns; the follow
	 * flag is not written here and keeps its stored value.
	 */
	public void save() {
		preferences.edit().putString(KEY_ACCESS_KEY, accessKey)
				.putString(KEY_ACCESS_SECRET, accessSecret)
				.putString(KEY_ACCESS_TOKEN, accessToken)
				.putString(KEY_REFRESH_TOKEN, refreshToken)
				.putString(KEY_UID, uid).putLong(KEY_EXPIRES_IN, expiresTime)
				.commit();
		ShareLogger.info("save auth succeed");
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getUid() {
		ShareLogger.debug("xxxxxx  muid="+uid);
		return uid;
	}

	public boolean hasAccessToken() {
		return !TextUtils.isEmpty(accessToken);
	}

	/**
	 * An expiry of 0 means none was recorded, and then only the token matters. Otherwise
	 * expiresTime is multiplied by 1000 and compared with the current time in milliseconds, e.g.
	 * an expiry of 10 becomes 10000 ms, long past, so the token counts as expired.
	 */
	public boolean isAuthorized() {
		try {
			boolean hasToken = hasAccessToken();
			if (expiresTime == 0) {
				return hasToken;
			}
			boolean notExpired = expiresTime * 1000L - System.currentTimeMillis() > 0;
			return hasToken && notExpired;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Writes only the file; isFollow keeps returning the value loaded at construction.
	 */
	public void setFollow(boolean isFollow) {
		preferences.edit().putBoolean(KEY_IS_FOLLOW, isFollow)
				.commit();
	}
	public boolean isFollow() {
		return isFollow ;
	}

	/**
	 * Resets the in-memory credentials and empties the whole preferences file, follow flag
	 * included.
	 */
	public void clearAuth() {
		accessKey = null;
		accessSecret = null;
		accessToken = null;
		uid = null;
		expiresTime = 0L;
		preferences.edit().clear().commit();

	}

	/**
	 * A null bundle does nothing. Missing keys become null, and a missing or unparsable expiry
	 * keeps the previous expiresTime while the other fields are still replaced and saved. Returns
	 * this for chaining.
	 */
	public SinaPreferences loadFromBundle(Bundle values) {
		if (values != null) {
			accessToken = values.getString(KEY_ACCESS_TOKEN);
			refreshToken = values.getString(KEY_REFRESH_TOKEN);
			uid = values.getString(KEY_UID);
			try {
				expiresTime = Long.parseLong(values.getString(KEY_EXPIRES_IN));
			} catch (Exception e) {
				e.printStackTrace();
			}
			save();
		}
		return this;
	}

}
