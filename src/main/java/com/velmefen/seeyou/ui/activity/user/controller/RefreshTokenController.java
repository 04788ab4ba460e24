/*
 * Keeps the login token pair fresh. refreshTokenIfNeeded checks the network and login state, then
 * syncTimestamp stores a server timestamp and calls checkRefreshToken. That method compares the
 * timestamp with the stored expires_at and last_refresh, and then does nothing, sends the user to
 * login, or calls requestRefreshToken. A successful refresh stores the new auth token, and
 * onTokenRefreshed saves expires_at, refresh_token and last_refresh from the same response and
 * posts a refreshToken event. Network steps run as VelmefenController tasks, and AuthRefreshStats
 * and /refresh_token_invalid events report the begin, the end and any failures.
 */
package com.velmefen.seeyou.ui.activity.user.controller;

import android.content.Context;
import android.text.TextUtils;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.login.LoginActivity;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RefreshTokenController {

    private static RefreshTokenController instance;

    /**
     * Returns while offline before reporting a begin, so begin events cover only submitted
     * requests. sign is the uppercased digest built in checkRefreshToken.
     */
    private void requestRefreshToken(final Context context, final String sign) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        AuthRefreshStats.getInstance().reportRefreshBegin();
        VelmefenController velmefenController = new VelmefenController();
        velmefenController
                .submitNetworkTask("Account", new HttpRunnable() {

                    @Override
                    public void run() {
                        HttpResult mHttpResult = AccountManager.getInstance().requestRefresh(context, sign);

                        if (AccountHttpManager.isSuccessResult(mHttpResult)) {
                            String data = AccountHttpManager.getResultData(mHttpResult);
                            try {
                                // Type 4 is reported when the body is present and type 5 when it
                                // is null; with a null body the JSONObject constructor below
                                // throws, and the catch skips saving.
                                if (data != null) {
                                    reportRefreshEvent("end request success", 4);
                                } else {
                                    reportRefreshEvent("end request success data is null", 5);
                                }
                                JSONObject jsonObject = new JSONObject(data);
                                String authenticationToken = jsonObject.optString("authentication_token");
                                String refreshToken = jsonObject.optString("refresh_token");

                                // End is reported before setUserIdToken so that AuthRefreshStats
                                // still reads the previous auth token as old_token.
                                AuthRefreshStats.getInstance().reportRefreshEnd(authenticationToken, refreshToken, 1, 2);
                                // The auth token is written here, and the refresh token, expiry
                                // and last_refresh are written in saveTokens, all from this one
                                // response.
                                ConfigPreferences.getInstance(context).setUserIdToken(authenticationToken);
                                getInstance().onTokenRefreshed(jsonObject, context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Prefers getErrorMessage and falls back to getErrorMsg;
                            // reportRefreshEvent puts "request failed" in place of a message for
                            // which StringUtils.isNull holds.
                            String msg = mHttpResult.getErrorMessage() == null ? mHttpResult.getErrorMsg() : mHttpResult.getErrorMessage();
                            reportRefreshEvent(msg, 2);
                            AuthRefreshStats.getInstance().reportRefreshEnd("", "", 0, 2);
                        }
                    }
                });
    }

    public static RefreshTokenController getInstance() {
        if (instance == null)
            instance = new RefreshTokenController();
        return instance;
    }

    /**
     * Type codes used in this document: 1 is a missing refresh token (UserController), 2 a failed
     * request, 4 success with data, and 5 success with a null body.
     */
    private void reportRefreshEvent(String msg, int type) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type);
            map.put("msg", StringUtils.isNull(msg) ? "request failed" : msg);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/refresh_token_invalid", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No refresh token means there is nothing to do. last_refresh 0 means saveTokens never stored
     * one, so it refreshes at once without a timestamp. Otherwise a zero server timestamp stops
     * here, a timestamp past expires_at forces login, and only after that is the refresh window
     * checked.
     */
    private void checkRefreshToken(Context context) {
        PreferenceStore sp = ConfigPreferences.getInstance(context);
        String expiresAt = sp.getString("expires_at", "");
        String refreshToken = sp.getString("refresh_token", "");
        long lastRefresh = sp.getLong("last_refresh", 0);

        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        // The request sign is the digest of the refresh token with a fixed suffix appended,
        // converted to upper case.
        String sign = DigestFactory.digest(refreshToken + "YOUR_REFRESH_TOKEN_SALT").toUpperCase();
        if (lastRefresh == 0) {
            requestRefreshToken(context, sign);
            return;
        }

        // Long.valueOf needs expires_at to be a numeric string; an empty or non-numeric value
        // throws NumberFormatException out of this method.
        Long expiresAtLong = Long.valueOf(expiresAt);
        long timestamp = getTimestamp(context);
        if (timestamp == 0) {
            return;
        }
        // The timestamp comes from syncTimestamp, so expiry is judged by server time, not by the
        // device clock.
        if (timestamp > expiresAtLong) {
            ToastUtils.showToast(context, "授权过期，请重新登录！");
            LoginActivity.startLogin(context);
            return;
        }
        // A DoorData flag, default true, picks the rule. Fixed interval example: last_refresh 1000
        // refreshes once the timestamp reaches 1000 + 2592000 = 2593000.
        if (DoorData.getStatus(context, "is_refresh_token_after_days", true)) {
            // 距上次刷新满 30 天（单位：秒）
            if (timestamp >= lastRefresh + 30 * 24 * 60 * 60) {
                requestRefreshToken(context, sign);
            }
        } else {
            // Midpoint example: last_refresh 1000 and expires_at 5000 give (1000 + 5000) / 2 =
            // 3000, so a refresh starts at timestamp 3000.
            if (timestamp >= (lastRefresh + expiresAtLong) / 2) {
                requestRefreshToken(context, sign);
            }
        }
    }

    /**
     * Returns the last timestamp stored by syncTimestamp, or 0 when none exists, which
     * checkRefreshToken treats as an unknown time.
     */
    public long getTimestamp(Context context) {
        AccountPreferences sp = AccountPreferences.getInstance(context);
        return sp.getLong("timestamp", 0);
    }

    public void saveTokens(JSONObject jsonObj, Context context) {
        // optString gives "" and optLong gives 0 for absent keys, so a response without current_at
        // stores last_refresh 0, and the next check refreshes at once.
        String expiresAt = jsonObj.optString("expires_at");
        String refreshToken = jsonObj.optString("refresh_token");
        long currentAt = jsonObj.optLong("current_at");
        PreferenceStore sp = ConfigPreferences.getInstance(context);

        sp.putString("expires_at", expiresAt);
        sp.putString("refresh_token", refreshToken);
        sp.putLong("last_refresh", currentAt);
    }

    public void refreshTokenIfNeeded(final Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Logged in here means a nonzero real user id, as UserController.isLoggedIn defines it;
        // both guards return before any request is made.
        if (!UserController.getInstance().isLoggedIn(context)) {
            return;
        }
        syncTimestamp(context, new Callback() {

            @Override
            public void call() {
                checkRefreshToken(context);
            }
        });
    }


    /**
     * The callback runs on the network task only after a successful init response has been parsed
     * and its timestamp stored. On failure or a parse error it is skipped, so no refresh check
     * happens that time.
     */
    public void syncTimestamp(final Context context, final Callback callback) {
        VelmefenController velmefenController = new VelmefenController();
        velmefenController
                .submitNetworkTask("Account", new HttpRunnable() {

                    @Override
                    public void run() {
                        HttpResult mHttpResult = AccountManager.getInstance().requestInit(context);
                        if (AccountHttpManager.isSuccessResult(mHttpResult)) {

                            String data = AccountHttpManager.getResultData(mHttpResult);
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                long ts = jsonObject.optLong("timestamp");
                                AccountPreferences sp = AccountPreferences.getInstance(context);
                                sp.putLong("timestamp", ts);
                                if (callback != null) {
                                    callback.call();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 当token有更新的时候，回调该方法的具体操作
     */
    public void onTokenRefreshed(JSONObject jsonObject, final Context context) {
        // Tokens are saved before the event is posted so that subscribers read the new values.
        saveTokens(jsonObject, context);
        // 通知 token 已刷新
        EventBus.getDefault().post(new NamedEvent("refreshToken"));

    }
}
