/*
 * Hosts an invite page in the shared browser screen and turns certain page URLs into native
 * actions. When a page starts loading, a URL with an invite copy path and a txt parameter has its
 * decoded text copied to the clipboard, followed by a toast. Link clicks to the invite path with
 * one of four channer values start a share through ShareSdkUtils instead of loading the link. The
 * share uses a fixed title, content and image, plus a link built by GendanManager. Caching is off
 * and the top-right button is hidden.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.utils.SoftInputUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.library.util.LogUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 增加积分
 */

public class ZenJiFenActivity extends BaseBrowerActivity{

    private Session mSession;
    /**
     * Holds the ShareSdkUtils instance from the last share call.
     */
    private ShareSdkUtils shareSdkUtils;

    @Override
    public void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                SoftInputUtils.hideSoftInput(this);
            } else
                finish();
        } else {
            finish();
        }
    }

    @Override
    public void closeClick() {
        finish();
    }

    @Override
    protected void initializeData() {
        super.initializeData();
        mSession = Session.getInstance();
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        if (enterType != 0) {
            if(bottomMenuDialog != null){
                bottomMenuDialog.showMenuByType(enterType, mTopBarRight, mTopBarTextRight);
            }
        }
        // The button is hidden after the menu setup, so it stays hidden whatever enterType is.
        mTopBarRight.setVisibility(View.GONE);
        // Passes null for the javascript list, where TiXianActivity passes its javaScriptList.
        mWebViewClient = new MyWebViewClient(this, null);
        mWebViewClient.setIsFinishSelf(isFinishSelf);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebView.setWebViewClient(mWebViewClient);
        // LOAD_NO_CACHE makes every load go to the network.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (TextFormatUtils.isValidText(webLink))
            loadUrl(webLink);
    }

    @Override
    public void topRightClick() {
        defaultClickTopRightBtnLogic();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(Activity context,
                               ArrayList<WebAdJsInfo> javaScriptList) {
            super(context, javaScriptList, ZenJiFenActivity.this.mLoadingView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("url:" + url);
            if(!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("url:" + url);
            // Everything after 'txt=' is taken as the text, including any later parameters; for
            // example, '.../invite?copy&txt=a%20b' copies 'a b'.
            if(url != null && url.contains("/invite?copy")) {// 内接复制口令
                if(url.contains("txt=")) {
                    int txtIndex = url.indexOf("txt=");
                    if(( txtIndex+4 ) > 0) {
                        String copyStr = url.substring(txtIndex + 4, url.length());
                        try {
                            // URLDecoder.decode also turns '+' into a space; a malformed escape
                            // throws IllegalArgumentException, which is only logged, so neither
                            // the copy nor the toast happens.
                            StringUtils.copy(URLDecoder.decode(copyStr), ZenJiFenActivity.this);
                            ToastUtil.getInstance(ZenJiFenActivity.this).showShort("复制成功");
                        } catch (IllegalArgumentException e) {
                            LogUtil.d("decode:" + e.getMessage());
                        }
                    }
                }
            }
            // The copy check runs before the base client handles the page start.
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each channer value maps to a channel id passed to share, and returning true keeps
            // the WebView from loading the link.
            if(url.contains("/faxian/invitea280?channer=friend")
            ) {
                share(9);
                return true;
            }
            if(url.contains("/faxian/invitea280?channer=weixin")
            ) {
                share(7);
                return true;
            }
            if(url.contains("/faxian/invitea280?channer=Qzone")// QQ空间
            ) {
                share(8);
                return true;
            }
            if(url.contains("/faxian/invitea280?channer=sina")// 新浪微博
            ) {
                share(3);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected void prepareData() {

    }

    /**
     * 分享
     */
    private void share(int channelid) {
        // Returns without sharing when BaseUtil.isFastClick(1000) reports a repeat click.
        if (BaseUtil.isFastClick(1000))
            return;

        Share share = new Share();
        share.shareTitle= "hi，给你发红包啦，点击即可领取6元红包~";
        share.shareContent= "这是给新用户的大礼，快来领取吧~";
        // The share link comes from GendanManager, built from the base invite URL with an empty
        // first argument.
        share.shareUrl= GendanManager.getInstance(this).getGendanUrlWithUserId("","http://share.example/invite/shareinvite");
        // The Weibo text is the plain content with the share URL appended.
        share.shareWeiboContent= "这是给新用户的大礼，快来领取吧~"+share.shareUrl;
        share.shareImageUrl = QuasaliaApiUrls.getInstance2().getHtmlInviteShareLogo();
        // 开始分享
        startProgress();
        shareSdkUtils = ShareSdkUtils.getInstance();
        shareSdkUtils.sendShare(share, channelid, new SendCallBack(ZenJiFenActivity.this));
    }
}
