/*
 * Abstract fragment that hosts a pull-to-refresh WebView with a loading view, a progress bar and
 * two JavaScript bridges. onAttach stores mContext, initializeViews binds the layout and builds
 * the WebView with its clients inside XRefreshView, and any setter whose value initializeViews
 * reads has to be called before it runs. Page titles change the host activity's top bar only when
 * getCategoryNum() is 1. onResume passes a pending refresh request to JsInterface once, and
 * onDestroy tears the WebView down.
 */
package com.dalvatia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.NewBaseBrowerActivity;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.library.util.LogUtil;
import com.dalvatia.BaseWebChromeClient;
import com.dalvatia.IwebViewTitle;
import com.dalvatia.JsInterface;
import com.dalvatia.ParseHtmlContent;

import java.util.ArrayList;

/**
 * 功能: 浏览器fragment封装
 */

public abstract class BaseBrowerFragment extends AbsFragment implements LoadingView.OnSubmitBtnClickListener {
    /**
     * Filled by the generated binding when initializeViews calls ButterKnife.bind, and null before
     * that.
     */
    @BindView(com.calrovel.R.id.common_loading_view)
    LoadingView mLoadingView;
    @BindView(com.calrovel.R.id.refresh_view)
    XRefreshView xRefreshView;
    @BindView(R.id.mFramWebview)
    FrameLayout mFramWebview;
    @BindView(com.calrovel.R.id.progress_bar)
    ProgressBar mProgress;
    /**
     * Built in code in initializeViews rather than inflated, and set to null by destory.
     */
    protected WebView mWebView;
    protected BaseWebViewClient mWebViewClient;
    protected BaseWebChromeClient mWebChromeClient;
    /**
     * Handed to BaseWebViewClient in initializeViews, so it must be set before then.
     */
    protected ArrayList<WebAdJsInfo> javaScriptList;
    protected String categoryCode;
    protected Context mContext;
    protected ParseHtmlContent parseHtmlContent;
    protected String webLink;
    protected int needRefreshPrePage = 0; //标识 h5 webview点击是否需要刷新上一级webview
    protected String needRefreshPrePageURL; //标识 需要刷新的上一级webview的url
    /**
     * Keeps the first onResume after creation from sending a pending refresh request.
     */
    private boolean isFirstEnter = true;
    protected JsInterface jsInterface;
    /**
     * Assigned only while still null. A host that is not a NewBaseBrowerActivity makes the cast
     * throw.
     */
    protected NewBaseBrowerActivity activity;
    /**
     * Read once in initializeViews, so changing it afterwards does not change the refresh view.
     */
    private boolean bCanPullRefresh; //webview能否下拉刷新

    private boolean isShowCloseBtn; //标识回退按钮旁边是否显示关闭按钮,默认不显示
    protected ImageView mTopBarRight;

    /**
     * Replaced each time JsInterface reports a config from the page.
     */
    public H5NativeSearchConfig h5NativeSearchConfig;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // With a null parent, the layout_* attributes on the layout's root are not applied against
        // the container.
        return inflater.inflate(R.layout.fragment_base, null);
    }

    @Override
    protected void initializeData() {
        if (activity == null && getActivity() != null) {
            activity = (NewBaseBrowerActivity) getActivity();
        }
    }

    @Override
    protected void initializeViews(View view) {
        // Must come first, because every @BindView field is null until the binding runs.
        ButterKnife.bind(this, view);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        xRefreshView.setEnabled(bCanPullRefresh);
        xRefreshView.setPullLoadEnable(false);
        XRefreshLayout baseRefreshLayout = new XRefreshLayout(mContext);
        xRefreshView.setCustomHeaderView(baseRefreshLayout);
        ViewGroup.LayoutParams webViewCarr = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The WebView goes into xRefreshView. mFramWebview is bound but not used here.
        mWebView = new XWebView(mContext);
        xRefreshView.addView(mWebView, webViewCarr);
        mWebView.setDownloadListener(new WebViewDownLoadListener(mContext));
        // mWebView is reassigned to whatever configWebViewSetting returns.
        mWebView = WebViewUtil.configWebViewSetting(mContext, mWebView);
        mWebChromeClient = new BaseWebChromeClient(mProgress);
        xRefreshView.setPinnedTime(300);
        // A pull reloads the page and hides the header after 500 ms, whether or not loading has
        // finished.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }
        });
        // For category 1 only, in this order: a web error blanks the title, a valid activity web
        // title wins, a title containing "/", "=" or "?" shows as empty, and one fixed login-page
        // title is shown as a short label.
        mWebChromeClient.setIwebViewTitle(new IwebViewTitle() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (activity != null) {
                    if (activity.getCategoryNum() == 1) {
                        if (mWebViewClient != null && mWebViewClient.isWebError()) {
                            title = "";
                        }
                        if (TextFormatUtils.isValidText(activity.getWebTitle())) {
                            activity.getTopBarText().setText(activity.getWebTitle());
                        } else {
                            if (TextFormatUtils.isValidText(title)) {
                                if (title.contains("/") || title.contains("=") || title.contains("?")) {
                                    activity.getTopBarText().setText("");
                                } else {
                                    if ("手机淘宝网 - 会员登录".equals(title)) {
                                        activity.getTopBarText().setText("淘宝");
                                    } else {
                                        activity.getTopBarText().setText(title);
                                    }
                                }
                            } else {
                                activity.getTopBarText().setText("");
                            }
                        }
                    }
                }
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // Only if setParseHtmlContent was called beforehand. Pages reach it under the name
        // DOCUMENT.
        if (parseHtmlContent != null) {
            parseHtmlContent.setxRefreshView(xRefreshView);
            mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        }
        // mContext is cast to Activity, so the fragment has to be attached to an activity.
        jsInterface = new JsInterface((Activity) mContext);
        jsInterface.loadWebView(mWebView);
        jsInterface.setH5NativeSearchConfigCallback(h5NativeSearchConfig -> {
            setH5NativeSearchConfig(h5NativeSearchConfig);
        });
        // Pages reach this bridge under the name AndroidApi.
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        mWebViewClient = new BaseWebViewClient((Activity) mContext, javaScriptList, mLoadingView);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");
        //OPPO R7、OPPO R8007 且 API 19 时使用软件渲染
        String model = Build.MODEL;
        // Software rendering is used only on these two models running API 19.
        if (("OPPO R7".equals(model) || "OPPO R8007".equals(model)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (mWebView != null) {
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    private void setH5NativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig){
        this.h5NativeSearchConfig = h5NativeSearchConfig;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * When valid, onBackReadTitle shows this instead of the page's own title.
     */
    String tmpTitle;

    /**
     * BaseWebViewClient calls this and it follows the same rules as the title callback, except
     * that tmpTitle wins over the page title. For example, with no activity web title and a page
     * title of "Cart", an empty tmpTitle shows "Cart" and a tmpTitle of "Orders" shows "Orders".
     */
    protected BaseWebViewClient.IwebReadTitle iwebReadTitle = new BaseWebViewClient.IwebReadTitle() {
        @Override
        public void onBackReadTitle(WebView w) {
            if (activity != null) {
                if (activity.getCategoryNum() == 1) {
                    if (w == null) {
                        return;
                    }
                    String title = null;
                    // On a web error the title stays null, which leads to the empty-text branch.
                    if (mWebViewClient == null || !mWebViewClient.isWebError()) {
                        title = w.getTitle();
                    }
                    if (TextFormatUtils.isValidText(activity.getWebTitle())) {
                        activity.getTopBarText().setText(activity.getWebTitle());
                    } else {
                        if (TextFormatUtils.isValidText(title)) {
                            LogUtil.d(title);
                            if (title.contains("/") || title.contains("=") || title.contains("?")) {
                                activity.getTopBarText().setText("");
                            } else {
                                if ("手机淘宝网 - 会员登录".equals(title)) {
                                    activity.getTopBarText().setText("淘宝");
                                } else {
                                    if (TextFormatUtils.isValidText(tmpTitle)) {
                                        activity.getTopBarText().setText(tmpTitle);
                                    } else { //其它情况直接赋值
                                        activity.getTopBarText().setText(title);
                                    }
                                }
                            }
                        } else {
                            activity.getTopBarText().setText("");
                        }
                    }

                }
            }
        }
    };

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    public WebChromeClient getWebChormeClient() {
        return mWebChromeClient;
    }

    /**
     * Does nothing once destory has cleared mWebView.
     */
    public void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Loads through LoadUrlManager. The two-argument form goes through TaobaoUtil.showH5Page with
     * mode 1, and its tmpTitle parameter hides the field without storing into it.
     */
    public void loadUrl(final String url) {
        LoadUrlManager.getInstance(mContext.getApplicationContext()).loadUrl(mWebView, mLoadingView, url);
    }

    public void loadUrl(String url, String tmpTitle) {
        TaobaoUtil.getInstance().showH5Page((Activity) mContext, mWebView, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, tmpTitle);
    }

    public void showNoNetwork() {
        if (mWebView != null) {
            // Records the current URL with type 1 on the loading view before showing the
            // no-network state.
            mLoadingView.setWebViewUrlType(mWebView.getUrl(), 1);
            mLoadingView.showNoNetwork();
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.setGone();
        }
    }

    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // A request set by setNeedRefreshPrePage, for example 1 with a URL, is passed to
        // jsInterface on a later resume and then reset to 0 and null so it fires only once.
        if (!isFirstEnter && needRefreshPrePage > 0) {
            jsInterface.needRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
            needRefreshPrePage = 0;
            needRefreshPrePageURL = null;
        }
        isFirstEnter = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to TaobaoUtil.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    /**
     * Stops the client's JS loading before dropping it, then pauses the WebView and clears its
     * cache and history. mWebChromeClient is not null-checked, so initializeViews must already
     * have run.
     */
    public void destory() {
        if (mWebViewClient != null) {
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        mWebChromeClient.closeWebClient();
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            // The WebView is removed from its parent before destroy.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears any pending refresh request so none outlives the fragment.
        destory();
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
    }

    public void setParseHtmlContent(ParseHtmlContent parseHtmlContent) {
        this.parseHtmlContent = parseHtmlContent;
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        String failingUrl = null;
        // failingUrl is null, so the current WebView URL is reloaded through the two-argument
        // loadUrl with an empty tmpTitle.
        loadUrl(TextFormatUtils.isValidText(failingUrl) ? mLoadingView.getWebViewUrl() : mWebView.getUrl(), "");
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public String getWebLink() {
        return webLink;
    }

    /**
     * Any value above 0 makes onResume send a refresh request.
     */
    public void setNeedRefreshPrePage(int isNeed) {
        this.needRefreshPrePage = isNeed;
    }

    public void setNeedRefreshPrePageURL(String url) {
        this.needRefreshPrePageURL = url;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    /**
     * 设置webview能否下拉刷新
     * @param bCanPullRefresh
     */
    public void setCanPullToRefresh(boolean bCanPullRefresh){
        // Takes effect only if set before initializeViews.
        this.bCanPullRefresh = bCanPullRefresh;
    }

    /**
     * 标识回退按钮旁边是否显示关闭按钮
     * @param showCloseBtn
     */
    public void setShowCloseBtn(boolean showCloseBtn) {
        isShowCloseBtn = showCloseBtn;
    }

    public boolean isShowCloseBtn() {
        return isShowCloseBtn;
    }
}
