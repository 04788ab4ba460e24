/*
 * Shows a web page inside the base WebViewFragment and configures it from the URL's query
 * parameters. getIntentData and initUI settle mUrl and choose pull-to-refresh, the title bar, the
 * loading view, the progress bar and the colours, and every WebSettings call goes through
 * AspectJFix.fixX5WebViewSettings. The fragment is the URL-loading listener of the
 * FhCWebEcoWebViewClient cached by getWebViewClient, and it is set as listener of the chrome
 * client that getWebViewChromeClient builds around that same client. Main-thread EventBus handlers
 * refresh the right title buttons, the loading state, login reloads and the status bar text.
 * Button clicks return to the page through dispatchWait with a JSON index.
 */
package com.talvotix.common.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.R;
import com.talvotix.common.webview.base.FhCWebEcoWebChromeListener;
import com.talvotix.common.webview.base.FhCWebEcoWebViewChromeClient;
import com.talvotix.common.webview.base.FhCWebEcoWebViewClient;
import com.talvotix.common.webview.base.FhCWebSheepJSInterFace;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoController;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoParams;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoViewModel;
import com.talvotix.common.webview.bottom_sale_info_banner.model.BottomSaleInfoEntityInfo;
import com.talvotix.common.webview.event.DialogNoticeEvent;
import com.talvotix.common.webview.event.EbWebLoadingEvent;
import com.talvotix.common.webview.event.WebTitleEvent;
import com.talvotix.common.webview.utils.FhCWebColorUtils;
import com.talvotix.common.webview.utils.FhCWebEcoStringUtils;
import com.talvotix.common.webview.utils.FhCWebStatusBar;
import com.talvotix.common.webview.utils.FhCWebStatusbarUtils;
import com.talvotix.common.webview.utils.FhCWebViewViewUtil;
import com.talvotix.event.FhWebviewEvent;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.talvotix.webclient.helper.FhWebViewCloseSelfHelp;
import com.oblatia.app.common.event.ResultHolder;
import com.oblatia.ecobase.model.WebTitleModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.utils.DensityUtil;
import com.oblatia.framework.ui.webview.QuavolixWebViewChromeClient;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.webview.OblaTiaJSBridgeUtil;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import flavor.common.webview.variants.impl.WebViewVariants;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web公用的webview
 */
public class FhCWebViewFragment extends WebViewFragment implements FhCWebEcoWebViewClient.OnUrlLoadingListener, FhCWebEcoWebChromeListener {

    // AspectJ 织入的 getSettings 调用点
    private static JoinPoint.StaticPart textZoomJoinPoint = null;
    /**
     * mixedContentJoinPoint serves the LOLLIPOP-and-later branch of initUI and cacheModeJoinPoint
     * serves its cache-mode step; each is built once in initJoinPoints.
     */
    private static JoinPoint.StaticPart mixedContentJoinPoint = null;
    private static JoinPoint.StaticPart cacheModeJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * This is an instance field, so a subclass logs under its own simple name.
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Helper created with the fragment; it supplies the status bar fix view, image loading, URL
     * interception, origin-URL handling, the right view setup and the resume dialogs.
     */
    private final WebViewVariants fhCWebViewVariants = new WebViewVariants();
    private ImageView mIvRightFirst = null;
    private ImageView mIvRightSecond = null;
    private TextView mTvRightSecond = null;
    private RelativeLayout mSecondLayout;
    /**
     * Keys read from the host activity's intent extras by initWebJjss.
     */
    public static final String WEB_JJSS = "web_jjss";
    public static final String INTERCEOT_STR = "interceptStr";
    public FhCWebSheepJSInterFace jsInterface;//实例化JS接口
    protected String webJjss;
    protected String interceptStr;
    /**
     * Cleared by dismissCoinDialog, which onHiddenChanged calls when the fragment becomes hidden.
     */
    Dialog coinDialog;
    /**
     * Recomputed by onPageFinished from each finished URL and passed to showResumeDialogs on every
     * resume.
     */
    private boolean isCashOutList = false;
    private FhCWebEcoWebViewChromeClient mEcoWebViewChromeClient;
    /**
     * One helper is shared by the web view client, through getWebViewClient, and by initUI, which
     * gives it the start URL.
     */
    private final FhWebViewCloseSelfHelp fhWebViewCloseSelfHelp = new FhWebViewCloseSelfHelp();
    /**
     * Mirrors the latest setUserVisibleHint value; it starts true so isUserVisible holds before
     * any hint arrives.
     */
    private boolean userVisible = true;
    /**
     * Stays null unless handlerStatusBar ran in the main app with mBaseView set;
     * updateTitltBarColor passes it on as it is.
     */
    private View mStatusBarFix;
    String page_code;
    /**
     * Set to true by every onPageFinished and never set back to false in this class.
     */
    private boolean firstPageFinish = false;//首次页面finish

    /**
     * isShowLoading picks the full loading view and isShowLoadingBar picks the progress bar.
     * initUI turns the bar off whenever the loading view is on, and isAgainShowLoading stops the
     * loading view from returning once progress has reached 100.
     */
    private boolean isShowLoading;
    private boolean isAgainShowLoading = true;
    private boolean isShowLoadingBar;
    public boolean hasResumed;
    /**
     * Created by handlerShowTitleBar during initUI and used by the FhWebviewEvent handler; it is
     * null before that point.
     */
    private FhCWebStatusBar fhCWebStatusBar;
    /**
     * Root view stored by beforeInitView; iniBackButton, handleRightUI and getIvRightRefresh
     * search it for views.
     */
    private View mBaseView;
    private BottomSaleInfoViewModel mBottomSaleInfoViewModel;//底部销售信息


    /**
     * Runs once from the static block. All three static parts describe CustomWebView.getSettings()
     * and differ only in the trailing number, one per settings call site.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("FhCWebViewFragment.java", FhCWebViewFragment.class);
        textZoomJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSettings", "com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView", "", "", "",
                        "com.tencent.smtt.sdk.WebSettings"), 257);
        mixedContentJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSettings", "com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView", "", "", "",
                        "com.tencent.smtt.sdk.WebSettings"), 316);
        cacheModeJoinPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSettings", "com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView", "", "", "",
                        "com.tencent.smtt.sdk.WebSettings"), 318);
    }

    /**
     * These are the bodies the closures run when AspectJFix.fixX5WebViewSettings proceeds. Each one
     * only returns the view's settings, so anything extra comes from the aspect.
     */
    static final WebSettings getSettings_aroundBody0(FhCWebViewFragment fragment, CustomWebView view, JoinPoint joinPoint) {
        return view.getSettings();
    }

    static final WebSettings getSettings_aroundBody2(FhCWebViewFragment fragment, CustomWebView view, JoinPoint joinPoint) {
        return view.getSettings();
    }

    static final WebSettings getSettings_aroundBody4(FhCWebViewFragment fragment, CustomWebView view, JoinPoint joinPoint) {
        return view.getSettings();
    }

    /**
     * The flags are written into the caller's own Bundle, replacing any values it had under these
     * keys, before it becomes the arguments; bundle must not be null.
     */
    public static FhCWebViewFragment newInstance(Bundle bundle) {
        FhCWebViewFragment fragment = new FhCWebViewFragment();
        bundle.putBoolean("is_show_title_bar", true);
        bundle.putBoolean("title_use_web", true);
        bundle.putBoolean("isfresh", true);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The presence of a clear_last key is enough to finish the host activity, whatever its value,
     * so {"clear_last":0} also finishes it. Text that is not a JSON object is logged and ignored.
     */
    private void clearLast(String json) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.has("clear_last")) {
                getActivity().finish();
            }
        } catch (Exception e) {
            LogUtils.error(getClass().getSimpleName(), e);
        }
    }

    /**
     * The payload is the id as given, for example {"index":0} from setTitleResult when the first
     * right button is clicked.
     */
    final void dispatchWait(String id) {
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "toprightbutton", id);
    }

    @Override
    protected void beforeInitView(View view) {
        super.beforeInitView(view);
        // Stored for later lookups, since the right-button views are found only when a title event
        // arrives.
        mBaseView = view;
    }

    /****
     * 检测页面内容中是否有对应的js代码
     */
    protected void checkInstallJs(WebView docWeView, String weburl) {
        // Called from onPageFinished for every page. Only a webJjss value starting with http is
        // handed to the JS interface, which getJsInterface creates if needed.
        if (!TextUtils.isEmpty(webJjss) && webJjss.startsWith("http")) {
            //获取js接口
            getJsInterface().checkInstallJs(docWeView, webJjss);
        }
    }

    /**
     * Clearing the field makes a second call a no-op.
     */
    public void dismissCoinDialog() {
        if (coinDialog != null) {
            coinDialog.dismiss();
            coinDialog = null;
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (!TextUtils.isEmpty(mUrl) && !mUrl.startsWith("http") && !mUrl.startsWith("file"))
            mUrl = "http://" + mUrl;
        if (!TextUtils.isEmpty(mUrl)) {
            // Pull-to-refresh follows is_pull_to_refresh with a default of true, and a URL
            // containing mywtb_name= is forced off.
            isFresh = HttpParamUtilsExtKtKt.containsBoolean(mUrl, "is_pull_to_refresh", true);//控制刷新方式
            if (isFresh && mUrl.contains("mywtb_name="))
                isFresh = false;
            // Only a title bar the base turned on is reconsidered. It stays if containsBoolean
            // reports false for is_show_title_bar (its default argument) and is hidden if it
            // reports true.
            if (isShowTitleBar) {
                //通过URL配置是否显示原生头部
                isShowTitleBar = !HttpParamUtilsExtKtKt.containsBoolean(mUrl, "is_show_title_bar", false);
            }
        }
        // These run after mUrl is settled; setWebDebug and setWebConfig both do nothing when
        // mWebView is still null.
        initWebJjss();
        setWebDebug();
        setWebConfig();
    }

    /**
     * Without intent extras both fields stay as they were; with extras, a missing key gives an
     * empty string.
     */
    private void initWebJjss() {
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            webJjss = extras.getString(WEB_JJSS, "");
            interceptStr = extras.getString(INTERCEOT_STR, "");
        }
    }

    /**
     * Text zoom is pinned to 100 percent so the system font size does not rescale pages.
     * getSettings goes through AspectJFix.fixX5WebViewSettings with the textZoom join point rather
     * than being called directly on the view.
     */
    private void setWebConfig() {
        try {
            CustomWebView webView = mWebView;
            if (webView != null) {
                // The join point records this fragment as caller and the web view as target, and
                // the closure carries both plus the join point. The aspect's result is cast to
                // WebSettings before the zoom is set.
                JoinPoint joinPoint = Factory.makeJP(textZoomJoinPoint, this, webView);
                AspectJFix aspect = AspectJFix.aspectOf();
                Object[] closureArgs = {this, webView, joinPoint};
                // 设置网页放大比例
                ((WebSettings) aspect.fixX5WebViewSettings(new FhCWebViewFragment$AjcClosure1(closureArgs).linkClosureAndJoinPoint(4112)))
                        .setTextZoom(100);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 设置webview debug调试模式
     */
    private void setWebDebug() {
        // Debugging of web contents is turned on only for a test configuration on an SDK above
        // KITKAT; failures are logged rather than thrown.
        if (mWebView == null)
            return;
        boolean isTest = ConfigManager.isTest(AppContextHolder.getContext());
        if (isTest) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            } catch (Exception ex) {
                LogUtils.error(getClass().getSimpleName(), ex);
            }
        }
    }

    /**
     * Created lazily, but initUI replaces it with the instance it registers as ecoJs, so calls
     * after initUI get that registered object.
     */
    public FhCWebSheepJSInterFace getJsInterface() {
        if (jsInterface == null)
            jsInterface = new FhCWebSheepJSInterFace();

        return jsInterface;
    }

    @Override
    protected QuavolixWebViewChromeClient getWebViewChromeClient() {
        // Built once and cached. The constructor call passes getWebViewClient(), so the chrome
        // client and the fragment share one web view client.
        if (mEcoWebViewChromeClient == null) {
            mEcoWebViewChromeClient = new FhCWebEcoWebViewChromeClient(this, getWebViewClient(), mWebView, loadingView, pull_scrollview, pbLoadProgress, isUseWebTitle, tvTitle);
            HttpParamUtilsExtKtKt.containsBoolean(mUrl, "is_show_loading", true);
            try {
                // The WebModule is read by reflection from a field named mWebModule on the
                // superclass of the runtime class. setListener sits in the same try, so if the
                // lookup throws, the stack trace is printed and this fragment is not set as the
                // chrome listener.
                Field mWebModuleF = this.getClass().getSuperclass().getDeclaredField("mWebModule");
                mWebModuleF.setAccessible(true);
                WebModule mWebModule = (WebModule) mWebModuleF.get(this);
                mEcoWebViewChromeClient.setWebModule(mWebModule);
                mEcoWebViewChromeClient.setListener(this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mEcoWebViewChromeClient;
    }


    @Override
    protected QuavolixWebViewClient getWebViewClient() {
        // The client is cached in the base field quavolixWebviewClient, and the chrome client is
        // built with this same instance. This fragment receives onUrlLoading, and the close-self
        // helper is shared with initUI.
        if (quavolixWebviewClient == null) {
            FhCWebEcoWebViewClient fhCWebEcoWebViewClient = new FhCWebEcoWebViewClient(getActivity(), mWebView, loadingView, pull_scrollview, tvTitle);
            fhCWebEcoWebViewClient.setOnUrlLoadingListener(this);
            fhCWebEcoWebViewClient.setFhWebViewCloseSelfHelp(fhWebViewCloseSelfHelp);
            quavolixWebviewClient = fhCWebEcoWebViewClient;
        }
        return quavolixWebviewClient;
    }

    @Override
    protected void initUI(View view) {
        // Back button visibility and the default title bar skin are applied before the URL
        // fallbacks below.
        super.initUI(view);
        iniBackButton();
        setCustomTitleBar();
        try {
            if (mWebView != null) {
                // A new interface replaces any created earlier by getJsInterface and is exposed to
                // page scripts under the name ecoJs.
                jsInterface = new FhCWebSheepJSInterFace();
                mWebView.addJavascriptInterface(jsInterface, "ecoJs");
                // Mixed content mode is set only on LOLLIPOP and later, while the cache mode step
                // below runs on every version. Each call fetches WebSettings through the aspect
                // with its own join point.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CustomWebView webView = mWebView;
                    JoinPoint joinPoint = Factory.makeJP(mixedContentJoinPoint, this, webView);
                    AspectJFix aspect = AspectJFix.aspectOf();
                    Object[] closureArgs = {this, webView, joinPoint};
                    ((WebSettings) aspect.fixX5WebViewSettings(new FhCWebViewFragment$AjcClosure3(closureArgs).linkClosureAndJoinPoint(4112)))
                            .setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                CustomWebView webView = mWebView;
                JoinPoint joinPoint = Factory.makeJP(cacheModeJoinPoint, this, webView);
                AspectJFix aspect = AspectJFix.aspectOf();
                Object[] closureArgs = {this, webView, joinPoint};
                ((WebSettings) aspect.fixX5WebViewSettings(new FhCWebViewFragment$AjcClosure5(closureArgs).linkClosureAndJoinPoint(4112)))
                        .setCacheMode(2);
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }

        // The URL fallbacks run in order: the value from getIntentData, then the bundle's url
        // argument, then the base getIntentData, which skips this class's scheme fix and query
        // checks.
        if (mUrl == null) {
            Bundle bundle = getArguments();
            if (bundle != null)
                mUrl = bundle.getString("url");
        }
        if (mUrl == null) {
            super.getIntentData();
        }
        // With no URL, a MainActivity host (matched by simple class name) keeps the empty
        // fragment. Any other host activity is finished, and nothing below runs.
        if (TextUtils.isEmpty(mUrl)) {
            if (!getActivity().getClass().getSimpleName().equals("MainActivity")) {//如果不是MainActivity，统一处理，跳到返回上页
                getActivity().finish();
            }
            return;
        }
        handlerStatusBar();
        updateTitltBarColor();
        // When isShowLoading is true the progress bar is forced off, so only one indicator shows;
        // a mywtb_name= URL also disables the bar.
        isShowLoading = HttpParamUtilsExtKtKt.containsBoolean(mUrl, "is_show_loading", true);//是否展示加载动效
        isShowLoadingBar = !(HttpParamUtilsExtKtKt.containsBoolean(mUrl, "is_show_loading_bar", false) || mUrl.contains("mywtb_name="));//是否展示加载条 ProgressBar
        if (isShowLoading) {
            isShowLoadingBar = false;
        }
        // The drawable is replaced even while the bar is hidden, choosing web_progress_style when
        // AppUtils.isQuasaliaApp() is true.
        if (!isShowLoadingBar) {
            if (pbLoadProgress != null) {
                pbLoadProgress.setVisibility(View.GONE);
                int resId = R.drawable.talvotix_eco_web_progress_style;
                if (AppUtils.isQuasaliaApp()) {
                    resId = R.drawable.web_progress_style;
                }
                pbLoadProgress.setProgressDrawable(getActivity().getResources().getDrawable(resId));
            }
        }
        if (this.isShowLoading) {
            if (loadingView != null) {
                loadingView.setBackgroundResource(R.color.white_a);
                loadingView.setStatus(111101);
            }
        }
        if (loadingView != null) {
            // Retry shows the loading status again, requests a reload of the origin URL and
            // retries the bottom sale info.
            loadingView.setOnClickListener(this::onLoadingRetry);
        }
        if (web_iv_left != null) {
            // Back clicks notify the page and then call handleClickBack through
            // FhCWebViewFragment$1.
            web_iv_left.setOnClickListener(new FhCWebViewFragment$1(this));
        }
        //标题栏处理
        handlerShowTitleBar();
        // This is the same helper instance the web view client holds.
        fhWebViewCloseSelfHelp.getLinkIsOpenAppClosePage(mUrl);
    }


    @Override
    protected void initView(View view) {
        // Bottom sale info is requested as soon as the view exists, using the host activity's
        // intent extras.
        super.initView(view);
        initBottomSaleInfo(view);
    }

    /**
     * 标题栏处理
     */
    private void handlerShowTitleBar() {
        // The status bar helper is built in every case. Full-screen mode without a status bar
        // applies only to a hidden title bar in FhCWebViewActivity outside the main app.
        fhCWebStatusBar = new FhCWebStatusBar(getActivity(), isShowTitleBar);
        if (!isShowTitleBar && (getActivity() instanceof FhCWebViewActivity)) {
            if (!AppPackages.isMainApp()) {
                FhCWebStatusbarUtils.setNoStatusBarFullMode(getActivity());
            }
        }
    }

    /**
     * show_back_button defaults to true, so only an explicit false hides the arrow; nothing
     * changes when there are no arguments or the view is missing.
     */
    private void iniBackButton() {
        Bundle bundle = getArguments();
        ImageView mLeft = (ImageView) mBaseView.findViewById(com.oblatia.framework.ui.R.id.web_iv_left);
        if ((bundle != null) && (mLeft != null))
            mLeft.setVisibility(bundle.getBoolean("show_back_button", true) ? View.VISIBLE : View.GONE);
    }


    // 初始化底部销售信息
    private void initBottomSaleInfo(View view) {
        try {
            Activity activity = getActivity();
            // fh_uri_params comes from the intent extras, so without an activity, a view or extras
            // nothing is requested.
            if (activity == null || view == null) return;
            if (activity.getIntent() == null || activity.getIntent().getExtras() == null) return;

            // Calls from initView, onLoadingRetry and WebViewEvent type 103 return early while a
            // view model is attached or a request is still pending; onBottomSaleInfoLoaded clears
            // the flag.
            if (mBottomSaleInfoViewModel != null && mBottomSaleInfoViewModel.isAttached()) {
                return;
            } else if (isLoadingBottomSaleInfo) {
                return;
            } else {
                isLoadingBottomSaleInfo = true;
            }

            //判断是否需要主动获取模块配置
            String fh_uri_params = activity.getIntent().getExtras().getString("fh_uri_params");
            BottomSaleInfoParams params = BottomSaleInfoController.Companion.getInstance().readUriParams(null, fh_uri_params);

            if (params != null) {
                params.setFhCWebViewVariants(fhCWebViewVariants);
                params.setMActivity(getActivity());
                // The callback returns to onBottomSaleInfoLoaded with the same params, activity
                // and view captured here.
                BottomSaleInfoController.Companion.getInstance().getEquityMallWindowInfo(params, it -> onBottomSaleInfoLoaded(params, activity, view, it));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set just before a request and cleared when its result arrives, so overlapping requests are
     * not started.
     */
    private boolean isLoadingBottomSaleInfo = false;

    /**
     * A null result or an empty fh_desc shows nothing. The view model is made on the first success
     * and reused after that, so it keeps the first params, activity and view. Every success
     * re-attaches it and passes 1 to setHideNavBarBottomLine. null is returned only to fit the
     * callback's Object result.
     */
    private Object onBottomSaleInfoLoaded(BottomSaleInfoParams params, Activity activity, View view, BottomSaleInfoEntityInfo bottomSaleInfoEntityInfo) {
        isLoadingBottomSaleInfo = false;
        if (bottomSaleInfoEntityInfo == null
                || StringUtils.isEmpty(bottomSaleInfoEntityInfo.getFh_desc())
        ) {
            return null;
        }
        if (mBottomSaleInfoViewModel == null)
            mBottomSaleInfoViewModel = new BottomSaleInfoViewModel(params, activity, bottomSaleInfoEntityInfo, view);
        mBottomSaleInfoViewModel.attachBottomViewToWebC();
        setHideNavBarBottomLine(1);
        return null;
    }

    /**
     * Puts the loading view back into the loading status, posts a WebViewEvent of type 4 with
     * reloadOriginUrl set on the EventBus, and retries the bottom sale info on the root view.
     */
    private void onLoadingRetry(View v) {
        loadingView.setStatus(111101);
        WebViewEvent event = new WebViewEvent(4);
        event.setReloadOriginUrl(true);
        EventBus.getDefault().post(event);

        initBottomSaleInfo(getRootView());
    }

    // 更新头部背景颜色
    private void updateTitltBarColor() {
        // Colour values come without a #: title_bar_bgcolor=ff6600 becomes #ff6600 and is parsed
        // with white_a passed as fallback. The blocks run in order, so status_bar_bgcolor
        // overrides the status bar colour set from title_bar_bgcolor, and status_bar_white_color
        // decides the status bar text after title_bar_white_color.
        if (StringUtils.isNull(mUrl))
            return;
        Map<String, String> mapUrl = FhCWebEcoStringUtils.getUrlQueryMap(mUrl);
        if (mapUrl == null || mapUrl.size() == 0)
            return;
        /**
         * 设置标题栏背景颜色
         * url?title_bar_bgcolor=000000
         */
        if (mapUrl.containsKey("title_bar_bgcolor")) {
            // On M and later the title colour also tints the status bar, through mStatusBarFix.
            String bgcolordata = mapUrl.get("title_bar_bgcolor");
            if (!StringUtils.isNull(bgcolordata)) {
                bgcolordata = "#" + bgcolordata;
                int chartContent = FhCWebColorUtils.parseColor(AppContextHolder.getContext(), bgcolordata, getResources().getColor(R.color.white_a));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FhCWebStatusbarUtils.setStatusBarColor(getActivity(), mStatusBarFix, chartContent);
                }
                if (rl_custom_title_bar != null)
                    rl_custom_title_bar.setBackgroundColor(chartContent);
            }
        }
        /**
         * 设置状态栏颜色
         * url?status_bar_bgcolor=000000
         */
        if (mapUrl.containsKey("status_bar_bgcolor")) {
            String colordata = mapUrl.get("status_bar_bgcolor");
            if (!StringUtils.isNull(colordata)) {
                colordata = "#" + colordata;
                int chartContent = FhCWebColorUtils.parseColor(AppContextHolder.getContext(), colordata, getResources().getColor(R.color.white_a));
                //设置状态栏背景颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FhCWebStatusbarUtils.setStatusBarColor(getActivity(), mStatusBarFix, chartContent);
                }
            }
        }

        /**
         * 设置标题栏文字ui-白色
         * title_bar_white_color
         */
        if (mapUrl.containsKey("title_bar_white_color")) {
            // A true value gives light status bar text, white title text and the white back arrow;
            // otherwise the text is dark and the arrow is black.
            boolean isTrue = HttpParamUtilsExtKtKt.isTrue(mapUrl.get("title_bar_white_color"));
            FhCWebStatusbarUtils.setStatusTextDarkColor(getActivity(), !isTrue);

            if (isTrue) {
                if (tvTitle != null) {
                    SkinManager.getInstance().setTextColor(tvTitle, R.color.white_at);
                }
                FhCWebViewViewUtil.setSkinDrawable(web_iv_left, R.drawable.nav_btn_back);
            } else {
                if (tvTitle != null) {
                    SkinManager.getInstance().setTextColor(tvTitle, R.color.black_at);
                }
                FhCWebViewViewUtil.setSkinDrawable(web_iv_left, R.drawable.nav_btn_back_black);
            }
        }
        /**
         * 设置状态栏文字ui-白色
         * status_bar_white_color
         */
        if (mapUrl.containsKey("status_bar_white_color")) {
            //设置状态栏文字颜色
            boolean isTrue = HttpParamUtilsExtKtKt.isTrue(mapUrl.get("status_bar_white_color"));
            FhCWebStatusbarUtils.setStatusTextDarkColor(getActivity(), !isTrue);
        }
    }


    /**
     * 处理状态栏
     */
    private void handlerStatusBar() {
        try {
            // Only the main app goes translucent. mStatusBarFix then fills the status bar area; it
            // is visible only with a title bar and is coloured white_an in that case. Exceptions
            // are printed and swallowed.
            if (AppPackages.isMainApp()) {
                if (mBaseView != null && fhCWebViewVariants != null) {
                    mStatusBarFix = fhCWebViewVariants.getStatusBarFix(mBaseView);
                }
                // 沉浸模式
                FhCWebStatusbarUtils.setStatusBarTranslucent(getActivity(), true);
                ViewUtil.showHideView(mStatusBarFix, isShowTitleBar);//加上白色的高度
                if (isShowTitleBar) {
                    // 有标题导航栏白色状态栏
                    FhCWebStatusbarUtils.setStatusBarFix(mStatusBarFix, R.color.white_an);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 头部自定义
     */
    protected void setCustomTitleBar() {
        // The default skin is a white_an bar, black_at texts, a 17sp title and 15sp right text;
        // the divider line shows only for URLs containing cartdelrecord/index.
        if (rl_custom_title_bar != null)
            FhCWebViewViewUtil.setSkinDrawableBackground(rl_custom_title_bar, R.color.white_an);
        if (web_iv_left != null) {
            handleTitleBarBack();
        }
        if (tvTitle != null) {
            FhCWebViewViewUtil.setSkinTextColor(getActivity(), tvTitle, R.color.black_at);
        }
        if (tvClose != null) {
            FhCWebViewViewUtil.setSkinTextColor(getActivity(), tvClose, R.color.black_at);
        }
        if (tvRight != null) {
            FhCWebViewViewUtil.setSkinTextColor(getActivity(), tvRight, R.color.black_at);
        }
        //如果是购物车外的页面，分割线显示
        if (!TextUtils.isEmpty(mUrl) && (mUrl.contains("cartdelrecord/index"))) {
            if (rl_custom_title_bar != null) {
                View line = rl_custom_title_bar.findViewById(R.id.line);
                line.setVisibility(View.VISIBLE);
            }
        }
        if (tvTitle != null) {
            tvTitle.setTextSize(17);
        }
        if (tvRight != null) {
            tvRight.setTextSize(15);
        }
    }


    /**
     * 处理返回按钮
     */
    private void handleTitleBarBack() {
        // In the main app, talvotix_btn_back sits in a 34dp square with a 10dp left margin when
        // the parent is a RelativeLayout; other apps get nav_btn_back_black without resizing.
        if (AppPackages.isMainApp()) {
            FhCWebViewViewUtil.setSkinDrawable(web_iv_left, R.drawable.talvotix_btn_back);
            ViewGroup.LayoutParams layoutParams = web_iv_left.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                layoutParams.height = DensityUtil.dp2px(34);
                layoutParams.width = DensityUtil.dp2px(34);
                ((RelativeLayout.LayoutParams) layoutParams).leftMargin = DensityUtil.dp2px(10);
            }
        } else {
            FhCWebViewViewUtil.setSkinDrawable(web_iv_left, R.drawable.nav_btn_back_black);
        }
    }


    /**
     * 刷新右边
     */
    private void handleRightUI(WebTitleModel data) {
        // A null model changes nothing. A model without titles still refreshes the view fields but
        // leaves the buttons as they were.
        if (data == null)
            return;
        List<WebTitleModel.RightTitleModel> titles = data.data;
        //头部标题控制
        if (mBaseView != null) {
            mIvRightFirst = (ImageView) mBaseView.findViewById(R.id.web_iv_right);//右边第一个
            mIvRightSecond = (ImageView) mBaseView.findViewById(R.id.web_iv_right_second);//右边第二个
            mTvRightSecond = (TextView) mBaseView.findViewById(R.id.web_tv_right_second);//右边第二个 文本
            mSecondLayout = (RelativeLayout) mBaseView.findViewById(R.id.rl_web_second_layout);//右边第二个父布局
        }
        // At most two titles are used. Three titles give count 2, while a single title gives count
        // 1 and only the first slot is refreshed, leaving the second slot unchanged.
        if (titles != null && titles.size() > 0) {
            int size = titles.size();
            int count = 0;
            if (size > 0) {
                if (size > 2) {
                    count = 2;
                } else {
                    count = size;
                }
            }
            // 重新布局 -----开始------
            for (int i = 0; i < count; i++) {
                WebTitleModel.RightTitleModel rightTitleModel = titles.get(i);
                // A null entry leaves its slot unchanged.
                if (rightTitleModel != null) {
                    String leftIcon = rightTitleModel.icon;
                    String text = rightTitleModel.text;
                    if (i == 0) {
                        showRightFirst(leftIcon, text);
                    } else if (i == 1) {
                        showRightSecond(leftIcon, text);
                    }
                }
            }
            // 重新布局 ----结束--------
        }
    }

    /**
     * 右二
     */
    private void showRightSecond(String iconUrl, String txtValue) {
        // With no icon, the icon layout hides and the text view shows txtValue, or hides if it is
        // empty. With an icon, the layout shows and loads a 100x100 image, and the text view is
        // left as it was. Either click sends index 1.
        if (TextUtils.isEmpty(iconUrl)) {
            //没有图标，显示文本
            if (mSecondLayout != null) {
                mSecondLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(txtValue)) {
                if (mTvRightSecond != null) {
                    mTvRightSecond.setVisibility(View.VISIBLE);
                    mTvRightSecond.setText(txtValue);
                    mTvRightSecond.setOnClickListener(new FhCWebViewFragment$5(this));
                }
            } else {
                if (mTvRightSecond != null) {
                    mTvRightSecond.setVisibility(View.GONE);
                }
            }
        } else {
            if (mSecondLayout != null) {
                mSecondLayout.setVisibility(View.VISIBLE);
            }
            fhCWebViewVariants.loadImage(getActivity(), mIvRightSecond, iconUrl, 100, 100);
            mIvRightSecond.setOnClickListener(new FhCWebViewFragment$6(this));
        }
    }

    /**
     * 右一
     */
    private void showRightFirst(String iconUrl, String txtValue) {
        // With no icon, tvRight shows txtValue with FhCWebViewFragment$4 as listener, or hides.
        // With an icon, mIvRightFirst shows and loads a 100x100 image, and clicks go to
        // onRightFirstClick. Both send index 0, and tvRight is not touched in the icon branch.
        if (TextUtils.isEmpty(iconUrl)) {
            //没有图标，显示文本
            if (!TextUtils.isEmpty(txtValue)) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(txtValue);
                tvRight.setOnClickListener(new FhCWebViewFragment$4(this));
            } else {
                tvRight.setVisibility(View.GONE);
            }
        } else {
            if (StringUtils.isEmpty(iconUrl)) {
                FhCWebViewViewUtil.showHideView(mIvRightFirst, false);
                return;
            }
            FhCWebViewViewUtil.showHideView(mIvRightFirst, true);
            fhCWebViewVariants.loadImage(getActivity(), mIvRightFirst, iconUrl, 100, 100);
            mIvRightFirst.setOnClickListener(this::onRightFirstClick);
        }
    }

    private void onRightFirstClick(View v) {
        dispatchWait(setTitleResult(0));
    }

    /**
     * Builds {"index":n}, so 1 gives {"index":1}. On JSONException it logs and returns an empty
     * string, which dispatchWait would then send.
     */
    public String setTitleResult(int index) {
        try {
            JSONObject result = new JSONObject();
            result.put("index", index);
            return result.toString();
        } catch (JSONException e) {
            LogUtils.error(getClass().getSimpleName(), e);
        }
        return "";
    }

    /**
     * Delegates to the base; FhCWebViewFragment$1 calls it after sending onPageCacncel.
     */
    @Override
    public void handleClickBack() {
        super.handleClickBack();
    }

    /**
     * The field is updated before the hook runs, so overrides of onUserVisible and onUserInVisible
     * already see the new isUserVisible value.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUserVisible(isVisibleToUser);
        if (isVisibleToUser) {
            onUserVisible();
        } else {
            onUserInVisible();
        }
    }


    /**
     * Empty hooks for subclasses, called from setUserVisibleHint.
     */
    protected void onUserInVisible() {
    }


    protected void onUserVisible() {
    }

    /**
     * Titles passed to setTitle are ignored by this fragment.
     */
    @Override
    public void setTitle(String title) {
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    private void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    /**
     * Returns null before beforeInitView has stored mBaseView, or when the layout has no
     * web_iv_right_refresh.
     */
    public ImageView getIvRightRefresh() {
        ImageView mLeft = null;
        if (mBaseView != null) {
            mLeft = (ImageView) mBaseView.findViewById(R.id.web_iv_right_refresh);
        }
        return mLeft;
    }

    public boolean isFirstPageFinish() {
        return firstPageFinish;
    }

    @Override
    public boolean loadOrignUrl() {

        // No URL means false. The variants get the first chance, and a true result from
        // handleOriginUrl skips the base loading.
        if (mUrl == null)
            return false;
        if (fhCWebViewVariants.handleOriginUrl(mUrl, mWebView))
            return true;

        return super.loadOrignUrl();
    }

    @Override
    public void loadUrl() {
        // Nothing loads unless the web view exists and reports isAviable, or when
        // StringUtils.isNull(mUrl) holds.
        if (mWebView != null && mWebView.isAviable()) {
            if (StringUtils.isNull(mUrl))
                return;
            // For URLs containing either listed domain, all cookies in the CookieManager are
            // removed, not only that domain's, and the URL loads directly without the base
            // loadUrl.
            if (mUrl.contains("tmall.com") || mUrl.contains("taobao.com")) {
                CookieManager cookieMan = CookieManager.getInstance();
                cookieMan.removeAllCookie();
                mWebView.loadUrl(mUrl);
            } else {
                super.loadUrl();
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The variants set up tvRight from the current mUrl.
        fhCWebViewVariants.initRightView(getActivity(), mUrl, tvRight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The chrome client gets the result first; the base sees it only when the client returns
        // false.
        if (mEcoWebViewChromeClient != null
                && !mEcoWebViewChromeClient.onActivityResult(requestCode, resultCode, intent))
            super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check lets this run whether or not the fragment was registered with
        // EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String errorUrl) {
        // Offline, the loading view shows status 30300001 (set only if it is not already) and the
        // web view hides. Online, the loading view hides, leaving a blank page.
        LogUtils.debug(TAG, "onError: url = " + errorUrl);
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {//网络异常
            FhCWebViewViewUtil.showHideView(loadingView, true);
            if (loadingView.getStatus() != 30300001)
                loadingView.setStatus(30300001);
            if (mWebView != null)
                FhCWebViewViewUtil.showHideView(mWebView, false);
        } else {//其它异常展示白页
            if (loadingView != null)
                FhCWebViewViewUtil.showHideView(loadingView, false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebViewEvent event) {
        // Type 103 refetches the bottom sale info and still reaches onWebViewEvent; type 12 stops
        // here.
        if (event.type == 103) {
            initBottomSaleInfo(getRootView());
        }
        if (event.type == 12) {
            return;
        }
        onWebViewEvent(event);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(TAG, "onHiddenChanged: isUserVisible hidden = " + hidden + " isVisible = " + isVisible());
        // Bridge events here have empty payloads, and hiding also dismisses any coin dialog.
        if (hidden) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageHide", "");
            dismissCoinDialog();
        } else {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageShow", "");
        }
    }

    @Override
    public void onPageFinished(WebView weburl, String turl) {
        // Runs for every finished page; the flag marks that at least one page has finished, and
        // isCashOutList follows the latest URL.
        firstPageFinish = true;
        hidePullToRefresh();
        //检查页面内容，加载对应js
        checkInstallJs(weburl, turl);
        LogUtils.debug(TAG, "onPageFinished: url = " + turl);
        isCashOutList = turl.contains("cashOutList");//提现列表
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void hidePullToRefresh() {
        // Posted to the main looper so the refresh view is touched on the UI thread, whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pull_scrollview != null && pull_scrollview.isPullToRefreshEnabled())
                    pull_scrollview.onRefreshComplete();
            }
        });
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Example: on the first load at 30, the loading view shows if isShowLoading is set and the
        // bar shows if isShowLoadingBar is set. Reaching 100 hides the loading view and clears
        // isAgainShowLoading, so later loads below 100 show only the bar. The bar is not hidden at
        // 100 here.
        if (newProgress >= 100) {
            FhCWebViewViewUtil.showHideView(loadingView, false);
            isAgainShowLoading = false;
        } else {
            if (isAgainShowLoading) {
                FhCWebViewViewUtil.showHideView(loadingView, isShowLoading);
            }
            FhCWebViewViewUtil.showHideView(pbLoadProgress, isShowLoadingBar);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EbWebLoadingEvent event) {//加载动画
        LogUtils.debug(TAG, "onEventMainThread: event = " + event.isShowLoading());
        // Ignored without a loading view; otherwise it shows the loading status or hides the view.
        if (loadingView == null)
            return;
        if (event.isShowLoading()) {
            loadingView.setStatus(111101);
        } else {
            loadingView.hide();
        }

    }

    /**
     * 处理登录成功之后的刷新操作
     *
     * @param item 结果持有对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultHolder item) {
        // onLoginEvent always runs first, even for null or disabled holders.
        onLoginEvent(item);
        if (item != null && item.isEnabled() && item.item != null) {
            if (mWebView == null)
                return;
            // Only a white-listed mUrl is reloaded. History is set to be cleared, the mode's
            // params are appended directly to mUrl with no separator added here, and the headers
            // come from WebViewController.
            if (DomainManager.getInstance().isWhiteListed(mUrl)) {
                getWebViewClient().setNeedClearHistory(true);
                int mode = BizHelper.getInstance().getMode();
                String params = WebViewController.getInstance().getWebUrlParams(mUrl, mode);
                String loadUrl = mUrl + params;
                HashMap<String, String> headers = WebViewController.getInstance().getWebRequestHeader(loadUrl);
                mWebView.loadUrl(loadUrl, headers);
            }
        }
    }

    /**
     * EventBus收到标题栏事件
     *
     * @param webTitleEvent
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(WebTitleEvent webTitleEvent) {
        if (webTitleEvent == null)
            return;
        if (mWebView == null)
            return;

        try {
            // Only the top web view's fragment reacts, compared by hashCode. With no top web view,
            // or if the check throws, the event is handled anyway.
            if (ProtocolUIManager.getInstance().getTopWebView() != null
                    && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()) {
                LogUtils.i(TAG, "我不是顶级页面的webview，不响应WebTitleEvent");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //刷新右侧按钮
        handleRightUI(webTitleEvent.mWebTitleModel);
    }

    /**
     * EventBus收到提现event
     *
     * @param webTitleEvent
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(DialogNoticeEvent webTitleEvent) {
        if (webTitleEvent == null)
            return;
        // Only withdraw_cash_success on the top web view sets the shared DialogManager values;
        // onResume hands them to showResumeDialogs.
        if ("withdraw_cash_success".equals(webTitleEvent.getType())) {
            if (ProtocolUIManager.getInstance().getTopWebView() != null
                    && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()) {
                LogUtils.i(TAG, "我不是顶级页面的webview，不响应LoginEvent");
                return;
            }
            //默认都提示评分
            DialogManager.getInstance().shouldShowStarDialog = true;
            DialogManager.getInstance().withdrawCash = webTitleEvent.getTypeValue();
        }
    }

    /**
     * 状态栏文字颜色事件
     *
     * @param webviewEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebviewEvent webviewEvent) {
        try {
            // Applies status_bar_white_color through the FhCWebStatusBar created by
            // handlerShowTitleBar; failures are printed and swallowed.
            FhCWebStatusbarUtils.initStatusBarWhiteColor(getActivity(), webviewEvent.status_bar_white_color, fhCWebStatusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Each resume passes the shared DialogManager values and isCashOutList to the variants,
        // then passes mUrl, then resumes the chrome client.
        super.onResume();
        hasResumed = true;
        fhCWebViewVariants.showResumeDialogs(getActivity(), DialogManager.getInstance().withdrawCash, isCashOutList, DialogManager.getInstance().shouldShowStarDialog);
        fhCWebViewVariants.onResumeUrl(mUrl);
        mEcoWebViewChromeClient.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sent on every start with an empty payload.
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageEnter", "");
    }

    @Override
    public boolean onUrlLoading(String url) {
        // Returning true stops the load. Offline, it shows status 30300001 and blocks the load.
        // Next, a non-empty interceptStr lets the variants claim the URL. Otherwise the info query
        // parameter is checked for clear_last, and the load goes on even if the activity is
        // finishing.
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            loadingView.setStatus(30300001);
            return true;
        }
        if (!TextUtils.isEmpty(interceptStr)) {
            if (fhCWebViewVariants.interceptUrl(getActivity(), interceptStr, url)) {
                return true;
            }
        }

        Map<String, String> data = WebViewUrlUitl.getParamMap(Uri.parse(url));
        if (data != null && data.size() > 0) {
            String info = data.get("info");
            if (!StringUtils.isNull(info))
                clearLast(info);
        }
        return false;
    }


    @Override
    public void shouldInterceptRequest(String url, String js) {

    }


    public void refreshFragment() {
        reload();
    }


    /**
     * Both overloads end in reload, whatever isSameDomain is.
     */
    public void refreshFragment(boolean isSameDomain) {
        refreshFragment();
    }

    @Override
    public void reload() {
        // An empty mUrl does nothing. With refresh_type=refreshevent the page gets a refreshEvent
        // bridge call instead of a reload, and the pull-to-refresh view is closed 500 ms later;
        // other URLs use the base reload.
        if (!TextUtils.isEmpty(mUrl)) {
            if (mUrl.contains("refresh_type=refreshevent")) {
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "refreshEvent", "");
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pull_scrollview != null && pull_scrollview.isPullToRefreshEnabled())
                            pull_scrollview.onRefreshComplete();
                    }
                }, 500);
            } else {
                super.reload();
            }
        }
    }

    // 不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable propagates
        // unwrapped. Callers write throw rethrow(...) so that the statement counts as always
        // completing abruptly.
        throw (T) thrown;
    }

}
