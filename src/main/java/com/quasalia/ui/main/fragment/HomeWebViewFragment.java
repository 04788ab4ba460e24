/*
 * Shows a home tab page in a NestedScrollWebView, with a LoadingView overlay for the loading,
 * load-failed and no-network states. setTab supplies the tab URL and code before the views exist.
 * initializeViews then binds the views, installs the settings, clients and the AndroidApi JS
 * bridge, and loads a page: the raw tab URL when logged out, or the URL returned by GendanManager
 * when logged in. EventBus refresh events, visibility changes and retry clicks reload the page,
 * and handleMessage passes share results back to the page's JavaScript. mListener, updateWebview
 * and newUpdateWebview are static and shared by every instance, and recycleWebView tears the
 * WebView down and unregisters from EventBus.
 */
package com.quasalia.ui.main.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.ui.main.view.NestedScrollWebView;
import com.quasalia.ui.main.view.ScrollableContainer;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.share.callback.SendCallBack;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.syrora.entity.TabEntity;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.dalvatia.BaseWebChromeClient;
import com.dalvatia.JsInterface;

import java.util.ArrayList;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 首页
 */

public class HomeWebViewFragment extends AbsFragment implements ScrollableContainer, Handler.Callback {

    /**
     * Called from LoadingWebViewClient.onPageFinished on every finished load, including failed
     * ones, once a listener has been stored through refreshWebView.
     */
    public interface IWebViewRefreshStatus {
        void onRefresh();
    }

    @BindView(R.id.webView)
    NestedScrollWebView webView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    protected ParseHtmlContentUtils mParseHtmlContentUtils;  //页面分享内容解析控制类

    /**
     * Both clients are kept so that recycleWebView can stop and close them after detaching them
     * from the view.
     */
    private BaseWebChromeClient mBaseWebChromeClient;
    private BaseWebViewClient mBaseWebViewClient;
    /**
     * Static, so the last listener passed to refreshWebView stays in place across instances and is
     * notified on every later page finish, not only for the refresh that set it.
     */
    private static IWebViewRefreshStatus mListener;
    /**
     * Holds the tab URL at first and may be replaced by the GendanManager result in handleUrl or
     * loadApiUrl; initParseHtmlContent reads whatever value it holds at that moment.
     */
    private String mApiUrl;
    private String mCode;
    /**
     * Set by a refresh event; together with newUpdateWebview it decides whether
     * fixWebviewNoShowBug reloads when the fragment next becomes visible.
     */
    private static boolean updateWebview = false;
    /**
     * Starts true and is only ever cleared, so the visibility reload in fixWebviewNoShowBug
     * happens at most once for the whole process.
     */
    private static boolean newUpdateWebview = true;

    private Activity mActivity;

    private void setApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }

    /**
     * Reloads only when the fragment turns visible, a refresh event has set updateWebview and the
     * one-shot flag is still true, then clears both flags. Example: the first refresh event
     * followed by a swipe to this tab reloads once; later events never trigger this path again.
     */
    private void fixWebviewNoShowBug(boolean isVisibleToUser){
        try {
            if (isVisibleToUser && newUpdateWebview && updateWebview) {
                if (webView!=null) {
                    webView.reload();
                }
                newUpdateWebview = false;
                updateWebview = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handler.Callback entry: obj carries optional toast text, arg1 a result type, and the
     * optional bundle entry js_callback_func_name names the JS function that WebViewJsBridge
     * calls. Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(@NonNull @NotNull Message msg) {
        try {
            // The obj must be a String or null; any other type throws here, and the catch then
            // drops the whole message, so no callback is sent.
            String showMessage = (String) msg.obj;
            int type = msg.arg1;
            if (TextFormatUtils.isNotEmpty(showMessage)) {
                ToastUtil.getInstance(FrameworkApplication.getContext()).showShort(showMessage);
            }
            String jsCallBackFuncName = null;
            Bundle data = msg.getData();
            if (data != null) {
                jsCallBackFuncName = data.getString("js_callback_func_name");
            }
            WebViewJsBridge.callbackToWebViews(webView, null, type, jsCallBackFuncName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps page load events onto the LoadingView after the base client has handled each one. While
     * mIsWebError is set, it shows load-failed if the network is up and no-network otherwise. A
     * clean start shows loading and a clean finish hides the overlay. Being a static nested class,
     * it can reach only the static mListener, not a fragment instance.
     */
    public static class LoadingWebViewClient extends BaseWebViewClient {

        /**
         * May be null; every use below checks for that first.
         */
        private final LoadingView loadingView;

        public LoadingWebViewClient(Activity activity, ArrayList<WebAdJsInfo> mWebAdInfos, LoadingView loadingView) {
            super(activity, mWebAdInfos, loadingView);
            this.loadingView = loadingView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mListener != null) {
                mListener.onRefresh();
            }
            if (mIsWebError) {
                if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                    if (loadingView != null) {
                        loadingView.showLoadFailed();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showNoNetwork();
                    }
                }
            } else {
                if (loadingView != null) {
                    loadingView.setGone();
                }
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            if (mIsWebError) {
                if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                    if (loadingView != null) {
                        loadingView.showLoadFailed();
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showNoNetwork();
                    }
                }
            } else {
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            }
        }
    }

    @Override
    protected void initializeData() {

    }

    /**
     * Order matters: the views must be bound before the settings code touches webView, and the
     * clients must be installed before handleUrlWithLoad starts the first load, so that load
     * already reports to the LoadingView.
     */
    @Override
    protected void initializeViews(View fragmentRootView) {
        ButterKnife.bind(this, fragmentRootView);
        initWebViewSetting();
        handleUrlWithLoad();
        initListener();
    }

    /**
     * Static join-point descriptors for the two getSettings call sites, one whose WebSettings come
     * through the safe-browsing wrapper and one through the JS-disable wrapper.
     */
    private static JoinPoint.StaticPart safeBrowsingJoinPoint;
    private static JoinPoint.StaticPart jsDisableJoinPoint;

    static {
        initStaticParts();
    }

    /**
     * Builds both descriptors once, at class load, from a Factory for this class; both describe
     * NestedScrollWebView.getSettings returning WebSettings.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("HomeWebViewFragment.java", HomeWebViewFragment.class);
        safeBrowsingJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.quasalia.ui.main.view.NestedScrollWebView", "", "", "", "android.webkit.WebSettings"), 164);
        jsDisableJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "com.quasalia.ui.main.view.NestedScrollWebView", "", "", "", "android.webkit.WebSettings"), 339);
    }

    /**
     * Passes straight through to the view's own settings; the join point argument is not used.
     */
    private static WebSettings proceedGetSettingsForSafeBrowsing(HomeWebViewFragment fragment, NestedScrollWebView view, JoinPoint joinPoint) {
        return view.getSettings();
    }

    /**
     * 移除系统注入的 JS 接口并关闭密码保存后返回 WebSettings
     */
    private static Object getSettingsForSafeBrowsing(HomeWebViewFragment fragment, NestedScrollWebView view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        // Removes three named JS interfaces from the join point's target, then returns the view's
        // settings with password saving turned off. If the target is null or not a WebView, the
        // catch returns the unmodified settings instead.
        try {
            WebView targetView = (WebView) proceedingJoinPoint.getTarget();
            targetView.removeJavascriptInterface("searchBoxJavaBridge_");
            targetView.removeJavascriptInterface("accessibility");
            targetView.removeJavascriptInterface("accessibilityTraversal");
            // Takes the settings from the view argument, not from targetView; both callers pass
            // the same webView as the argument and as the join point target.
            WebSettings settings = proceedGetSettingsForSafeBrowsing(fragment, view, proceedingJoinPoint);
            settings.setSavePassword(false);
            return settings;
        } catch (Exception e) {
            e.printStackTrace();
            return proceedGetSettingsForSafeBrowsing(fragment, view, proceedingJoinPoint);
        }
    }

    private static WebSettings proceedGetSettingsForJsDisable(HomeWebViewFragment fragment, NestedScrollWebView view, JoinPoint joinPoint) {
        return view.getSettings();
    }

    /**
     * 移除系统注入的 JS 接口并关闭密码保存后返回 WebSettings
     */
    private static Object getSettingsForJsDisable(HomeWebViewFragment fragment, NestedScrollWebView view, JoinPoint joinPoint, AspectJFix aspectJFix, ProceedingJoinPoint proceedingJoinPoint) {
        // Performs the same steps as getSettingsForSafeBrowsing but is tied to the JS-disable
        // descriptor, which recycleWebView uses.
        try {
            WebView targetView = (WebView) proceedingJoinPoint.getTarget();
            targetView.removeJavascriptInterface("searchBoxJavaBridge_");
            targetView.removeJavascriptInterface("accessibility");
            targetView.removeJavascriptInterface("accessibilityTraversal");
            WebSettings settings = proceedGetSettingsForJsDisable(fragment, view, proceedingJoinPoint);
            settings.setSavePassword(false);
            return settings;
        } catch (Exception e) {
            e.printStackTrace();
            return proceedGetSettingsForJsDisable(fragment, view, proceedingJoinPoint);
        }
    }

    /**
     * Needs the bound webView and the mActivity stored in onAttach; it runs only from
     * initializeViews, after ButterKnife binding.
     */
    private void initWebViewSetting() {
        WebViewUtil.configWebViewSetting(mActivity, webView);
        JsInterface jsInterface = new JsInterface(mActivity);
        //为js提供接口, 供js调用
        webView.addJavascriptInterface(jsInterface, "AndroidApi");
        //针对安全浏览检测
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and later, the settings come through the safe-browsing wrapper, which also
            // strips the listed interfaces, and Safe Browsing is turned off; older versions skip
            // both steps.
            JoinPoint joinPoint = Factory.makeJP(safeBrowsingJoinPoint, this, webView);
            WebSettings hookSettings = (WebSettings) getSettingsForSafeBrowsing(this, webView, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
            hookSettings.setSafeBrowsingEnabled(false);
        }
        jsInterface.loadWebView(webView);
        // Neither client is given a list or argument here (both get null); the view client also
        // receives loadingView so it can drive the overlay.
        mBaseWebViewClient = new LoadingWebViewClient(mActivity, null, loadingView);
        mBaseWebChromeClient = new BaseWebChromeClient(null);
        webView.setWebViewClient(mBaseWebViewClient);
        webView.setWebChromeClient(mBaseWebChromeClient);
        webView.setDownloadListener(new WebViewDownLoadListener(mActivity));
        // Runs last. The share content is built from the current mApiUrl String, so a URL that
        // loadApiUrl stores later is not seen by it.
        initParseHtmlContent(jsInterface);
    }

    private void initParseHtmlContent(JsInterface jsInterface) {
        mParseHtmlContentUtils = new ParseHtmlContentUtils(mActivity);
        jsInterface.setIShareContent(mParseHtmlContentUtils.getShareContent(mApiUrl, new SendCallBack(this)));
    }

    /**
     * 处理页面链接
     */
    private void handleUrlWithLoad() {
        // When logged in, the tab URL goes through GendanManager and the page loads whatever URL
        // the callback returns; nothing loads if mApiUrl is empty. When logged out, the tab's
        // original URL loads directly without GendanManager.
        if (Session.getInstance().isLogin()) {
            if (EmptyCheckUtil.isNotEmpty(mApiUrl)) {
                GendanManager.getInstance().dealGendangLink(mActivity, mApiUrl, "", url -> loadApiUrl(url));
            }
        } else {
            webView.loadUrl(getOriginUrl());
        }
    }

    /**
     * 处理页面链接
     */
    private void handleUrl() {
        // Called from setTab, possibly before the views exist, so it only rewrites mApiUrl through
        // the callback and never loads. It does nothing when the user is logged out or the URL is
        // empty.
        if (EmptyCheckUtil.isNotEmpty(mApiUrl) && Session.getInstance().isLogin()) {
            GendanManager.getInstance().dealGendangLink(mActivity, mApiUrl, "", url -> setApiUrl(url));
        }
    }

    /**
     * 加载页面地址
     */
    private void loadApiUrl(String url) {
        // Stores the URL before loading, so mApiUrl names the last URL requested through the
        // GendanManager path.
        setApiUrl(url);
        webView.loadUrl(url);
    }

    private String originUrl;
    private TabEntity mTabEntity;

    /**
     * 获取原始页面地址
     */
    private String getOriginUrl() {
        // Refreshes originUrl from the tab when the tab has a non-empty data URL; otherwise it
        // returns the last stored value, which is null if setTab never supplied one.
        if (mTabEntity != null && EmptyCheckUtil.isNotEmpty(mTabEntity.getDataUrl())) {
            originUrl = mTabEntity.getDataUrl();
        }
        return originUrl;
    }

    private void showNoNetworkState() {
        loadingView.showNoNetwork();
    }

    /**
     * Shows loading at once. With no network, it switches to the no-network state after 300 ms, so
     * loading shows briefly first; otherwise it reloads the page.
     */
    private void retryLoad() {
        loadingView.showLoading();
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNoNetworkState();
                }
            }, 300);
        } else {
            // Passing the current static mListener keeps the existing listener instead of clearing
            // it.
            refreshWebView(mListener);
        }
    }

    private void initListener() {
        loadingView.setOnLoadingBtnClickListener(() -> retryLoad());
    }

    /**
     * 刷新WebView
     */
    public void refreshWebView(IWebViewRefreshStatus listener) {
        // The reload is skipped once recycleWebView has set webView to null, but the listener is
        // still stored in the static field.
        if (webView != null) {
            webView.reload();
        }
        mListener = listener;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so no parent layout params are applied to the layout's root
        // view.
        return inflater.inflate(R.layout.home_web_view_fragment, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The check prevents a second registration when the fragment attaches again; the matching
        // unregister is in recycleWebView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        LogUtil.d("HomeWebViewFragment==>onEventMainThread");
        // Receives every Map posted on the main thread. Only a true value under the refresh key
        // re-runs handleUrlWithLoad and sets updateWebview, so the next visibility gain can also
        // reload once.
        if (event == null) {
            return;
        }
        if (event.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            // The value under this key must be a non-null Boolean; anything else throws at this
            // cast.
            boolean isRefreshCHaoGaoFan = (boolean) event.get("event_bus_key_refresh_chao_gao_fan_first_page");
            if (isRefreshCHaoGaoFan) {
                handleUrlWithLoad();
                updateWebview = true;
            }
        }

    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    public void setTab(TabEntity mTabEntity, int tabPosition) {
        // Stores the tab entity and derives the code, the original URL and the starting mApiUrl
        // from it, then lets handleUrl replace mApiUrl with the GendanManager result. A null tab
        // leaves all derived fields unchanged.
        this.mTabEntity = mTabEntity;
        if (this.mTabEntity != null) {
            this.mCode = this.mTabEntity.getCode(); //具体页面唯一对应code
            this.originUrl = this.mTabEntity.getDataUrl();
            this.mApiUrl = originUrl;
            //处理具体实现页面
            handleUrl();
        }
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("HomeWebViewFragment==>onResume:getUserVisibleHint:" + getUserVisibleHint());
        // Only while the fragment is marked user-visible, tells the page through WebViewJsBridge
        // whether the app started from the background (1) or not (0).
        if (getUserVisibleHint()) {
            LogUtil.d("HomeWebViewFragment===>onResume:isBackground:" + AppUtils.isBackGroundStart);
            if (AppUtils.isBackGroundStart) {
                WebViewJsBridge.reloadMessageToWebView(webView, 1);
            } else {
                WebViewJsBridge.reloadMessageToWebView(webView, 0);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("HomeWebViewFragment==>setUserVisibleHint:getUserVisibleHint:" + getUserVisibleHint());
        // Sends the same background flag as onResume whenever the hint is true, even if the
        // fragment was already visible, and then runs the one-time reload check.
        if (getUserVisibleHint()) {
            LogUtil.d("HomeWebViewFragment===>setUserVisibleHint:isBackground:" + AppUtils.isBackGroundStart);
            if (AppUtils.isBackGroundStart) {
                WebViewJsBridge.reloadMessageToWebView(webView, 1);
            } else {
                WebViewJsBridge.reloadMessageToWebView(webView, 0);
            }
        }
        fixWebviewNoShowBug(isVisibleToUser);
    }

    public void recycleWebView() {
        // Tear-down order: pause, detach the clients, turn off JavaScript through the JS-disable
        // wrapper, remove the view from its parent, destroy it, and set the field to null so later
        // calls skip this block.
        if (webView != null) {
            webView.onPause();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            JoinPoint joinPoint = Factory.makeJP(jsDisableJoinPoint, this, webView);
            WebSettings hookSettings = (WebSettings) getSettingsForJsDisable(this, webView, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
            hookSettings.setJavaScriptEnabled(false);
            webView.removeAllViews();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // The clients are stopped and closed after the view is gone, and their fields are cleared
        // so a second call skips them.
        if (mBaseWebViewClient != null) {
            mBaseWebViewClient.stopJsLoad();
            mBaseWebViewClient = null;
        }
        if (mBaseWebChromeClient != null) {
            mBaseWebChromeClient.closeWebClient();
            mBaseWebChromeClient = null;
        }
        if (mParseHtmlContentUtils != null) {
            mParseHtmlContentUtils.release();
        }
        // Unregisters on every call; onAttach registers again if the fragment is attached once
        // more.
        EventBus.getDefault().unregister(this);
    }
}
