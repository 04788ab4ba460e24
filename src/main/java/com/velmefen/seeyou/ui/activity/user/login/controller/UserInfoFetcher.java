/*
 * Fetches a user's profile from QQ, Sina Weibo or WeChat with a login token through LoginManager,
 * and fills a ThirdPartyUserInfo from the JSON reply. Each fetcher builds its platform's URL and
 * parameters, picks an avatar URL with its own fallbacks, keeps the raw JSON text in the result,
 * and saves the avatar in ConfigPreferences under the token type. Failures are printed and
 * swallowed, so the fresh ThirdPartyUserInfo is returned unfilled when the request fails or the
 * JSON can't be parsed.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.account.prefs.ConfigPreferences;
import com.velmefen.seeyou.ui.activity.user.login.model.ThirdPartyUserInfo;
import com.velmefen.seeyou.ui.activity.user.login.model.Token;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 获取第三方平台的用户信息
 */
public class UserInfoFetcher {
    /**
     * Token type 1 is Sina, 4 is QQ and 2 is WeChat. Any other type returns an empty ThirdPartyUserInfo
     * without a request.
     */
    public static ThirdPartyUserInfo fetchUserInfo(Context context, Token token) {
        // token must not be null, and its type field alone picks the fetcher.
        ThirdPartyUserInfo info = new ThirdPartyUserInfo();
        if (token.type == 1) {
            info = fetchSinaUserInfo(context, token);
        } else if (token.type == 4) {
            info = fetchQqUserInfo(context, token);
        } else if (token.type == 2) {
            info = fetchWeChatUserInfo(context, token);
        }
        return info;
    }

    /**
     * Token values go into the URL unencoded, and requestWithQuery gets a null query, so only
     * common parameters are added.
     */
    public static ThirdPartyUserInfo fetchQqUserInfo(Context context, Token t) {
        ThirdPartyUserInfo accountData = new ThirdPartyUserInfo();
        StringBuffer url = new StringBuffer();
        url.append("https://graph.qq.com/user/get_user_info?");
        url.append("access_token=" + t.token);
        url.append("&oauth_consumer_key="
                + UserIdentifyHelper.getInstance().getQZONE_CLIENT_ID());
        url.append("&openid=" + t.uid);
        try {
            LoginManager loginManager = new LoginManager(context);
            HttpHelper mHttpHelper = new HttpHelper();
            HttpResult result = loginManager.requestWithQuery(mHttpHelper,
                    url.toString(), null);
            if (HttpResult.isSuccess(result)) {
                String jsonData = result.getResult().toString();
                JSONObject json = new JSONObject(jsonData);
                // A non-zero ret makes the code parse the JSON cached in
                // LoginController.userInfoJson instead. If that is null or invalid, the
                // constructor throws and the unfilled info is returned.
                int ret = json.optInt("ret");
                if (ret != 0) {
                    jsonData = LoginController.getInstance().userInfoJson;
                    json = new JSONObject(jsonData);
                }
                // optString returns an empty string for missing keys, so figureurl_qq_1 is used
                // when figureurl_qq_2 is absent or empty.
                String hd = json.optString("figureurl_qq_2");
                if (StringUtils.isNull(hd)) {
                    hd = json.optString("figureurl_qq_1");
                }
                accountData.userId = json.optString("nickname");
                accountData.accessToken = hd;
                accountData.nickname = jsonData;
                // 将头像的url保存在本地
                ConfigPreferences.getInstance(context).setAvatarThird(t.type,
                        hd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountData;
    }

    /**
     * source, uid and access_token are sent as encoded pairs through requestWithPairs.
     */
    public static ThirdPartyUserInfo fetchSinaUserInfo(Context context, Token t) {
        ThirdPartyUserInfo mAccountData = new ThirdPartyUserInfo();
        String urlString = "https://api.weibo.com/2/users/show.json";
        List<BasicNameValuePair> httpparams = new ArrayList<BasicNameValuePair>();
        httpparams.add(new BasicNameValuePair("source",
                UserIdentifyHelper.getInstance().getSINA_APPKEY()));
        httpparams.add(new BasicNameValuePair("uid", t.uid));
        httpparams.add(new BasicNameValuePair("access_token", t.token));
        try {
            LoginManager loginManager = new LoginManager(context);
            HttpHelper mHttpHelper = new HttpHelper();
            HttpResult result = loginManager.requestWithPairs(mHttpHelper,
                    urlString, httpparams, t.token);
            if (HttpResult.isSuccess(result)) {
                String jsonData = result.getResult().toString();
                JSONObject json = new JSONObject(jsonData);
                // The avatar falls back from avatar_hd to avatar_large to profile_image_url, and
                // can still end up empty when all three are missing.
                String hd = json.optString("avatar_hd");
                if (StringUtils.isNull(hd)) {
                    hd = json.optString("avatar_large");
                }
                if (StringUtils.isNull(hd)) {
                    hd = json.optString("profile_image_url");
                }
                mAccountData.userId = json.optString("name");
                mAccountData.accessToken = hd;
                mAccountData.nickname = jsonData;
                // 将头像的url保存在本地
                ConfigPreferences.getInstance(context).setAvatarThird(t.type,
                        hd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAccountData;
    }

    /**
     * There is no avatar fallback here: headimgurl is stored even when empty, and lang=zh_CN is
     * sent along with openid and access_token.
     */
    public static ThirdPartyUserInfo fetchWeChatUserInfo(Context context, Token t) {
        ThirdPartyUserInfo mAccountData = new ThirdPartyUserInfo();
        String urlString = "https://api.weixin.qq.com/sns/userinfo";
        List<BasicNameValuePair> httpparams = new ArrayList<BasicNameValuePair>();
        httpparams.add(new BasicNameValuePair("openid", t.uid));
        httpparams.add(new BasicNameValuePair("access_token", t.token));
        httpparams.add(new BasicNameValuePair("lang", "zh_CN"));
        try {
            LoginManager loginManager = new LoginManager(context);
            HttpHelper mHttpHelper = new HttpHelper();
            HttpResult result = loginManager.requestWithPairs(mHttpHelper,
                    urlString, httpparams, t.token);
            if (HttpResult.isSuccess(result)) {
                String jsonData = result.getResult().toString();
                JSONObject json = new JSONObject(jsonData);
                String hd = json.optString("headimgurl");
                mAccountData.userId = json.optString("nickname");
                mAccountData.accessToken = hd;
                mAccountData.nickname = jsonData;
                // 将头像的url保存在本地
                ConfigPreferences.getInstance(context).setAvatarThird(t.type,
                        hd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAccountData;
    }

}
