/*
 * Shows a banner's web page inside the base browser activity, using the banner type, slot
 * position, share id and image read from the launching intent. The first non-empty page title is
 * saved as shopName and put back on the top bar whenever the secondary web view, mWebViewTwo, is
 * closed, while every non-empty title updates the bar and webTitle. A custom web client turns any
 * URL containing quasalia/login into a native login labelled by banner type. The top-right button
 * records a per-type statistic and then shares, or asks for login when no session exists; back and
 * close deal with the secondary view before the main one.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.LoginHelper;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.quasalia.utils.BannerStatTracker;
import com.talvotix.webclient.WebViewUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.DialogUtil;

import java.util.ArrayList;

/**
 * 首页Banner页面
 */
public class BannerActivity extends BaseBrowerActivity {
    /** 1: 首页banner 2:发现banner 3:Up banner 4:Down banner 5:footbanner 6:full广告 7:Pop广告 8：特价全部*/
    private int bannerType;
    /**
     * Share id from the share_id extra: -1 when extras exist without that key, 0 when the intent
     * has no extras, and copied into the Share built by share().
     */
    private int shareId;
    private String shareImg;
    /**
     * Banner slot from umeng_share_position, default 0; sent with each click statistic and
     * appended to the share label, so bannerType 4 at position 1 gives Downbanner1.
     */
    private int position;
    private static int API = android.os.Build.VERSION.SDK_INT;

    @Override
    protected void initializeData() {
        super.initializeData();
        // Values are read only when extras exist; otherwise the fields keep Java defaults, so
        // bannerType is 0, not 1, and matches none of the per-type branches below.
        if(getIntent() != null){
            if (getIntent().getExtras() != null) {
            	shareImg = getIntent().getStringExtra("share_detail_img");
                shareId = getIntent().getIntExtra("share_id",-1);//分享ID
                bannerType = getIntent().getIntExtra("umeng_banner_type", 1);
                position = getIntent().getIntExtra("umeng_share_position",0);
            }
        }
    }

    @Override
    protected void initializeViews() {
        super.initializeViews();
        // Titles arrive as the page loads; empty ones are ignored so an empty title never
        // overwrites the top bar or the webTitle used for sharing.
        mWebChromeClient.setIwebViewTitle(new IwebViewTitle() {

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                com.orhanobut.logger.Logger.d("title:" + webTitle, new Object[0]);
                if (StringUtil.isNotEmpty(webTitle)) {
                    mTopBarText.setText(webTitle);
                    BannerActivity.this.webTitle = webTitle;
                    // One-shot flag: only the first non-empty title becomes shopName, which back()
                    // and closeClick() restore to the top bar after dropping the secondary view.
                    if (isFirstReceived) {
                        isFirstReceived = false;
                        shopName = webTitle;
                    }
                }
            }

        });
        // The client is swapped in before the first load so a login URL in the initial page is
        // already intercepted.
        mWebViewClient = new MyWebViewClient(this, javaScriptList);
        mWebView.setWebViewClient(mWebViewClient);
        if (StringUtil.isNotEmpty(webLink)) {
			/*更新数据*/
            loadUrl(webLink);
        }
    }
    @Override
    protected void initilizeTopBar() {
        super.initilizeTopBar();
        mIvTopBarRight.setImageResource(R.drawable.btn_share);
        mTopBarRight.setVisibility(View.VISIBLE);
        mTopBarText.setText(shopName);
    }
    @Override
    public void loadUrl(String webLink) {
        // The field is updated only when the network check passes, but the passed link goes to
        // LoadUrlManager either way, so webLink may still hold the previous link.
        if (NetUtil.isNetworkAvailable(this, true)) {
            this.webLink = webLink;
        }
        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView, mLoadingView, webLink);
    }
    @Override
    public void back() {
        // Two-level unwinding: while mWebViewTwo exists its history is walked first, and when none
        // is left it is removed, WebViewUtil.releaseWebView is called and the title and share
        // button are restored; only then is the main view's history walked, with finish once that
        // is empty too.
        if (mWebViewTwo != null) {
            if (mWebViewTwo.canGoBack()) {
                mWebViewTwo.goBack();
                mTopBarClose.setVisibility(View.VISIBLE);
            } else {
                mFramWebview.removeView(mWebViewTwo);
                mWebViewTwo = null;
                mTopBarText.setText(shopName);
                mTopBarRight.setVisibility(View.VISIBLE);
                WebViewUtil.releaseWebView(this);
            }
        } else if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void topRightClick() {
        // The statistic is recorded before share(), so it counts even when login is still needed;
        // a bannerType outside 1 to 8 records nothing yet still shares.
        if (bannerType == 1) {
            BannerStatTracker.trackBannerClick(this, position, "home_banner_fx");//banner分享
        } else if (bannerType == 2) {
            BannerStatTracker.trackBannerClick(this, position, "find_banner_fx");//banner分享
        } else if (bannerType == 3) {
            BannerStatTracker.trackBannerClick(this, position, "up_banner_fx");//up banner分享
        } else if (bannerType == 4) {
            BannerStatTracker.trackBannerClick(this, position, "down_banner_fx");//down banner分享
        } else if (bannerType == 5) {
            BannerStatTracker.trackBannerClick(this, position, "foot_banner_fx");//footbanner分享
        }else if (bannerType == 6) {
            BannerStatTracker.trackBannerClick(this, position, "full_green_ad");//full_green_ad分享
        }else if (bannerType == 7) {
            BannerStatTracker.trackBannerClick(this, position, "dialog_ad");//pop广告分享
        }else if (bannerType == 8) {
            BannerStatTracker.trackBannerClick(this, position, "special_all");//特价全部分享
        }
        share();
    }

    @Override
    public void closeClick() {
        // Unlike back(), this drops the secondary view at once without walking its history, and
        // restores the title only when shopName is non-empty; with no secondary view it finishes.
        if (mWebViewTwo != null) {
            mFramWebview.removeView(mWebViewTwo);
            mWebViewTwo = null;
            mTopBarClose.setVisibility(View.GONE);
            mTopBarRight.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(shopName)) {
                mTopBarText.setText(shopName);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through back() so it follows the same unwinding as the top bar.
        back();
    }

    private void share() {
        boolean isLogin = Session.newInstance(this).isLogin();
        if (isLogin) {
            // The label is a fixed prefix plus position, e.g. bannerType 3 with position 2 gives
            // Upbanner2; any other type leaves it empty.
            String umengBannerType = "";
            if (bannerType == 1) {
                umengBannerType = "首页banner" + position;
            } else if (bannerType == 2) {
                umengBannerType = "发现banner" + position;
            } else if (bannerType == 3) {
                umengBannerType = "Upbanner" + position;
            } else if (bannerType == 4) {
                umengBannerType = "Downbanner" + position;
            } else if (bannerType == 5) {
                umengBannerType = "FootBanner" + position;
            }else if (bannerType == 6) {
                umengBannerType = "FullGreenAd" + position;
            }else if (bannerType == 7) {
                umengBannerType = "PopAd" + position;
            }else if (bannerType == 8) {
                umengBannerType = "SpecialAll" + position;
            }
            Share share = new Share();
            // Only the title, taken from the latest page title, and shareId vary between shares;
            // the remaining fields are fixed text.
            share.shareTitle = webTitle;
            share.shareContent = "好东西一定要分享哦~ http://m.rebate.example";
            share.shareUrl = "http://m.rebate.example";
            share.shareWeiboContent = "好东西一定要分享哦~ http://m.rebate.example";
            share.shareImageUrl = "http://cdn.rebate.example/images/icon-logo-share.png";
            share.shareId = shareId;
            LoginHelper.share(this, share, umengBannerType);
        } else {
        	// Without a session nothing is shared; the login screen is opened with 分享 as its
        	// source label.
        	LoginHelper.login(this, true, 0, "umeng_come_from","分享",null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_CANCELED){
            return;
        }
        // When the returned data carries if_login true, the stored webLink is reloaded through
        // loadUrlWithToken.
        if (data != null) {
            boolean if_login = data.getBooleanExtra("if_login", false);
            if (if_login) {
                loadUrlWithToken(webLink);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // DialogUtil.loadingDialog is one static dialog; dismissing it here stops a dialog left
        // showing by this screen from outliving the activity.
        if ((DialogUtil.loadingDialog != null) && DialogUtil.loadingDialog.isShowing()) {
            DialogUtil.loadingDialog.dismiss();
        }
    }
    /**
     * Shared with the anonymous title callback above; it is set false once and not reset here.
     */
    boolean isFirstReceived = true;
    /**
     * Null until the first non-empty page title arrives.
     */
    String shopName;
    /**
     * Catches the login URL at two points: shouldOverrideUrlLoading for navigations made by the
     * page, and onPageStarted for loads that skip that callback, such as ones the app starts with
     * loadUrl.
     */
    private class MyWebViewClient extends BaseWebViewClient {
        private String[] urls = {""};

        public MyWebViewClient(Activity activity, ArrayList<? extends WebAdJsInfo> javaScriptList) {
            super(activity, javaScriptList);
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A matching URL is consumed by returning true even when bannerType is outside 1 to 8
            // and no login starts; other URLs are logged and left to the base client.
            boolean isRedirect = false;
            if (url.contains("quasalia/login")) {
                if (bannerType == 1) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","首页banner",null);
                } else if (bannerType == 2) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","发现banner",null);
                } else if (bannerType == 3) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","Upbanner",null);
                } else if (bannerType == 4) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","Downbanner",null);
                } else if (bannerType == 5) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "Footbanner",null);
                }else if (bannerType == 6) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "FullGreenAd",null);
                }else if (bannerType == 7) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "PopAd",null);
                }else if (bannerType == 8) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "SpecialAll",null);
                }
                isRedirect = true;
            } else {
                com.orhanobut.logger.Logger.d("url:" + url, new Object[0]);
                isRedirect = super.shouldOverrideUrlLoading(view, url);
            }
            return isRedirect;
        }

        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            com.orhanobut.logger.Logger.d("url:" + url, new Object[0]);
            if (url.contains("quasalia/login")) {
                // stopLoading halts the login page before it renders; super.onPageStarted still
                // runs afterwards for every URL.
                view.stopLoading();
                if (bannerType == 1) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "首页banner",null);
                } else if (bannerType == 2) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "发现banner",null);
                } else if (bannerType == 3) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "Upbanner",null);
                } else if (bannerType == 4) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "Downbanner",null);
                } else if (bannerType == 5) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "Footbanner",null);
                }else if (bannerType == 6) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from", "FullGreenAd",null);
                }else if (bannerType == 7) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","PopAd",null);
                }else if (bannerType == 8) {
                    LoginHelper.login(BannerActivity.this, false, 0, "umeng_come_from","SpecialAll",null);
                }
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    protected void prepareData() {
    }
}
