/*
 * Keeps the logged-in user's token fresh. refreshOnLogin requires network and a logged-in user,
 * then asks the server for its time and stores it under "timestamp". Once that succeeds,
 * refreshIfNeeded compares the stored time against the token's start and expiry times held in
 * Session. It then does nothing, re-authorizes through AuthentionController when the token has
 * expired, or sends a refresh request when more than half the lifetime has passed.
 * requestTokenRefresh writes any new tokens into Session, preferences and RefreshTokenController,
 * then posts a "refreshToken" event.
 */
package com.quasalia.ui.account.auth;

import android.content.Context;
import android.text.TextUtils;

import com.talvotix.utils.Session;
import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.velmefen.seeyou.account.http.manager.AccountManager;
import com.velmefen.seeyou.account.prefs.AccountPreferences;
import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.controller.RefreshTokenController;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.app.common.event.NamedEvent;
import com.oblatia.framework.storage.PreferenceStore;
import com.oblatia.framework.ui.base.VelmefenController;
import com.oblatia.framework.ui.common.Callback;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DigestFactory;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TokenRefresher {
    /**
     * Created lazily in getInstance without locking.
     */
    private static TokenRefresher instance;

    /**
     * Runs on a background network task; a failed result writes nothing and posts no event. Fields
     * missing from the reply become "" or 0 through optString and optLong.
     */
    private void requestTokenRefresh(Context context, String digest) {
        try {
            VelmefenController controller = new VelmefenController();
            controller.submitNetworkTask("Account", new HttpRunnable() {

                @Override
                public void run() {
                    HttpResult result = AccountManager.getInstance().requestRefresh(context, digest);
                    if (AccountHttpManager.isSuccessResult(result)) {
                        String data = AccountHttpManager.getResultData(result);
                        try {

                            JSONObject object = new JSONObject(data);
                            String newToken = object.optString("authentication_token");
                            String refreshToken = object.optString("refresh_token");
                            long expiresAt = object.optLong("expires_at");
                            long currentAt = object.optLong("current_at");

                            // All stores are updated before the event is posted, so "refreshToken"
                            // listeners already see the new values.
                            Session session = Session.newInstance(context);
                            session.setMYAuthentication(newToken);
                            session.setMYRefreshToken(refreshToken);
                            session.setMYExpiresAt(expiresAt);
                            session.setMYCurrentAt(currentAt);

                            ConfigPreferences.getInstance(context).setUserIdToken(newToken);

                            saveTokenInfo(object, context);
                            // 使用RefreshTokenController保存新Token
                            RefreshTokenController.getInstance().saveTokens(object, context);
                            EventBus.getDefault().post(new NamedEvent("refreshToken"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取TokenRefresher单例实例
     */
    public static TokenRefresher getInstance() {
        if (instance == null) {
            instance = new TokenRefresher();
        }
        return instance;
    }

    /**
     * 检查并刷新token
     * 已过期则重新授权；超过生命周期的50%就刷新
     */
    private void refreshIfNeeded(Context context) {
        // Expiry, token start and the synced server time are compared directly, so all three must
        // use the same time unit.
        long expiresAt = Session.newInstance(context).getMYExpiresAt();
        String refresh_token = Session.newInstance(context).getMYRefreshToken();
        // 获取当前token的开始时间
        long currentAt = Session.newInstance(context).getMYCurrentAt();
        if (TextUtils.isEmpty(refresh_token))
            return;
        // 传入网络之前的摘要
        String original = refresh_token + "YOUR_REFRESH_TOKEN_SALT";
        String resultA = DigestFactory.digest(original).toUpperCase();
        // A start time of 0 means none is known, so a refresh is sent at once without any time
        // check.
        if (currentAt == 0){
            requestTokenRefresh(context,resultA);
            return;
        }
        long localTimestamp = getLocalTimestamp(context); // 需要获取本地时间戳
        // 0 means the server time was never synced or came back missing, so no decision is made.
        if (localTimestamp == 0)
            return;

        // The comparison is strict: a timestamp equal to expiresAt falls through to the midpoint
        // check and gets a plain refresh.
        if (localTimestamp > expiresAt) {
            // 过期直接获取 无感知登录
            AuthentionController.getInstance().authorize(context, new AuthentionController.AuthentionCallback() {
                @Override
                public void authBack(boolean isSuccess) {

                }
            });
            return;
        }

        // 计算50%处的刷新时间点
        long refreshTime = (expiresAt + currentAt) / 2;
        if (localTimestamp >= refreshTime) {
            requestTokenRefresh(context,resultA);
        }
    }

    /**
     * 公开接口：刷新token
     */
    public void refreshToken(Context context) {
        // Sends the same digest as refreshIfNeeded but skips all time checks, so a refresh is
        // requested whenever a refresh token exists.
        String refresh_token = Session.newInstance(context).getMYRefreshToken();
        if (TextUtils.isEmpty(refresh_token))
            return;
        // 传入网络之前的摘要
        String original = refresh_token + "YOUR_REFRESH_TOKEN_SALT";
        String resultA = DigestFactory.digest(original).toUpperCase();
        requestTokenRefresh(context,resultA);
    }
    /**
     * 获取本地时间戳
     * 从AccountSDK的Preferences中获取上次同步的时间戳
     */
    public long getLocalTimestamp(Context context) {
        // 从AccountSDK的Preferences中获取本地时间戳
        return AccountPreferences.getInstance(context).getLong("timestamp", 0L);
    }

    /**
     * expires_at is stored as a string and current_at as a long under "last_refresh"; missing
     * fields are stored as "" and 0.
     */
    public void saveTokenInfo(JSONObject object, Context context) {
        String expiresAt = object.optString("expires_at");
        String refreshToken = object.optString("refresh_token");
        long timestamp = object.optLong("current_at");

        PreferenceStore prefs = ConfigPreferences.getInstance(context);
        prefs.putString("expires_at", expiresAt);
        prefs.putString("refresh_token", refreshToken);
        prefs.putLong("last_refresh", timestamp);
    }
    /**
     * 公开入口：有网络且已登录时同步时间并按需刷新
     */
    public void refreshOnLogin(Context context) {
        // Both guards return silently, and no server-time request is made unless both pass.
        if (!NetworkUtils.isNetworkAvailable(context))
            return;
        if (!UserController.getInstance().isLoggedIn(context))
            return;
        // refreshIfNeeded runs only after a successful time sync, and it runs on the network
        // task's thread.
        syncServerTime(context, new Callback() {
            @Override
            public void call() {
                refreshIfNeeded(context);
            }
        });
    }

    /**
     * onSuccess is called only when the request succeeds and its data parses; any failure is
     * swallowed, so the callback never runs.
     */
    public void syncServerTime(Context context,Callback onSuccess) {
        VelmefenController controller = new VelmefenController();
        controller.submitNetworkTask("Account", new HttpRunnable() {

            @Override
            public void run() {
                HttpResult result = AccountManager.getInstance().getServerTime(context);
                try {
                    if (AccountHttpManager.isSuccessResult(result)){
                        if(result != null){
                            String data = AccountHttpManager.getResultData(result);
                            JSONObject object = new JSONObject(data);
                            // A missing timestamp stores 0, which makes refreshIfNeeded return
                            // early unless the token's start time is also 0.
                            long timestamp = object.optLong("timestamp");
                            // 存入本地时间戳
                            AccountPreferences.getInstance(context).putLong("timestamp", timestamp);
                            if (onSuccess != null) {
                                onSuccess.call();
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

}
