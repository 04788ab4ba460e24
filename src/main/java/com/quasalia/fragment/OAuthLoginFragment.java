/*
 * Runs an OAuth authorization-code login inside a WebView: the auth client supplies the authorize
 * URL, and page loads are watched for the callback path to read its code parameter. The first
 * callback starts TokenThread, which runs requestAccessToken off the main thread. That method
 * posts the code with the app credentials to the token endpoint, stores the tokens on the
 * application and broadcasts a User on the login action. Credentials come from the stored configs
 * when both key and secret are non-empty, and from AppConfig defaults otherwise.
 */
package com.quasalia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.TbConfigs;
import com.quasalia.entity.User;
import com.quasalia.taobao.AccessToken;
import com.quasalia.taobao.RefreshToken;
import com.quasalia.taobao.TaobaoAuthClient;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.taobao.api.internal.util.WebUtils;
import com.wbtech.ums.UmsAgent;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLoginFragment  extends Fragment {
    private WebView webView;
    private AuthWebViewClient webViewClient;
    private TaobaoAuthClient taobaoAuth;
    private String authCode;
    /**
     * Created once in the constructor; a Thread can be started only once, so onPageStarted guards
     * its start.
     */
    private TokenThread tokenThread;
    /**
     * Set after the start so that later callback loads do not start the thread again.
     */
    private boolean tokenRequested = false;
    private FragmentManager fragmentManager;


    public OAuthLoginFragment() {
        tokenThread = new TokenThread();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the layout's root element are not
        // applied.
        View rootView = (View) LayoutInflater.from(getActivity()).inflate(R.layout.taobao_login, null);
        fragmentManager =  getFragmentManager();
        webView = (WebView)rootView.findViewById(R.id.tb_login_oauth_wv);

        // Enable javascript
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A wide viewport with overview mode fits the loaded page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Setup web view client
        webView.requestFocus();
        webViewClient = new AuthWebViewClient();
        webView.setWebViewClient(webViewClient);

        String androidKey = "";
        String androidSecret = "";
        TbConfigs configs = UserPrefs.getInstance(getContext()).getTbConfigs();
        // Stored values are used only as a pair; if either is empty both defaults are used, so a
        // stored key is never paired with a default secret.
        if (configs != null && StringUtil.isNotEmpty(configs.getAndroidKey()) && StringUtil.isNotEmpty(configs.getAndroidSecret())) {
            androidKey = configs.getAndroidKey();
            androidSecret = configs.getAndroidSecret();
        } else {
            androidKey = AppConfig.getInstance().getDefaultAppKey();
            androidSecret = AppConfig.getInstance().getDefaultAppSecret();
        }
        // init runs before getInstance, which looks the client up by the same key.
        TaobaoAuthClient.init(getActivity().getApplicationContext(), androidKey, androidSecret, "");
        taobaoAuth = TaobaoAuthClient.getInstance(androidKey);
        webView.loadUrl(taobaoAuth.getAuthorizeUrl());
        return rootView;
    }


    /** The back key on the login page: the web page steps back when it can; false when it has no page to go back to. */
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Runs on TokenThread and blocks on the POST, with 30000 ms given for both timeouts.
     */
    public void requestAccessToken() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("grant_type", "authorization_code");
        params.put("code", authCode);

        String androidKey = "";
        String androidSecret = "";
        TbConfigs configs = UserPrefs.getInstance(getContext()).getTbConfigs();
        if (configs != null && StringUtil.isNotEmpty(configs.getAndroidKey()) && StringUtil.isNotEmpty(configs.getAndroidSecret())) {
            androidKey = configs.getAndroidKey();
            androidSecret = configs.getAndroidSecret();
        } else {
            androidKey = AppConfig.getInstance().getDefaultAppKey();
            androidSecret = AppConfig.getInstance().getDefaultAppSecret();
        }
        params.put("client_id", androidKey);
        params.put("client_secret", androidSecret);
        params.put("redirect_uri", "");
        params.put("scope", "item");
        params.put("view", "");
        params.put("state", "1212");
        try {
            String json = WebUtils.doPost("https://oauth.taobao.com/token", params, 30000, 30000);
            JSONObject tokenJson = new JSONObject(json);

            String refreshTokenUrl = "https://eco.taobao.com/router/rest?access_token="+tokenJson.getString("access_token")+"&method=taobao.user.buyer.get&v=2.0&fields=user_id,nick,sex,birthday,avatar,vip_info&format=json";

            // Tokens are saved before the user check, so they are kept even when the host activity
            // is then finished.
            this.saveAccessToken(tokenJson);

            String userName = tokenJson.getString("");
            long userId = tokenJson.getLong("");

            LogUtil.debug("userId："+userId);
            LogUtil.debug("userName："+userName);
            // A missing name or a zero id finishes the host activity without broadcasting.
            if(!StringUtil.isNotEmpty(userName) || userId == 0)
            {
                getActivity().finish();
                return;
            }

            if(StringUtil.isNotEmpty(userName)) {
                // The one-argument URLDecoder.decode uses the platform default charset.
                String decodeUserName = URLDecoder.decode(userName);
                User user = new User();
                user.setUserId(userId + "");
                user.setUserName(decodeUserName);
                Intent intent = new Intent(AppConfig.getInstance().getLoginBroadcastAction());
                intent.putExtra("user", user);
                getActivity().sendBroadcast(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The start date is taken now, so expiry is counted from the save. A missing key throws before
     * setAccessToken, leaving the application's token unchanged.
     */
    private void saveAccessToken(JSONObject json)
    {
        try
        {
            RefreshToken refreshToken = new RefreshToken();
            refreshToken.setValue(json.getString("refresh_token"));
            refreshToken.setReExpiresIn(json.getLong("re_expires_in"));

            AccessToken accessToken = new AccessToken();
            accessToken.setValue(json.getString("access_token"));
            accessToken.setExpiresIn(json.getLong("expires_in"));

            accessToken.setStartDate(new Date());
            accessToken.setUserId(json.getLong(""));
            accessToken.setUserName("");
            accessToken.setTokenType(json.getString("token_type"));
            accessToken.setRefreshToken(refreshToken);

            QuasaliaApplication.getInstance().setAccessToken(accessToken);
        }
        catch(JSONException ex)
        {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            AnalyticsUtil.onPause(getActivity());
            UmsAgent.b(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            AnalyticsUtil.onResume(getActivity());
            UmsAgent.c(getActivity(), getClass().getSimpleName());
        }
    }

    /**
     * An inner class, so run can call the enclosing fragment's requestAccessToken.
     */
    class TokenThread extends Thread {
        @Override
        public void run() {
            requestAccessToken();
        }
    }

    private class AuthWebViewClient extends WebViewClient {

        /**
         * Every navigation is loaded in this WebView instead of being handed elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (url.contains("") && url.contains("/topcontainer/oauth2_callback_wap.jsp")) {
                // The code is read with Uri.getQueryParameter, which decodes it.
                String code = Uri.parse(url).getQueryParameter("code");

                authCode = code;
                //启动token请求线程
                if (tokenThread != null && !(tokenThread.isAlive()) && !tokenRequested) {
                    tokenThread.start();
                    tokenRequested = true;
                }
                // Loading stops so the callback page itself is not shown.
                view.stopLoading();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }
}
