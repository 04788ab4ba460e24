/*
 * Keeps one lazily created shared instance that holds the current AccessToken in a field and
 * answers whether it has expired. It also sends two network calls that do not depend on the token.
 * One posts a third-party platform profile to the server. The other fetches the sign status,
 * stores it in Session and posts an event flag for listeners. No call order is required: the token
 * can be set, read or cleared at any time.
 */
package com.quasalia.ui.login;

import android.content.Context;

import com.quasalia.common.ApiConfig;
import com.quasalia.entity.BaseEntry;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.ui.account.taobao.AccessToken;
import com.quasalia.ui.login.api.LoginApi;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class AccessTokenManager {

    private static AccessTokenManager instance;

    private AccessToken accessToken;

    public AccessTokenManager() {

    }

    /**
     * Builds the instance on the first call and returns that same object on later calls, so
     * setAccessToken and getAccessToken act on one shared token.
     */
    public static AccessTokenManager getInstance() {
        if (null == instance) {
            instance = new AccessTokenManager();
        }
        return instance;
    }

    public void setAccessToken(AccessToken token) {
        this.accessToken = token;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void clearAccessToken() {
        this.accessToken = null;
    }

    /**
     * A missing token counts as expired, so this returns true before any setAccessToken and after
     * clearAccessToken; otherwise the token's own isExpire decides.
     */
    public boolean isAccessTokenExpired() {
        boolean isExpire = true;
        if (null != accessToken) {
            isExpire = accessToken.isExpire();
            return isExpire;
        }
        return isExpire;
    }

    /**
     * Returns without sending when userInfo is null or when NetUtil.checkNetwork reports no
     * network. Otherwise it posts the profile fields as form parameters.
     */
    public void uploadPlatformInfo(Context context, PlatFormInfo userInfo) {
        if (null == userInfo) {
            return;
        }
        if (NetUtil.checkNetwork(context, true)) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("UninonId", userInfo.userId);
            requestParams.put("NickName", userInfo.userName);
            requestParams.put("HeadImg", userInfo.userIcon);
            // Maps the sex string to a number: "f" gives 2, "m" gives 1, and anything else,
            // including null, gives 0. For example, a profile with sex "m" is sent with Sex=1.
            int sex = 0;
            if ("f".equals(userInfo.sex)) {
                sex = 2;
            } else if ("m".equals(userInfo.sex)) {
                sex = 1;
            }
            requestParams.put("Sex", sex);
            requestParams.put("SourceFrom", userInfo.platform);
            requestParams.put("Country", userInfo.country);
            requestParams.put("Province", userInfo.province);
            requestParams.put("City", userInfo.city);
            HttpClientUtil.getInstance().post(context, LoginApi.getShared().saveUnionInfoUrl(), requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // The body is decoded with the platform default charset, and it is parsed only
                    // when TextFormatUtils reports the bytes as non-empty.
                    String content = new String(bytes);
                    if (TextFormatUtils.isBytesNotEmpty(bytes)) {
                        BaseEntry baseEntry = JsonUtil.fromJson(content, BaseEntry.class);
                        if (baseEntry != null && baseEntry.getRt() != 1) {
                            baseEntry.getRt();
                        }
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed upload is only logged; nothing is retried and no caller is told.
                    TextFormatUtils.logBytes("onFailure:", bytes);
                }
            });
        }
    }

    /**
     * 刷新打卡状态
     */
    public void refreshSignStatus() {
        // With no logged-in session, no request is made and the stored sign status keeps its
        // earlier value.
        if (!Session.getInstance().isLogin()) {
            return;
        }
        String url = ApiConfig.getInstance().getSignStatusUrl();
        HttpClientUtil.getInstance().get(url, null, new ResponseCallBack() {
            @Override
            public void onSuccess(int statusCode, String content) {
                if (JsonUtil.isJson(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Both the "rt" and "data" keys must be present, but the value of rt is
                        // never checked.
                        if (jsonObject.has("rt") && jsonObject.has("data")) {
                            JSONObject data = jsonObject.optJSONObject("data");
                            // If data is not an object or lacks SignStatus, the session is not
                            // updated and no event is posted.
                            if (data == null || !data.has("SignStatus"))
                                return;
                            // optInt yields 0 when SignStatus is present but not numeric, and that
                            // 0 is then stored.
                            int signStatus = data.optInt("SignStatus");
                            // The event flag is posted only after the session holds the new value,
                            // so listeners that read Session see the updated status.
                            Session.getInstance().setSignStaus(signStatus);
                            //刷新任务tab
                            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_task_tab_img");
                        }
                    } catch (Exception e) {
                        // Bad JSON is printed and swallowed, and the session is left unchanged.
                        e.printStackTrace();
                    }
                }
            }

            // A failed request is ignored, and the last stored sign status stays in place.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

            }
        });
    }
}
