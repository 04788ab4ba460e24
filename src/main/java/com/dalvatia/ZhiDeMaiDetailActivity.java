/*
 * Shows a deal-detail web page with a share action in the title bar. initData reads the share
 * title, image, id, type and position from the intent. initWebView keeps shareTitle in step with
 * page titles and installs ZhiDeMaiWebViewClient, which sends login, image, baoliao and off-site
 * links to native screens or a child web view. onRefresh logs a tracking event for shareType and
 * then calls prepareShare. prepareShare needs a logged-in user; it normalizes the detail url,
 * picks a stat label and runs doShare. Back and close unwind childWebView first, then the main
 * history, before finishing.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.config.DeviceInfo;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AccountBindHelper;
import com.quasalia.utils.BannerJumpManager;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.LoginTrackUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;

import java.util.ArrayList;

/**
 * 优惠详情界面
 *
 */
public class ZhiDeMaiDetailActivity extends WebPageActivity {


    private String shareImageUrl;

    /**
     * Starts as the share_detail_title extra and is replaced by each non-empty page title that the
     * title listener receives.
     */
    private String shareTitle;

    private int shareId;

    /**
     * 分享类型
     */
    private int shareType;

    /**
     * 分享位置
     */
    private int sharePosition;

    /**
     * 统计标签
     */
    String statLabel = "";

    /**
     * 分享
     */
    private Share share;

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                shareTitle = getIntent().getStringExtra("share_detail_title");
                shareImageUrl = getIntent().getStringExtra("share_detail_img");
                String id = getIntent().getStringExtra("share_id");
                if (StringUtil.isNotEmpty(id)) {
                    // The id arrives as a string and is trimmed; a non-numeric value makes
                    // parseInt throw NumberFormatException. With no id, shareId stays 0.
                    shareId = Integer.parseInt(id.trim());
                }
                shareType = getIntent().getIntExtra("umeng_share_type", 1);
                sharePosition = getIntent().getIntExtra("umeng_share_position", 0);
                LogUtil.d("shopLink:" + url);
            }
        }
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        webHelper.setTitleListener(new TitleListener() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                LogUtil.d("title:" + title);
                if (StringUtil.isNotEmpty(title)) {
                    shareTitle = title;
                }
            }
        });
        webClient = new ZhiDeMaiWebViewClient(this, adJsInfos);
        webView.setWebViewClient(webClient);
        if (StringUtil.isNotEmpty(url)) {
            loadUrl(url);
        }
    }

    private class ZhiDeMaiWebViewClient extends BaseWebViewClient {
        /**
         * 图片url
         */
        private String[] imageUrls = {""};

        public ZhiDeMaiWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfos) {
            super(activity, jsInfos, ZhiDeMaiDetailActivity.this.adInfo);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String userLoginUrl = "shopsite/login";
            String baoliaoUrl = "zdm.shopsite.example/baoliao";
            String imageBaiUrl = "image.shopsite.example";
            // Order matters here: the image and baoliao urls both contain 'shopsite', so they are
            // tested before the final 'shopsite' check. Login is tested first of all.
            if (url.contains(userLoginUrl)) {
                AccountBindHelper.startLogin(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
                return true;
            } else if (url.contains(imageBaiUrl)) {
                // The single-slot array is reused; each image click puts its url in slot 0 before
                // the image viewer opens.
                imageUrls[0] = url;
                AccountBindHelper.openImages(ZhiDeMaiDetailActivity.this, 1, imageUrls);
                return true;
            } else if (url.contains(baoliaoUrl)) {
                // Logged-in users go to baoliao, and others are sent to login. The link is
                // consumed either way.
                if (UserPrefs.getInstance(ZhiDeMaiDetailActivity.this).isLogin()) {
                    AccountBindHelper.openBaoliao(ZhiDeMaiDetailActivity.this);
                } else {
                    AccountBindHelper.startLogin(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
                }

                return true;
            } else {
                LogUtil.d("url:" + url);
                // Any url without 'shopsite' opens in a child web view with a fresh
                // BaseWebViewClient; shopsite urls go to the base handling.
                if (!url.contains("shopsite")) {
                    ZhiDeMaiDetailActivity.this.openWithClient(url, new BaseWebViewClient(ZhiDeMaiDetailActivity.this, ZhiDeMaiDetailActivity.this.adJsInfos, ZhiDeMaiDetailActivity.this.adInfo));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("url:" + url);
            super.onPageStarted(view, url, favicon);
            // On SDK versions below 11 the login and off-site routing is repeated at page start.
            // The off-site page is also popped from the main view's history, but a login url is
            // not.
            if (DeviceInfo.sdkVersion < 11) {
                String loginUrl = "shopsite/login";
                if (url.contains(loginUrl)) {
                    AccountBindHelper.startLogin(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
                }
                if (!url.contains("shopsite")) {
                    ZhiDeMaiDetailActivity.this.openWithClient(url, new BaseWebViewClient(ZhiDeMaiDetailActivity.this, ZhiDeMaiDetailActivity.this.adJsInfos, ZhiDeMaiDetailActivity.this.adInfo));
                    ZhiDeMaiDetailActivity.this.webView.goBack();
                }
            }
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("分享");
        titleText.setText("优惠详情");
    }

    /**
     * 准备分享
     */
    private void prepareShare() {
        // A user who is not logged in is sent to the login screen and nothing is shared; the share
        // has to be started again afterwards.
        if (UserPrefs.getInstance(this).isLogin()) {
            if ((StringUtil.isNotEmpty(url) && url.contains("http://m.shopsite.example/zhide/detailandroid"))) {
                url = "http://m.shopsite.example/zhide/detailandroid?id=" + shareId;
            }
            statLabel = "";
            // The label is a banner name plus the position; for example, shareType 2 with position
            // 3 gives '发现banner3'. Types outside 1 to 8 leave it empty.
            if (shareType == 1) {
                statLabel = "首页banner" + sharePosition;
            } else if (shareType == 2) {
                statLabel = "发现banner" + sharePosition;
            } else if (shareType == 3) {
                statLabel = "Upbanner" + sharePosition;
            } else if (shareType == 4) {
                statLabel = "Downbanner" + sharePosition;
            } else if (shareType == 5) {
                statLabel = "FootBanner" + sharePosition;
            } else if (shareType == 6) {
                statLabel = "FullGreenAd" + sharePosition;
            } else if (shareType == 7) {
                statLabel = "PopAd" + sharePosition;
            } else if (shareType == 8) {
                statLabel = "SpecialAll" + sharePosition;
            }
            doShare();
        } else {
            AccountBindHelper.startLogin(this, false, 0, null, null, null);
        }

    }

    private void doShare() {
        if (share == null) {
            share = new Share();
        }
        share.shareTitle = "我发现了一条超值的网购信息，好东西一定要分享哦~ ";
        share.shareImageUrl = shareImageUrl;
        // This value is replaced on the next line by the url resolved through BannerJumpManager
        // with an empty first argument.
        share.shareUrl = url;
        share.shareUrl = BannerJumpManager.getInstance(this).resolveUrl("", url);

        // Content is the title, a space and the resolved link, and the weibo text reuses it. A
        // null shareTitle appears as 'null'.
        share.shareContent = shareTitle + " " + share.shareUrl;
        share.shareWeiboContent = share.shareContent;
        share.shareId = shareId;
        LogUtil.d("shopLink:" + url);
        // With no shareHelper the share is dropped after share has been filled.
        if (shareHelper != null) {
            shareHelper.share(share, statLabel, null, null);
        }
    }

    @Override
    public void onBack() {
        // Three levels are unwound in turn: the child's history, then the child itself (restoring
        // shareButton), then the main web view's history. Only after that does back finish.
        if (childWebView != null) {
            if (childWebView.canGoBack()) {
                childWebView.goBack();
                navBar.setVisibility(View.VISIBLE);
            } else {
                container.removeView(childWebView);
                childWebView = null;
                shareButton.setVisibility(View.VISIBLE);
                KeyboardUtil.hide(this);
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
            navBar.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // shareType values 1 to 8 pick a tracking event here and a stat label in prepareShare;
        // other values pick neither. The event is logged before the login check, so it is recorded
        // even when the user is sent to login.
        if (shareType == 1) {
            LoginTrackUtil.track(this, sharePosition, "home_banner_fx");
        } else if (shareType == 2) {
            LoginTrackUtil.track(this, sharePosition, "find_banner_fx");
        } else if (shareType == 3) {
            LoginTrackUtil.track(this, sharePosition, "up_banner_fx");
        } else if (shareType == 4) {
            LoginTrackUtil.track(this, sharePosition, "down_banner_fx");
        } else if (shareType == 5) {
            LoginTrackUtil.track(this, sharePosition, "foot_banner_fx");
        } else if (shareType == 6) {
            LoginTrackUtil.track(this, sharePosition, "full_green_ad");
        } else if (shareType == 7) {
            LoginTrackUtil.track(this, sharePosition, "dialog_ad");
        } else if (shareType == 8) {
            LoginTrackUtil.track(this, sharePosition, "special_all");
        }
        prepareShare();
    }

    @Override
    public void onClose() {
        // Close drops the whole child view at once, skipping its history, and finishes the
        // activity when no child is open.
        if (childWebView != null) {
            container.removeView(childWebView);
            childWebView = null;
            navBar.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == 0) {
            if (intent != null) {
                boolean ifLogin = intent.getBooleanExtra("if_login", false);
                if (ifLogin) {
                    UserPrefs userPrefs = UserPrefs.getInstance(this);
                    userPrefs.getUnionId();
                    userPrefs.getUserId();
                    userPrefs.getSessionId();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
