/*
 * Holds the WeChat OAuth openid, access token and refresh token, along with absolute expiry times
 * in epoch milliseconds, mirrored in the SharedPreferences file named in the constructor. The
 * constructor loads the stored values, and readFromBundle overwrites them from an authorization
 * Bundle and saves at once. The validity checks compare the stored expiry times with the current
 * clock.
 */
package com.oblatia.framework.share.sdk.weixin;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.framework.share.sdk.BasePreferences;
import com.oblatia.framework.share.sdk.util.ShareLogger;

import java.util.HashMap;
import java.util.Map;

public class WeixinTokenStore extends BasePreferences {
    private String openid;
    private String accessToken;
    private String refreshToken;
    /**
     * An absolute time in epoch milliseconds, not a duration; it is 0 when never stored, so the
     * token then reads as expired.
     */
    private long refreshTokenExpiresAt;
    private long expiresAt;

    private static final String KEY_OPENID = "openid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_RT_EXPIRES_IN = "rt_expires_in";


    public WeixinTokenStore(Context context, String name) {
        super(context, name);
        // Mode 0 is MODE_PRIVATE; all five fields are loaded here.
        this.preferences = context.getSharedPreferences(name, 0);
        openid = preferences.getString(KEY_OPENID, null);
        accessToken = preferences.getString(KEY_ACCESS_TOKEN, null);
        refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null);
        refreshTokenExpiresAt = preferences.getLong(KEY_RT_EXPIRES_IN, 0);
        expiresAt = preferences.getLong(KEY_EXPIRES_IN, 0);
    }

    public void save() {
        // commit writes synchronously, and all five fields are written together, including null
        // ones.
        preferences
                .edit()
                .putString(KEY_OPENID, openid)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken)
                .putLong(KEY_RT_EXPIRES_IN, refreshTokenExpiresAt)
                .putLong(KEY_EXPIRES_IN, expiresAt).commit();
    }

    public void clear() {
        // This empties only the stored file; the in-memory fields keep their values, so the
        // getters still return them.
        preferences.edit().clear().commit();
    }

    /**
     * 获取Access Token
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 以 Map 形式返回 Token 信息
     */
    public Map<String, String> toMap() {
        // The expiry times are not included in the map.
        HashMap<String, String> map = new HashMap<>();
        map.put(KEY_ACCESS_TOKEN, accessToken);
        map.put(KEY_OPENID, openid);
        map.put(KEY_REFRESH_TOKEN, refreshToken);
        return map;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * 获取微信用户id
     */
    public String getOpenid() {
        return openid;
    }

    /**
     * 判断当前 Token 是否有效(access是否过期)
     *
     * @return 是否有效
     */
    public boolean isAccessTokenValid() {
        boolean tokenIsNull = TextUtils.isEmpty(accessToken);
        // A positive ttl means time is left; for example, expiresAt = now + 5000 gives ttl = 5000
        // and a valid token.
        long ttl = expiresAt - System.currentTimeMillis();
        return !tokenIsNull && ttl > 0;
    }

    public boolean hasAccessToken() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * 判断当前 refresh token 是否有效
     *
     * @return 是否有效
     */
    public boolean isRefreshTokenValid() {
        boolean tokenIsNull = TextUtils.isEmpty(refreshToken);
        // 判断是否过期
        long ttl = refreshTokenExpiresAt - System.currentTimeMillis();
        // This logs the absolute expiry time, not the remaining ttl.
        ShareLogger.d("timetree isNull=" + tokenIsNull + "   mRefreshTokenTTL=" + refreshTokenExpiresAt);
        return !tokenIsNull && ttl > 0;
    }

    public WeixinTokenStore readFromBundle(Bundle bundle) {
        if (null != bundle) {
            // Keys missing from the bundle become null and overwrite any earlier values.
            this.openid = bundle.getString(KEY_OPENID);
            this.accessToken = bundle.getString(KEY_ACCESS_TOKEN);
            this.refreshToken = bundle.getString(KEY_REFRESH_TOKEN);
            String expiresIn = bundle
                    .getString(KEY_EXPIRES_IN);
            if (!TextUtils.isEmpty(expiresIn)) {
                // The bundle carries seconds-to-live as a string; for example, "7200" gives now +
                // 7,200,000 ms. A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                this.expiresAt = Long.valueOf(expiresIn)
                        * 1000 + System.currentTimeMillis();
            }

            String rtTll = bundle.getString(KEY_RT_EXPIRES_IN);
            if (!TextUtils.isEmpty(rtTll)) {
                this.refreshTokenExpiresAt = Long.valueOf(rtTll)
                        * 1000 + System.currentTimeMillis();
            }
            // This persists the new values immediately, so a later instance loads them.
            save();
        }
        return this;
    }
}
