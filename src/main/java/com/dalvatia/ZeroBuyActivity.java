/*
 * Shows the 0元抢 web page with a share button, and turns the page's share links into a native
 * share. initData reads the share extras and creates shareDialog. initWebView shows the share
 * button, installs ZeroBuyWebViewClient and loads url with or without ads, as loadWithAd decides.
 * A caught share link or onRefresh calls fetchShareProduct. It requests product JSON from one of
 * two hosts, chosen by url, then fills the reused share object and passes it to OAuthHelper. The
 * progress dialog is dismissed on back, on resume and on destroy.
 */
package com.dalvatia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.LingyuanqiangEntity;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.entity.ZeroProduct;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.HttpManager;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LogUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.UserPrefs;
import com.quasalia.utils.oauth.OAuthHelper;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 0元抢界面
 *
 */
public class ZeroBuyActivity extends WebPageActivity {

    /**
     * Set from the share_detail_img extra, then replaced by the fetched product image on each
     * successful fetch.
     */
    private String shareImageUrl;

    private int shareId;

    /**
     * Progress dialog shown while a share is under way. It is created in initData, so it is null
     * before that runs.
     */
    private Dialog shareDialog;

    /**
     * 分享banner类型
     */
    private int bannerType;

    /**
     * 分享banner的位置
     */
    private int sharePosition;

    /**
     * 分享
     */
    private Share share = new Share();


    @Override
    public void onBack() {
        // The dialog is dismissed before navigating, so it does not stay over the previous page or
        // a finishing activity.
        if (shareDialog != null && shareDialog.isShowing())
            shareDialog.dismiss();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh here starts a share; it does not reload the page.
        fetchShareProduct();
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageDrawable(DrawableUtil.get(this, R.drawable.btn_share));
        webClient = new ZeroBuyWebViewClient(this, adJsInfos);
        webView.setWebViewClient(webClient);
        if (StringUtil.isNotEmpty(url)) {
            // loadWithAd picks the ad-wrapped load or the plain one; an empty url loads nothing.
            if (loadWithAd) {
                loadUrlWithAd(url);
            } else {
                loadUrl(url);
            }
        }
    }

    /**
     * 0元购物客户端
     *
     */
    private class ZeroBuyWebViewClient extends BaseWebViewClient {
        public ZeroBuyWebViewClient(Activity activity, ArrayList<WebAdJsInfo> jsInfos) {
            super(activity, jsInfos, ZeroBuyActivity.this.adInfo);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String shareUrl = "/my/gotoshare";
            if (url.contains(shareUrl)) {
                // The dialog is shown only while the activity is alive, the dialog exists and it
                // is not already showing. The fetch runs either way, and returning true stops the
                // web view from opening the share link.
                if (!isFinishing() && shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                fetchShareProduct();
                return true;

            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            String shareUrl = "/my/gotoshare";
            // The same share check is repeated at page start, so a share link that begins loading
            // without passing through shouldOverrideUrlLoading still starts the share; that load
            // itself is not stopped.
            if (url.contains(shareUrl)) {
                if (!isFinishing() && shareDialog != null && !shareDialog.isShowing()) {
                    shareDialog.show();
                }
                fetchShareProduct();
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                shareImageUrl = getIntent().getStringExtra("share_detail_img");
                // When the extras exist but a key is missing, these defaults apply: share_id -1,
                // banner type 1, position 0. With no extras at all the fields keep Java's 0 and
                // null.
                shareId = getIntent().getIntExtra("share_id", -1);
                bannerType = getIntent().getIntExtra("umeng_banner_type", 1);
                sharePosition = getIntent().getIntExtra("umeng_share_position", 0);
            }
        }
        // Created whether or not extras were present, so the null checks elsewhere matter only
        // before initData runs.
        shareDialog = DialogUtil.createProgressDialog(this, "正在分享中...", true);
    }

    private void fetchShareProduct() {
        String requestUrl;
        // The request host follows the page: a url containing the shop host queries that host, and
        // any other url queries the mall host.
        if (url.contains("wxfw.shopsite.example")) {
            requestUrl = "http://wxfw.shopsite.example/chaogaofan/LingYuanQiang?zg=2";
        } else {
            requestUrl = "http://wxfw.mallsite.example/chaogaofan/LingYuanQiang?zg=2";
        }

        HttpManager.getInstance().get(this, requestUrl, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);

                StringUtil.logBytes("onSuccess", bytes);
                // Empty or invalid JSON ends the handler with no share and no log. A null
                // ZeroProduct logs the bytes under "onFailure". A null product item does nothing.
                if (StringUtil.isNotEmpty(json) && JsonUtil.isValid(json)) {
                    ZeroProduct zeroProduct = JsonUtil.fromJson(json, ZeroProduct.class);
                    if (zeroProduct != null) {
                        LingyuanqiangEntity product = zeroProduct.getLingyuanqiang();
                        if (product != null) {
                            final int id = product.getId();
                            String shareLink = "";
                            // The link carries the user's union id and the product id on the same
                            // host as the request. For example, union id u1 and id 42 give
                            // '...actlingyuanqiang?shareUnionId=u1&shareProId=42'.
                            if (url.contains("wxfw.shopsite.example")) {
                                shareLink = "http://wxfw.shopsite.example/chaogaofan/actlingyuanqiang?shareUnionId=" + UserPrefs.getInstance(ZeroBuyActivity.this).getUnionId() + "&shareProId=" + id;
                            } else {
                                shareLink = "http://wxfw.mallsite.example/chaogaofan/actlingyuanqiang?shareUnionId=" + UserPrefs.getInstance(ZeroBuyActivity.this).getUnionId() + "&shareProId=" + id;
                            }
                            productTitle = product.getTitle();
                            shareImageUrl = product.getImgUrl();
                            // The one share object is reused for every share. Each successful
                            // fetch overwrites its title, content, image url, link and weibo text.
                            share.shareTitle = "【0元抢】" + productTitle;
                            share.shareContent = "快来帮我砍价，0元即可入手";
                            share.shareImageUrl = shareImageUrl;
                            share.shareUrl = shareLink;
                            share.shareWeiboContent = "快来帮我砍价，0元即可入手" + share.shareUrl;
                            LogUtil.d("share :" + share.shareTitle + share.shareContent + share.shareImageUrl + share.shareUrl + share.shareWeiboContent);

                            OAuthHelper.getInstance(ZeroBuyActivity.this).share(share, 9, new OAuthHelper.ShareResultListener() {
                                @Override
                                public void onResult(String message, int errorCode, Throwable t) {
                                    if (StringUtil.isNotEmpty(message)) {
                                        // An empty result message sends nothing. Otherwise the
                                        // message and error code are posted to the web view's UI
                                        // thread and handed to UIHandler together with this
                                        // activity.
                                        webView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                final Message msg = new Message();
                                                msg.obj = message;
                                                msg.arg1 = errorCode;
                                                UIHandler.sendMessage(msg, ZeroBuyActivity.this);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    } else {
                        StringUtil.logBytes("onFailure", bytes);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                StringUtil.logBytes("onFailure", bytes);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any progress dialog still showing when the activity resumes is cleared here.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }
}
