package com.dalvatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ShareResultHelper;
import com.quasalia.common.UrlBuilder;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ChaoGaoFanProductTime;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AnalyticsUtil;
import com.quasalia.utils.ApiRequester;
import com.quasalia.utils.CountdownUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.JsonChecker;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.LoginHelper;
import com.quasalia.utils.MessageShower;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommandStore;
import com.quasalia.utils.ShareManager;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.TextUtil;
import com.talvotix.utils.GendanManager;
import com.quasalia.utils.WebLoader;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.LoadingView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgentJSInterface;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ChaoGaoFanProductActivity extends AbsActivity implements Handler.Callback,
        View.OnClickListener, LoadingView.OnRefreshClickListener {
    /**
     * Built in initializeViews and handed to ShareSdkUtils.sendShare; it forwards each share
     * result to the main thread as a Message whose obj is the text and whose arg1 is the send
     * type.
     */
    protected ShareSdkUtils.ISendCallBack iSendCallBack;
    TextView mTopBarText;
    private WebView mWebView;
    private FrameLayout mFramWebview;
    private View view;
    private ProgressBar mProgress;
    private TextView mTopBarClose;
    private ImageView mTopBarRight;
    private MyWebViewClient mWebViewClient;
    private ParseHtmlContent parseHtmlContent;
    private LoadingView mLoadingView;
    /**
     * Read from bottomTip or forced to 1 for the in-app entry. Only 1 lets
     * submitUseridAndProductId send anything, and 5 changes which share menu layout is built.
     */
    private int enterType;

    private ShareManager mSession;

    BottomMenuNewDialog bottomMenuDialog;

    Share share;
    String webLink;
    String chaoGaoFanUrl;
    /**
     * Defaults to "0" and is reset to "0" wherever an empty brand id is read, so the report and
     * product requests always send some bid value.
     */
    String brandID = "0";
    String webTitle;
    /**
     * Product id used by the status, countdown and report requests. A value from bottomTip can be
     * replaced in initTips by the id of recommand.
     */
    String recommandId;
    Recommand recommand;
    String newUrl;
    ScheduledExecutorService executorService;
    private String sourceMall;
    String encryptionId;
    private double returnPrice;

    private View mIvShareTip;
    /**
     * Milliseconds left on the countdown. The countdown task lowers it by 100 per tick, and
     * initBottomTip sets it to 0 to stop the displayed countdown.
     */
    long currentTime;
    Drawable mblock;
    TextView tvTimePass;
    /**
     * 1 means the bottom bar settings are fetched from the server after each status check, instead
     * of using the bottomTip passed in.
     */
    int selfAchieve;
    String comeFrom;
    BottomTip bottomTip;
    ChaoGaoFanProductTime cgfProductTime;
    /**
     * Required by getProductStatus and getProductTime; when it is empty, both return before
     * sending any request.
     */
    private String sid;
    View mRlProductBar;
    private View mLlQuasalia;
    private TextView tvTipContent;
    private TextView tvRightCopy;
    private ImageView ivRightIcon;
    private ImageView ivLeftIcon;
    private MaterialDialog mDialogOut;
    /**
     * Pieces of the decoded first URL split on "http" and on "https". isRedirect fills them and
     * dealWebViewCanGoBack compares later page URLs against them.
     */
    private String[] strHttp;
    private String[] strHttps;
    /**
     * Set by isRedirect on each loadUrl call. It tells dealWebViewCanGoBack whether the first URL
     * embedded another link or a trackid.
     */
    private boolean isHasRedirect = false;
    private String firstWebLink;
    String nowPrice;
    String nowMaxPrice;
    String yongjinRate;

    /**
     * Receives the share data read from the page by ParseHtmlContent and either shares it
     * (actionType 1) or copies its link (actionType 2).
     */
    private ParseHtmlContent.IShareContent iShareContent = new ParseHtmlContent.IShareContent() {

        @Override
        public void onSuccess(Share htmlShare, String sendTypeId, Share share, int actionType, String shareType, boolean clickNeedLogin) {
            // A null htmlShare becomes an empty Share, so every field read below is null and the
            // fallbacks further down take over.
            Share read = htmlShare != null ? htmlShare : new Share();
            String shareContent = read.shareContent, shareImageUrl = read.shareImageUrl, url = read.shareUrl, shareTitle = read.shareTitle;
            if (ChaoGaoFanProductActivity.this.share == null) {
                ChaoGaoFanProductActivity.this.share = new Share();
            }
            ChaoGaoFanProductActivity.this.share.shareTitle = shareTitle;
            ChaoGaoFanProductActivity.this.share.shareContent = shareContent;
            ShareManager shareSession = ShareManager.getInstance(ChaoGaoFanProductActivity.this);
            String unid = shareSession.getUserId();
            // When the page gives no URL, shareUrl keeps whatever an earlier call or
            // getSpecialShare put there.
            if (StringUtil.isNotEmpty(url)) {
                if (StringUtil.isNotEmpty(unid)) {
                    ChaoGaoFanProductActivity.this.share.shareUrl = TextUtil.appendUnid(url, unid);
                } else {
                    // With no user id, a fixed value is appended in place of the user id, so the
                    // shared link always carries an unid parameter.
                    ChaoGaoFanProductActivity.this.share.shareUrl = TextUtil.appendUnid(url,
                            "947");
                }
            }
            ChaoGaoFanProductActivity.this.share.shareImageUrl = shareImageUrl;
            // Example: title "A", content "B" and shareUrl "u?unid=5" give "A,B u?unid=5".
            ChaoGaoFanProductActivity.this.share.shareWeiboContent = ChaoGaoFanProductActivity.this.share.shareTitle
                    + ","
                    + ChaoGaoFanProductActivity.this.share.shareContent
                    + " "
                    + ChaoGaoFanProductActivity.this.share.shareUrl;

            if (actionType == 1) {
                // If any of content, title or page URL is missing and the caller passed its own
                // share, that share replaces everything built above.
                if ((!StringUtil.isNotEmpty(shareContent) || !StringUtil.isNotEmpty(shareTitle)
                        || !StringUtil.isNotEmpty(url)) && share != null) {
                    ChaoGaoFanProductActivity.this.share = share;
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                // The progress dialog is shown even when no send happens below; it is closed by
                // handleMessage or by stopProgress in onResume.
                setProgressTip("正在分享中……");
                mProgressLoading.show();
                // An empty send type or "0" skips the send, so no result message reaches
                // handleMessage.
                if (StringUtil.isNotEmpty(sendTypeId) && !"0".equals(sendTypeId)) {
                    ShareSdkUtils.getInstance().sendShare(
                            ChaoGaoFanProductActivity.this.share, Integer.valueOf(sendTypeId),
                            iSendCallBack);
                }

            } else if (actionType == 2) {
                // Copies the page URL as read from the page, without the unid suffix; it falls
                // back to the original web_link when the page gives none.
                if (StringUtil.isNotEmpty(url)) {
                    TextUtil.copyToClipboard(url, ChaoGaoFanProductActivity.this);
                } else {
                    TextUtil.copyToClipboard(ChaoGaoFanProductActivity.this.webLink, ChaoGaoFanProductActivity.this);
                }
                MessageShower.getInstance(ChaoGaoFanProductActivity.this).show("复制成功");
            }
        }
    };
    protected void onCreate(Bundle saveData) {
        super.onCreate(saveData);
    }

    protected void setContentView() {
        view = LayoutInflater.from(this).inflate(R.layout.activity_chaogaofan_product, null);
        setContentView(view);
    }

    @Override
    protected void initializeData() {
        mSession = ShareManager.getInstance(this);
        // Without extras nothing is read, so webLink stays null and no submission is sent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            webLink = getIntent().getStringExtra("web_link");
            webTitle = getIntent().getStringExtra("web_title");
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
            if (bottomTip != null) {
                if (StringUtil.isNotEmpty(bottomTip.getLink())) {
                    webLink = bottomTip.getLink();
                }
                if (StringUtil.isNotEmpty(bottomTip.getSourceMall())) {
                    webTitle = bottomTip.getSourceMall();
                }
                if (StringUtil.isNotEmpty(bottomTip.getID())) {
                    recommandId = bottomTip.getID();
                }
                if (StringUtil.isNotEmpty(bottomTip.getBrandID())) {
                    brandID = bottomTip.getBrandID();
                    if (!StringUtil.isNotEmpty(brandID)) {
                        brandID = "0";
                    }
                }
                enterType = bottomTip.getEnterType();
            }
            recommand = (Recommand) getIntent().getSerializableExtra("project_info");
            comeFrom = getIntent().getStringExtra("come_from");
            if (StringUtil.isNotEmpty(comeFrom)) {
                // The in-app product entry fixes sid to "1", turns on server-driven bottom bar
                // settings and sets enterType to 1, which enables the submission below.
                if ("come_from_app_cgf_product".equals(comeFrom)) {
                    sid = "1";
                    selfAchieve = 1;
                    enterType = 1;
                } else if ("come_from_h5".equals(comeFrom) && bottomTip != null) {
                    sid = bottomTip.getSid();
                    selfAchieve = bottomTip.getSelfAchieve();
                }
            }
            // Runs after recommand is read from project_info, because the submission uses its id.
            submitUseridAndProductId();
        }

    }

    @Override
    protected void initializeViews() {
        initilizeTopBar();
        initTipDialog();

        mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
        mLoadingView.setOnLoadingBtnClickListener(this);

        mFramWebview = (FrameLayout) view.findViewById(R.id.mFramWebview);
        // The WebView is created in code and inserted at index 0 of the frame, so it is drawn
        // beneath the frame's other children, such as the progress bar.
        mWebView = new WebView(this);
        android.view.ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFramWebview.addView(mWebView, 0, layoutParams);
        mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);

        // configWebViewSetting returns the WebView to use, so the field is reassigned from its
        // result.
        mWebView = WebViewUtil.configWebViewSetting(this, mWebView);
        mWebView.setDownloadListener(new WebViewDownLoadListener(this));
        BaseWebChromeClient webChromeClient = new BaseWebChromeClient(mProgress);
        // The title comes from webTitle first, then from the page's own title, and otherwise from
        // a fixed placeholder. onPageFinished applies the same order.
        webChromeClient.setIwebViewTitle(new IwebViewTitle() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (StringUtil.isNotEmpty(webTitle)) {
                    mTopBarText.setText(webTitle);
                } else if (StringUtil.isNotEmpty(title)) {
                    mTopBarText.setText(title);
                } else {
                    mTopBarText.setText("请设置标题");
                }
            }
        });

        mWebView.setWebChromeClient(webChromeClient);
        new MobclickAgentJSInterface(this, mWebView, webChromeClient);
        parseHtmlContent = new ParseHtmlContent();
        // getSpecialShare is called here, so the share built from recommand is ready before any
        // share menu opens.
        parseHtmlContent.setIShareContent(iShareContent, getSpecialShare());
        mWebView.addJavascriptInterface(parseHtmlContent,
                "DOCUMENT");
        JsInterface mJsInterface = JsInterface.getInstance(this);
        mWebView.addJavascriptInterface(mJsInterface, "AndroidApi");
        // ShareSdkUtils may report from another thread, so the result is wrapped in a Message and
        // passed to UIHandler with this activity as the callback, which ends in handleMessage.
        iSendCallBack = new ShareSdkUtils.ISendCallBack() {
            @Override
            public void message(String message, int sendTypeId, Throwable error, String jsCallbackFuncName) {
                Message msg = new Message();
                msg.obj = message;
                msg.arg1 = sendTypeId;
                UIHandler.sendMessage(msg, ChaoGaoFanProductActivity.this);
            }
        };
        mWebViewClient = new MyWebViewClient(this, null);
        mWebView.setWebViewClient(mWebViewClient);
        // Runs after mLoadingView and mWebViewClient are set, because both load paths use them.
        gendangJump();
        setProgressTip("正在分享中...");
        // initTips must run after the WebView setup, because it looks up the bottom bar views that
        // getProductStatus and dealWebViewCanGoBack change.
        initTips();
        AnalyticsUtil.onEvent(this, "spxq");
    }

    /**
     * Picks how the first page is loaded. Products from the two named malls wait for an encrypted
     * user id, other malls get a link built by GendanManager, and no recommand means webLink is
     * loaded as it is.
     */
    private void gendangJump() {
        if (recommand != null) {
            sourceMall = recommand.getSourceMall();
            // A recommand with an empty source mall loads nothing here.
            if (StringUtil.isNotEmpty(sourceMall)) {
                if (sourceMall.contains("taobao")
                        || sourceMall.contains("tmall") || sourceMall.contains("淘宝") ||
                        sourceMall.contains("天猫")) {
                    getEncryptionId(webLink);
                } else {
                    String webLinkStr = GendanManager.getInstance(this).getGendanUrl("46", webLink);
                    // If GendanManager returns an empty link, no page is loaded and the loading
                    // view stays as it was.
                    if (StringUtil.isNotEmpty(webLinkStr)) {
                        loadUrl(webLinkStr);
                    }
                }
            }
        } else {
            loadUrl(webLink);
        }
    }

    /**
     * Binds the bottom bar and countdown views, then either shows the bar from the bottomTip
     * passed in (no product id) or asks the server for the product status.
     */
    private void initTips() {
        mRlProductBar = view.findViewById(R.id.mRlProductBar);
        mLlQuasalia = view.findViewById(R.id.mLlQuasalia);
        tvTipContent = (TextView) view.findViewById(R.id.tv_tip_content);
        tvRightCopy = (TextView) view.findViewById(R.id.tvRightCopy);
        ivRightIcon = (ImageView) view.findViewById(R.id.ivRightIcon);
        ivLeftIcon = (ImageView) view.findViewById(R.id.ivLeftIcon);
        tvTimePass = (TextView) view.findViewById(R.id.tvTimePass);
        mblock = DrawableUtil.getDrawable(this, R.drawable.clock);
        // Values from recommand override those from bottomTip, so the status request uses the
        // project_info product.
        if (recommand != null) {
            recommandId = recommand.getID();
            brandID = recommand.getBrandID();
            if (!StringUtil.isNotEmpty(brandID)) {
                brandID = "0";
            }
        }
        if (!StringUtil.isNotEmpty(recommandId)) {
            initBottomTip(false, false);
        } else {
            getProductStatus(recommandId);
        }
    }

    @Override
    public void onRefreshClick() {
        mLoadingView.hide();
        gendangJump();
        getProductStatus(recommandId);
        submitUseridAndProductId();
    }

    /**
     * Decides whether the bottom bar is visible for the page that just finished loading. It stays
     * visible on the first page (nothing to go back to) and after redirect pages that still match
     * the first URL.
     */
    private void dealWebViewCanGoBack(String url) {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                if (isHasRedirect) {
                    if (strHttp != null && (strHttp.length - 1) > 1) {
                        for (int i = 0; i < strHttp.length; i++) {
                            if (StringUtil.isNotEmpty(strHttp[i]) && url.contains(strHttp[i])) {
                                mRlProductBar.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        // When no piece from the "http" split matches and a usable "https" split
                        // exists, no piece matching leaves the visibility unchanged, because the
                        // trackid check below is not reached.
                        if (strHttps != null && (strHttps.length - 1) > 1) {
                            for (int i = 0; i < strHttps.length; i++) {
                                if (StringUtil.isNotEmpty(strHttps[i]) && url.contains(strHttps[i])) {
                                    mRlProductBar.setVisibility(View.VISIBLE);
                                    return;
                                }
                            }
                            return;
                        }
                        if (url.contains("trackid=")) {
                            mRlProductBar.setVisibility(View.VISIBLE);
                            return;
                        }
                        mRlProductBar.setVisibility(View.GONE);
                        return;
                    }
                    // With no multi-link split, only a trackid parameter in the current URL keeps
                    // the bar visible.
                    if (url.contains("trackid=")) {
                        mRlProductBar.setVisibility(View.VISIBLE);
                    } else {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                } else {
                    // A page reached by navigation when the first URL was not a redirect always
                    // hides the bar.
                    mRlProductBar.setVisibility(View.GONE);
                }

            } else {
                mRlProductBar.setVisibility(View.VISIBLE);
            }
        }
    }

    //判断是否已经跳转购买页面
    private boolean isRedirect(String url) {
        if (StringUtil.isNotEmpty(url) == true) {
            newUrl = Uri.decode(url);
            strHttp = newUrl.split("http");
            if (strHttp != null && (strHttp.length - 1) > 1) {
                return true;
            }
            // strHttps is only refreshed when the "http" test fails, so otherwise it keeps the
            // pieces from an earlier call.
            strHttps = newUrl.split("https");
            if (strHttps != null && (strHttps.length - 1) > 1) {
                return true;
            }
        }
        // For an empty url, newUrl still holds the decoded URL from an earlier call, and this
        // trackid test reads that older value.
        if (newUrl != null && newUrl.contains("trackid=")) {
            return true;
        } else {
            return false;
        }
    }

    private void initilizeTopBar() {
        mTopBarClose = (TextView) (view.findViewById(R.id.mTopBarClose));
        mTopBarClose.setOnClickListener(this);
        View left = this.view.findViewById(R.id.mTopBarBack);
        left.setOnClickListener(this);
        mTopBarRight = (ImageView) view.findViewById(R.id.mTopBarRight);
        // The share button is always shown; the close button stays hidden until back() navigates
        // inside the page.
        mTopBarRight.setVisibility(View.VISIBLE);
        mTopBarText = (TextView) this.view.findViewById(R.id.mTopBarText);
        mTopBarRight.setOnClickListener(this);
    }

    private void addUmeng(String key) {
        // Sends the "spxq_sgd" analytics event with the chosen menu action stored under one key.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("选择", key);
        AnalyticsUtil.onEvent(this, "spxq_sgd", map);
    }

    /**
     * Copies the share fields of recommand into the shared share object. It also records a share
     * analytics event on each call, including the one made during view setup.
     */
    private Share getSpecialShare() {
        addUmeng("分享");
        if (recommand == null) {
            // Returns null without touching share when no product was passed, and the callers then
            // use page data alone.
            return null;
        }
        if (share == null) {
            share = new Share();
        }
        share.shareTitle = recommand.getShareTitle();
        share.shareContent = recommand.getShareContent();
        share.shareUrl = recommand.getShareUrl();
        // Title and URL are joined with no separator, unlike the weibo text built in
        // iShareContent.
        share.shareWeiboContent = share.shareTitle +
                share.shareUrl;

        share.shareImageUrl = recommand.getImgUrl();
        return share;
    }

    /**
     * 加载URL
     *
     * @param url 需要加载的链接地址
     */
    public void loadUrl(final String url) {
        // Nothing is loaded when checkNetwork fails.
        if (NetUtil.checkNetwork(this, true)) {
            firstWebLink = url;
            // firstWebLink was just set to url, so the check holds for any non-null url and
            // isRedirect runs on every load, not only the first.
            if (url != null && url.contains(firstWebLink)) {
                isHasRedirect = isRedirect(url);
            }
            // chaoGaoFanUrl ends up holding the URL that was actually loaded, including one built
            // by getEncryptionId.
            chaoGaoFanUrl = url;
            WebLoader.getInstance(this.getApplicationContext()).load(mWebView, mLoadingView, url);
        }
    }

    /**
     * 返回WebView 如果可能的话
     */
    public void back() {
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            // After stepping back inside the page, the close button appears so the user can leave
            // in one tap.
            mTopBarClose.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(this);
        } else {
            ChaoGaoFanProductActivity.this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarRight:
                addUmeng("分享");
                // The menu is built once and reused. Its layout type is chosen only at creation: 6
                // for a valid product not entered with type 5, otherwise 4. Later changes to
                // recommand do not rebuild it.
                if (bottomMenuDialog == null) {
                    bottomMenuDialog = new BottomMenuNewDialog(this, this);
                    if (recommand != null && StringUtil.isNotEmpty(recommandId) &&
                            !"0".equals(recommandId)) {
                        if(enterType == 5){
                            bottomMenuDialog.showMenuByType(4, null, null);
                        } else {
                            bottomMenuDialog.showMenuByType(6, null, null);
                        }
                    } else {
                        bottomMenuDialog.showMenuByType(4, null, null);
                    }
                }
                bottomMenuDialog.showShareWithType(getSpecialShare(), "商品详情页", mWebViewClient, null);
                break;
            case R.id.mTopBarBack:
                back();
                break;
            case R.id.mTopBarClose:
                ChaoGaoFanProductActivity.this.finish();
                break;
            case R.id.imgBtnRefresh:
                addUmeng("刷新");
                refresh();
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                break;
            case R.id.imgBtnReport:
                addUmeng("举报");
                // The report page opens only for a product with a non-empty id and a numeric brand
                // id; otherwise the menu just closes.
                if (recommand != null && StringUtil.isNotEmpty(recommandId)) {
                    if (StringUtil.isNotEmpty(recommandId)
                            && StringUtil.isNotEmpty(brandID) && TextUtil.isNumber(brandID)) {
                        LoginHelper.startWebActivity(ChaoGaoFanProductActivity.this,
                                UrlBuilder.getReportUrl(recommandId,
                                        mSession.getUserKey(), brandID),
                                getString(R.string.inform_title));
                    }
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                break;
            case R.id.imgBtnCopy:
                if (mWebViewClient != null) {
                    // The page's share data is read only after loading finishes; earlier taps show
                    // a "too fast" message and leave the menu open.
                    if (!mWebViewClient.isLoaded()) {
                        MessageShower.getInstance(ChaoGaoFanProductActivity.this).
                                show("操作太快咯，请稍后再试");
                        return;
                    }
                    // The 2 is the action value that iShareContent treats as copying the link.
                    mWebViewClient.readShareFromHtml(0, 2);
                }
                if (bottomMenuDialog != null) {
                    bottomMenuDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(11)
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Refreshes the ShareManager session and closes any share progress left open while the
        // user was in another app.
        mSession = ShareManager.getInstance(this);
        stopProgress();
    }

    // 商品状态查询
    private void getProductStatus(final String recommandId) {
        if (NetUtil.isConnected(this)) {
            // An id that is empty, not a number or "0", or an empty sid, hides the bar and sends
            // nothing.
            if (!(StringUtil.isNotEmpty(recommandId) && TextUtil.isNumber(recommandId)
                    && !"0".equals(recommandId) && StringUtil.isNotEmpty(sid))) {
                if (mRlProductBar != null) {
                    mRlProductBar.setVisibility(View.GONE);
                }
                return;
            }
            RequestParams params = new RequestParams();
            params.put("cid", recommandId);
            params.put("sid", sid);
            params.put("bid", brandID);
            String userId = mSession.getUserId();
            // An empty user id is replaced by a fixed value, the same one used for share links.
            if(!StringUtil.isNotEmpty(userId)) userId = "947";
            params.put("uid", userId);
            ApiRequester.getInstance().request(ChaoGaoFanProductActivity.this, "http://gw.app.example/common/GetProductInfo?", params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Logger.d("getProductStatus onSuccess:" + response, new Object[0]);
                    Recommand recommandTemp = JsonUtil.fromJson(response, Recommand.class);
                    if (recommandTemp != null) {
                        recommand = recommandTemp;
                        // The parsed product replaces recommand but keeps the local id and brand
                        // id, so later countdown and report requests use the same identifiers.
                        recommand.setID(ChaoGaoFanProductActivity.this.recommandId);
                        recommand.setBrandID(brandID);
                        nowPrice = recommand.getNowPrice();
                        nowMaxPrice = recommand.getNowMaxPrice();
                        yongjinRate = recommand.getYongjinRate();
                        // Status 0 or StatusExt 2 is treated as ended: the dialog opens and, with
                        // selfAchieve 1, the settings are still fetched with type 0, which sends
                        // no product fields.
                        if (recommand.getStatus() == 0) {
                            initBottomTip(true, true);
                            if (selfAchieve == 1) {
                                getCgfBottomBarSetting(recommand, 0);
                            }
                        } else if(recommand.getStatusExt() == 2){
                            initBottomTip(true, true);
                            if (selfAchieve == 1) {
                                getCgfBottomBarSetting(recommand, 0);
                            }
                        } else {
                            // A live product with selfAchieve 1 sends its prices and states with
                            // type 1; otherwise the bottomTip passed in is shown as it is.
                            if (selfAchieve == 1) {
                                getCgfBottomBarSetting(recommand, 1);
                            } else {
                                initBottomTip(false, false);
                            }
                        }
                    } else {
                        // An unparsable response is handled like an ended product.
                        initBottomTip(true, true);
                        if (selfAchieve == 1) {
                            getCgfBottomBarSetting(recommand, 0);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,  Throwable error) {
                    // A failed request hides the bar; the page itself stays loaded.
                    if (mRlProductBar != null) {
                        mRlProductBar.setVisibility(View.GONE);
                    }
                    StringUtil.logFailure("getProduceStatus,onFailure:", responseBody);
                }
            });
        } else {
            if (mRlProductBar != null) {
                mRlProductBar.setVisibility(View.GONE);
            }
            // Offline, the no-network state is shown only if the loading view is already visible,
            // so a page that has loaded is not covered.
            if (mLoadingView.getVisibility() == View.VISIBLE) {
                mLoadingView.showNoNetwork();
            }
        }
    }

    // 获取底部栏设置
    final void getCgfBottomBarSetting(final Recommand recommand, final int type) {
        if (NetUtil.isConnected(this)) {
            RequestParams params = new RequestParams();
            if (type == 1) {
                // Type 1 needs a product to read from, so with no product it returns before any
                // request.
                if (recommand == null) return;
                params.put("isDayMain", recommand.getIsDayMain());
                params.put("nowPrice", recommand.getNowPrice());
                params.put("nowMaxPrice", recommand.getNowMaxPrice());
                params.put("yongjinRate", recommand.getYongjinRate());
                params.put("returnStatus", recommand.getReturnStatus());
                params.put("status", recommand.getStatus());
                params.put("StatusExt", recommand.getStatusExt());
                params.put("type", enterType);
            }

            ApiRequester.getInstance().request(ChaoGaoFanProductActivity.this, "http://gw.app.example/chaogao/GetBottomBarSetting?", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    // A non-JSON reply is ignored and leaves the bar unchanged.
                    if (JsonUtil.isJson(response)) {
                        bottomTip = JsonUtil.fromJson(response, BottomTip.class);
                        // The server's bar settings are combined with the product's prices, rate
                        // and return price before display.
                        if (bottomTip != null && recommand != null) {
                            bottomTip.setNowPrice(recommand.getNowPrice() + "");
                            bottomTip.setNowMaxPrice(String.valueOf(recommand.getNowMaxPrice()));
                            bottomTip.setYongjinRate(recommand.getYongjinRate());
                            bottomTip.setReturnPrice(recommand.getReturnPrice());
                        }
                        // If parsing returned null, bottomTip is now null, and showBottomTip
                        // receives that null.
                        initBottomTip(false, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    StringUtil.logFailure("getCgfBottomBarSetting,onFailure:", responseBody);
                }
            });
        }
    }

    /**
     * Fetches the remaining time for the product and runs a countdown in the bottom bar. When it
     * reaches zero, the ended dialog opens.
     */
    final void getProductTime(final String recommandId, final String brandID) {
        // Uses the same id and sid checks as getProductStatus, but returns without hiding the bar.
        if (!(StringUtil.isNotEmpty(recommandId) && TextUtil.isNumber(recommandId)
                && !"0".equals(recommandId) && StringUtil.isNotEmpty(sid))) return;
        RequestParams params = new RequestParams();
        params.put("cid", recommandId);
        params.put("bid", brandID);
        params.put("sid", sid);
        ApiRequester.getInstance().request(ChaoGaoFanProductActivity.this, "http://gw.app.example/common/GetProductCountdown?", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Logger.d("getProductTime onSuccess:" + response, new Object[0]);
                cgfProductTime = JsonUtil.fromJson(response, ChaoGaoFanProductTime.class);
                if (cgfProductTime != null) {
                    CountdownUtil.setTimeVisible(true, tvTimePass);
                    // An empty total leaves currentTime at its earlier value, which may be 0 from
                    // initBottomTip.
                    if (StringUtil.isNotEmpty(cgfProductTime.getTotalMS())) {
                        currentTime = Long.valueOf(cgfProductTime.getTotalMS());
                    }
                    // 每100毫秒刷新一次倒计时
                    final Runnable countdownTask = new Runnable() {
                        public void run() {
                            // Example: starting at 250 ms, ticks leave 150, 50 and then -50, each
                            // one displayed. The next tick sees a value at or below zero and posts
                            // initBottomTip(true, true).
                            if (currentTime > 0) {
                                currentTime -= 100;
                                final String[] time = JsonChecker.formatCountdown(currentTime);
                                tvTimePass.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvTimePass.setCompoundDrawables(mblock, null, null, null);
                                        tvTimePass.setText("剩" + time[0] + "天 " + time[1] + ":"
                                                + time[2] + ":" + time[3] + "." + time[4]);
                                    }
                                });
                            } else if (currentTime <= 0) {
                                tvTimePass.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        initBottomTip(true, true);
                                    }
                                });
                            }
                        }
                    };
                    if (currentTime > 0) {
                        // A single-thread scheduler is enough for one countdown. The first value
                        // is drawn at once, so the text appears before the first 100 ms tick.
                        executorService = Executors.newScheduledThreadPool(1);
                        String[] time = JsonChecker.formatCountdown(currentTime);
                        tvTimePass.setCompoundDrawables(mblock, null, null, null);
                        tvTimePass.setText("剩" + time[0] + "天 " + time[1] + ":"
                                + time[2] + ":" + time[3] + "." + time[4]);
                        executorService.scheduleWithFixedDelay(countdownTask, 100, 100, TimeUnit.MILLISECONDS);
                    } else if (currentTime <= 0) {
                        initBottomTip(true, true);
                        if (selfAchieve == 1) {
                            getCgfBottomBarSetting(recommand, 0);
                        }
                    }
                    Logger.d("getProductTime currentTime:" + currentTime, new Object[0]);
                } else {
                    initBottomTip(true, true);
                    if (selfAchieve == 1) {
                        getCgfBottomBarSetting(recommand, 0);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                StringUtil.logFailure("getProductTime,onFailure:", responseBody);
                // On failure the countdown text is hidden and the bar stays as it was.
                CountdownUtil.setTimeVisible(false, tvTimePass);
            }

        });
    }


    /**
     * isOver ends the countdown and, with isShowDialog, opens the ended dialog. Otherwise
     * bottomTip is drawn into the bar, and CountdownUtil reports through the listener whether a
     * countdown should run.
     */
    final void initBottomTip(boolean isOver, boolean isShowDialog) {
        if (isOver) {
            // Zeroing the field makes the running countdown task take its ended path on the next
            // tick.
            currentTime = 0;
            if (isShowDialog) {
                // The dialog is never shown on a finishing activity, and it is skipped when
                // onBackPressed or onDestroy has already set mDialogOut to null.
                if (!isFinishing()) {
                    if (mDialogOut != null && !mDialogOut.isShowing()) {
                        mDialogOut.show();
                    }
                }
            }
        } else {
            CountdownUtil.showBottomTip(this , bottomTip,
                    mRlProductBar, tvTipContent, tvRightCopy, ivRightIcon,
                    ivLeftIcon, new CountdownUtil.CountdownListener() {
                        @Override
                        public void dealCountdown(int state) {
                            // State 1 starts a countdown, which needs a product; any other state
                            // hides the countdown text.
                            if (state == 1) {
                                if (recommand != null) {
                                    getProductTime(recommandId, brandID);
                                }
                            } else {
                                CountdownUtil.setTimeVisible(false, tvTimePass);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the ended-activity dialog once. It has an empty left button, and its "OK" button
     * closes this screen.
     */
    private void initTipDialog() {
        mDialogOut = DialogUtil.createDialog(this, "提示", R.color.black,
                "该商品活动已结束，去看看其他的商品吧", R.color.black,
                "", R.color.material_dialog_left_text_color,
                "好的", R.color.material_dialog_right_text_color,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // For the in-app product entry, the product is stored again with the
                        // prices taken from the latest status reply, but only when price, max
                        // price and rate are all set, not "0", and differ from the product's
                        // values.
                        if (StringUtil.isNotEmpty(comeFrom)) {
                            if ("come_from_app_cgf_product".equals(comeFrom)) {
                                if (recommand != null) {
                                    if (StringUtil.isNotEmpty(nowPrice) && !"0".endsWith(nowMaxPrice) &&
                                            StringUtil.isNotEmpty(nowMaxPrice) && !"0".equals(nowMaxPrice) &&
                                            StringUtil.isNotEmpty(yongjinRate) && !"0".equals(yongjinRate)) {
                                        if (!nowPrice.equals(recommand.getNowPrice()) &&
                                                !nowMaxPrice.endsWith(recommand.getNowMaxPrice()) &&
                                                !yongjinRate.equals(recommand.getYongjinRate())) {
                                            recommand.setNowPrice(nowPrice);
                                            recommand.setNowMaxPrice(nowMaxPrice);
                                            recommand.setYongjinRate(yongjinRate);
                                            RecommandStore.getInstance().save(recommand);
                                        }
                                    }
                                }
                            }
                        }
                        // The screen closes whatever branch ran above.
                        finish();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                }, false);
    }

    @Override
    @TargetApi(11)
    protected void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops page activity while the screen is in the
        // background.
        mWebView.onPause();
    }

    @Override
    @TargetApi(11)
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is stopped and its history cleared before the field is dropped, so it
            // does no further page work after this screen is gone.
            mWebView.stopLoading();
            mWebView.onPause();
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            mWebView = null;
        }
        if (executorService != null) {
            // Shutting the executor stops the countdown task from posting further updates to views
            // that are gone.
            executorService.shutdown();
        }
        if (bottomMenuDialog != null ) {
            // The menu holds a reference to this activity as its click listener, so it is released
            // and the field cleared.
            bottomMenuDialog.release();
            bottomMenuDialog = null;
        }
        if (mDialogOut != null) {
            if (mDialogOut.isShowing()) {
                mDialogOut.dismiss();
            }
            mDialogOut = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Dismissing also drops the reference, so initBottomTip cannot show the ended dialog again
        // for the rest of this screen's life.
        if (mDialogOut != null && mDialogOut.isShowing()) {
            mDialogOut.dismiss();
            mDialogOut = null;
        }
        this.back();
    }

    //获取加密后的unid，拼接到链接后再加载
    private void getEncryptionId(final String url) {
        if (NetUtil.checkNetwork(this, true)) {
            // The loading view stays up until loadUrl hands it to WebLoader, or until a failure
            // switches it to the no-network state.
            mLoadingView.showLoading();
            RequestParams requestParams = new RequestParams();
            requestParams.put("unid", mSession.getUserId());
            String token = ShareManager.getInstance(this).getToken();
            ApiRequester.getInstance().requestWithToken(this, "http://gw.app.example/my/EncryptUnidString", requestParams, token, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {}

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Logger.d("responseInfo.result" + new String(responseBody), new Object[0]);
                    LoginResult result = JsonUtil.fromJson(new String(responseBody), LoginResult.class);
                    // A reply that does not parse is shown as a network failure, and the page is
                    // not loaded.
                    if (result != null) {
                        encryptionId = result.getUnidstring();
                        chaoGaoFanUrl = UrlBuilder.appendEncryptionId(url, encryptionId, "r");
                        Logger.d("chaoGaoFanUrl:" + chaoGaoFanUrl, new Object[0]);
                        if(StringUtil.isNotEmpty(chaoGaoFanUrl)){
                            loadUrl(chaoGaoFanUrl);
                        }
                    } else {
                        mLoadingView.showNoNetwork();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (responseBody != null && responseBody.length > 0) {
                        Logger.d("onFailure:" + new String(responseBody), new Object[0]);
                    }
                    mLoadingView.showNoNetwork();
                }
            });
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    private void refresh() {
        // Reloads the current page; the share progress and bottom bar state are left as they are.
        if (mWebView != null) mWebView.reload();
    }

    @Override
    public boolean handleMessage(Message msg) {
        stopProgress();
        String message = (String) msg.obj;
        if (StringUtil.isNotEmpty(message)) {
            MessageShower.getInstance(this).show(message);
        }
        int sendTypeId = msg.arg1;
        ShareResultHelper.notifyResult(mWebView, null, sendTypeId);
        // Returning false leaves the message to any other handling UIHandler does.
        return false;
    }

    private int count = 0;

    /**
     * Adds two things to the shared WebView client behaviour: the title is refreshed on each page
     * and the bottom bar visibility is updated for each page.
     */
    private class MyWebViewClient extends BaseWebViewClient {

        public MyWebViewClient(Activity activity,
                               ArrayList<WebAdJsInfo> webAdJs) {
            super(activity, webAdJs);
            // Sets a flag inherited from BaseWebViewClient to 1 for this screen's client.
            isChaogaofan = 1;
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            if (StringUtil.isNotEmpty(webTitle)) {
                mTopBarText.setText(webTitle);
            } else if (StringUtil.isNotEmpty(view.getTitle())) {
                mTopBarText.setText(view.getTitle());
            } else {
                mTopBarText.setText("请设置标题");
            }
            // A bottomTip whose show flag is not 1 hides the bar on every page; without a
            // bottomTip, the redirect rules decide.
            if (bottomTip != null) {
                if (bottomTip.getShow() == 1) {
                    dealWebViewCanGoBack(url);
                } else {
                    mRlProductBar.setVisibility(View.GONE);
                }
            } else {
                dealWebViewCanGoBack(url);
            }
        }
    }

    /**
     * Set only by a successful response, so a failed or pending submission can be sent again by
     * onRefreshClick.
     */
    boolean isSubmitUserIdAndProductId = false;

    /**
     * Reports the user id and product id once per screen, and only for entry type 1. Without a
     * product the id sent is an empty string.
     */
    private void submitUseridAndProductId() {
        if(isSubmitUserIdAndProductId || enterType != 1) return;

        String productId = recommand == null ? "" : recommand.getID();
        String url = UrlBuilder.getSubmitUrl(mSession.getUserId(), productId);

        ApiRequester.getInstance().requestUrl(this, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                isSubmitUserIdAndProductId = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isSubmitUserIdAndProductId = false;
            }
        });
    }
}
