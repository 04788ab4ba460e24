/*
 * Abstract fragment that shows web pages in a pull-to-refresh WebView inside a CartActivity.
 * initializeViews binds the layout views, creates the WebView in code inside the refresh view, and
 * wires the progress chrome client, the "DOCUMENT" and "AndroidApi" JavaScript bridges and the
 * page client. The two loadUrl overloads hand loading to LoadUrlManager or TaobaoUtil, and the
 * loading view's retry button reloads through the second one. mContext is stored in onAttach and
 * cast to Activity in initializeViews, and setters such as setParseHtmlContent and
 * setCanPullToRefresh only take effect when called before initializeViews. onDestroy tears the
 * WebView down through destory.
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
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.base.AbsFragment;
import com.quasalia.entity.H5NativeSearchConfig;
import com.quasalia.ui.cart.CartActivity;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.calrovel.R;
import com.dalvatia.BaseWebChromeClient;
import com.dalvatia.JsInterface;
import com.dalvatia.ParseHtmlContent;

import java.util.ArrayList;

/**
 * 通用的webview展示基础类
 */
public abstract class BaseCartBrowerFragment extends AbsFragment implements LoadingView.OnSubmitBtnClickListener {

    /**WebView*/
    protected WebView mWebView;
    /**WebViewClient*/
    protected BaseWebViewClient mWebViewClient;
    /**WebChromeClient*/
    protected BaseWebChromeClient mWebChromeClient;
    /**javascript列表*/
    protected ArrayList<WebAdJsInfo> javaScriptList;
    /**Activity*/
    protected CartActivity activity;
    /**上下文*/
    protected Context mContext;
    /**导航栏右侧按钮*/
    protected ImageView mTopBarRight;
    /**加载中视图*/
    @BindView(R.id.common_loading_view)
    LoadingView mLoadingView;
    /**webView加载进度*/
    @BindView(R.id.progress_bar)
    ProgressBar mProgress;
    /**网页刷新控件*/
    @BindView(R.id.refresh_view)
    XRefreshView xRefreshView;
    /**是否能够刷新*/
    private boolean bCanPullRefresh = true;
    /**是否显示关闭按钮*/
    private boolean isShowCloseBtn;
    /**需要刷新的前一个页面*/
    protected int needRefreshPrePage = 0;
    /**需要刷新的前一个页面的地址*/
    protected String needRefreshPrePageURL;
    /**分类码*/
    protected String categoryCode;
    /**webLink*/
    protected String webLink;
    /**是否是第一次进入*/
    private boolean isFirstEnter = true;
    /**JsInterface*/
    protected JsInterface jsInterface;
    /**Html解析类*/
    protected ParseHtmlContent parseHtmlContent;
    /**
     * Written by the JsInterface callback registered in initializeViews, so it holds the last
     * config the page pushed and stays null until then.
     */
    public H5NativeSearchConfig h5NativeSearchConfig;

    /**
     * Set h5 search config
     *
     * @param h5NativeSearchConfig
     */
    private void setH5NativeSearchConfig(H5NativeSearchConfig h5NativeSearchConfig) {
        // Private, and reached only through the search-config callback given to jsInterface.
        this.h5NativeSearchConfig = h5NativeSearchConfig;
    }

    /**
     * 释放资源
     */
    public void destory() {
        //取消加载
        if (mWebViewClient != null) {
            // The client's script loading is stopped before the reference is dropped; after this
            // getWebViewClient returns null.
            mWebViewClient.stopJsLoad();
            mWebViewClient = null;
        }
        //关闭WebChromeClient
        mWebChromeClient.closeWebClient();
        //释放mWebView资源
        if (mWebView != null) {
            // Pause and clear the page before detaching it, so it stops running while it is being
            // torn down.
            mWebView.onPause();
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroyDrawingCache();
            // The WebView is taken out of its parent (the refresh view) before destroy, as Android
            // requires of a view that is still attached.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes refresh and showNoNetwork do nothing after teardown, since
            // both check for null.
            mWebView = null;
        }
    }

    /**
     * 获取分类码
     *
     * @return
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    /**
     * 获取LoadingView
     *
     * @return
     */
    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    /**
     * 获取WebChromeClient
     *
     * @return
     */
    public WebChromeClient getWebChormeClient() {
        return mWebChromeClient;
    }

    /**
     * 获取webLink
     *
     * @return
     */
    public String getWebLink() {
        return webLink;
    }

    /**
     * 获取WebView
     *
     * @return
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 获取WebViewClient
     *
     * @return
     */
    public WebViewClient getWebViewClient() {
        return mWebViewClient;
    }

    /**
     * 获取LoadingView
     *
     * @return
     */
    public LoadingView getmLoadingView() {
        return mLoadingView;
    }

    /**
     * 获取XRefreshView
     *
     * @return
     */
    public XRefreshView getxRefreshView() {
        return xRefreshView;
    }

    /**
     * 隐藏loadingview
     */
    public void hideLoadingView() {
        // Only acts when the view is currently visible, so repeated calls are harmless.
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.setGone();
        }
    }

    @Override
    protected void initializeData() {
        // The host is cast to CartActivity, so attaching this fragment to any other activity
        // throws ClassCastException.
        if (activity == null && getActivity() != null) {
            activity = (CartActivity) getActivity();
        }
    }

    @Override
    protected void initializeViews(View view) {

        // Must run first: mLoadingView, xRefreshView and mProgress stay null until the binding
        // fills them.
        ButterKnife.bind(this, view);

        //显示加载中
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);

        //刷新
        xRefreshView.setEnabled(bCanPullRefresh);
        // Only pull-down refresh is used; pull-up loading is turned off.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(mContext));

        // The WebView is built in code rather than in the layout and fills the refresh view, which
        // then drives its pull gesture.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = new XWebView(mContext);
        xRefreshView.addView(mWebView, layoutParams);
        //下载监听
        mWebView.setDownloadListener(new WebViewDownLoadListener(mContext));
        //WebViewConfigure
        mWebView= WebViewUtil.configWebViewSetting(mContext,mWebView);

        // 自定义WebChormeClient
        mWebChromeClient = new BaseWebChromeClient(mProgress);

        // The refresh header stays pinned for 300 ms.
        xRefreshView.setPinnedTime(300);
        // On pull-down the page is reloaded and the indicator is stopped after a fixed 500 ms,
        // whether or not the reload has finished.
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh() {
                refresh();
                // Handler() binds to the looper of the thread calling onRefresh, so stopRefresh
                // runs on that same thread.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 500);
            }
        });
        mWebView.setWebChromeClient(mWebChromeClient);
        // The "DOCUMENT" bridge exists only if setParseHtmlContent was called before this method;
        // setting it later never registers it.
        if(parseHtmlContent!=null){
            parseHtmlContent.setxRefreshView(xRefreshView);
            mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        }
        // mContext, set in onAttach, must be an Activity here, and the bridge receives the WebView
        // it drives.
        jsInterface = new JsInterface((Activity) mContext);
        jsInterface.loadWebView(mWebView);
        jsInterface.setH5NativeSearchConfigCallback(h5NativeSearchConfig -> {
            setH5NativeSearchConfig(h5NativeSearchConfig);
        });
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");
        // javaScriptList is read only here, so subclasses must fill it before initializeViews; a
        // later client replacement, as in subclasses, discards this one.
        mWebViewClient = new BaseWebViewClient(((Activity) mContext), javaScriptList,mLoadingView);
        mWebView.setWebViewClient(mWebViewClient);
        setProgressTip("正在分享中...");

        String model = Build.MODEL;
        // Software rendering is forced only for these two model names on API 19 (KITKAT); all
        // other devices keep the default layer type.
        if (("OPPO R7".equals(model) || "OPPO R8007".equals(model)) && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT && mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 加载URL
     */
    public void loadUrl(String url) {
        // The singleton is given the application context so it cannot hold on to this fragment's
        // activity.
        LoadUrlManager loadUrlManager = LoadUrlManager.getInstance(mContext.getApplicationContext());
        loadUrlManager.loadUrl(mWebView, mLoadingView, url);
    }

    /**
     * 通过淘宝方式，加载url
     */
    public void loadUrl(String url, String preUrl) {

        // Loading goes through TaobaoUtil with this fragment's clients and loading view; the retry
        // button also uses this path with an empty preUrl.
        TaobaoUtil.getInstance().showH5Page((Activity) mContext, mWebView, mWebViewClient, mWebChromeClient,
                url, mLoadingView, 1, preUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the TaobaoUtil flow started by loadUrl(url, preUrl) receives
        // them.
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for initializeViews and loadUrl, which both need it before any page is shown.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown the pending previous-page refresh is cleared so a recreated fragment
        // starts with none.
        destory();
        needRefreshPrePage = 0;
        needRefreshPrePageURL = null;
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        String url = null;
        // Prefers the URL stored in the loading view (showNoNetwork sets it from the failed page)
        // and falls back to the WebView's current URL.
        if (TextFormatUtils.isValidText(mLoadingView.getWebViewUrl())) {
            url = mLoadingView.getWebViewUrl();
        } else {
            url = mWebView.getUrl();
        }
        loadUrl(url,"");
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        // The first resume is skipped, so a pending refresh is only sent when the user comes back;
        // e.g. setNeedRefreshPrePage(2) plus a URL leads to jsInterface.needRefreshPrePage(2, url)
        // once, then both values are reset.
        if (!isFirstEnter) {
            if (needRefreshPrePage > 0) {
                jsInterface.needRefreshPrePage(needRefreshPrePage, needRefreshPrePageURL);
                needRefreshPrePage = 0;
                needRefreshPrePageURL = null;
            }
        }
        isFirstEnter = false;
    }

    /**
     * 刷新页面
     */
    public void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * 设置是否可以刷新
     */
    public void setCanPullToRefresh(boolean bCanPullRefresh) {
        // Read only in initializeViews, so calling this afterwards does not change the refresh
        // view.
        this.bCanPullRefresh = bCanPullRefresh;
    }

    /**
     * 设置分类码
     *
     * @param categoryCode
     */
    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root view gets no layout params from the container.
        return inflater.inflate(com.quasalia.R.layout.fragment_cart_fragment_base, null);
    }

    /**
     * 设置刷新页面
     */
    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * 设置需要刷新的url
     */
    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    /**
     * 设置ParseHtmlContent
     * @param parseHtmlContent
     */
    public void setParseHtmlContent(ParseHtmlContent parseHtmlContent) {
        this.parseHtmlContent = parseHtmlContent;
    }

    /**
     * 设置webLink
     * @param webLink
     */
    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    /**
     * 显示无网络
     */
    public void showNoNetwork() {
        if (mWebView != null) {
            // Records the current page URL on the loading view so that its retry button can reload
            // it.
            mLoadingView.setWebViewUrlType(mWebView.getUrl(), 1);
            mLoadingView.showNoNetwork();
        }
    }
}
