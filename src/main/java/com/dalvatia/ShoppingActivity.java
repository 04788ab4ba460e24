/*
 * Hosts a shopping web page whose loads all go through WebAdManager with the shared adInfo, and
 * sends some page links to native screens instead. initWebView installs ShoppingWebViewClient and
 * then loads the starting url. That client sends login links to the login flow, opens detail links
 * as a native detail page, and injects a script after each page finishes. Back and close act first
 * on childWebView when one is open, and finish the activity otherwise. A login result reloads the
 * page with a url built from the saved user id and session id.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.config.ApiConfig;
import com.quasalia.config.DeviceInfo;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.AppConfig;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.WebAdManager;

import java.util.ArrayList;

/**
 * 购物专区
 *
 */
public class ShoppingActivity extends WebPageActivity {

    @Override
    protected void initWebView() {
        super.initWebView();
        // The client is created after super.initWebView() so it replaces whatever client the base
        // set, and before the first load so that it sees that load.
        webClient = new ShoppingWebViewClient(this, adJsInfos);
        webView.setWebViewClient(webClient);
        if (StringUtil.isNotEmpty(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onReload() {
        adInfo.reset();
        loadUrl(adInfo.getWebViewUrl());
    }

    @Override
    public void loadUrl(String url) {
        // An empty url does not overwrite the stored url, but it is still passed to WebAdManager
        // unchanged.
        if (StringUtil.isNotEmpty(url)) {
            this.url = url;
        }
        WebAdManager.getInstance(getApplicationContext()).load(webView, adInfo, url);
    }

    @Override
    public void onBack() {
        // Back unwinds the child page step by step: first its history, then the child view itself;
        // the activity finishes only when no child is open.
        if (childWebView != null) {
            if (childWebView.canGoBack()) {
                childWebView.goBack();
                navBar.setVisibility(View.VISIBLE);
            } else {
                container.removeView(childWebView);
                childWebView = null;
                KeyboardUtil.hide(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClose() {
        if (childWebView != null) {
            container.removeView(childWebView);
            childWebView = null;
            navBar.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result code of 0 that carries if_login=true triggers the reload with the
        // logged-in user id and session id.
        if (resultCode == 0) {
            if (intent != null) {
                boolean ifLogin = intent.getBooleanExtra("if_login", false);
                if (ifLogin) {
                    loadUrl(ApiConfig.getInstance().buildUrl(UserPrefs.getInstance(this).getUserId(), UserPrefs.getInstance(this).getSessionId()));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 购物专区客户端
     *
     */
    private class ShoppingWebViewClient extends BaseWebViewClient {

        public ShoppingWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfos) {
            super(activity, jsInfos, ShoppingActivity.this.adInfo);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String userLoginUrl = "shopsite/login";
            String zeroBuyUrl = "/zhide/detailandroid?id=";
            // Returning true keeps the web view from loading the login or detail link itself; any
            // other url is left to the base client.
            if (url.contains(userLoginUrl)) {
                AccountBindHelper.startLogin(ShoppingActivity.this, false, 0, "umeng_come_from", "网购爆料", null);
                return true;
            } else if (url.contains(zeroBuyUrl)) {
                openDetail(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        private void openDetail(String url) {
            // Takes everything after the first '='. For example, '.../zhide/detailandroid?id=123'
            // gives '123'; a url with an earlier '=' gives a longer tail.
            String str = url.substring(url.indexOf("=") + 1, url.length());
            AccountBindHelper.openDetailPage(ShoppingActivity.this, 3, str, "", AppConfig.getInstance().getChannelId());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // On SDK versions below 11 the detail link is also caught at page start; it is opened
            // natively and then popped off the main web view's history.
            if (url.contains("/zhide/detailandroid?id=") && DeviceInfo.sdkVersion < 11) {
                openDetail(url);
                ShoppingActivity.this.webView.goBack();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // The injected script starts a 100 ms interval. On pages from one host it removes divs
            // around close links and the download banners and resets the body padding. On any page
            // it removes the element with id J_BottomSmartBanner.
            view.loadUrl("javascript:" +
                    "homeAdTimer=setInterval(function(){" +
                    "if(location.href.indexOf('h5.m.taobao.com')>0){$('a').each(function() {if ($(this).attr('id').match('-close')) {$(this).parents('div').remove();$('body').css({'padding-top':0});}});$('.native-entrance,.download-adv').remove();}" +
                    "var tmallHomeAd =document.getElementById('J_BottomSmartBanner');" +
                    "if(tmallHomeAd){tmallHomeAd.parentNode.removeChild(tmallHomeAd);}},100);");
        }
    }
}
