/*
 * Abstract base activity that shows a web page in a WebView inside a pull-to-refresh container,
 * under a top bar whose transparency, icons and status-bar strip follow query flags in the launch
 * link. setContentView binds the views and registers for EventBus. prepareData reads the intent
 * extras, derives the flags and lays out the top bar. initializeViews reads those flags to build
 * the top bar, loading views, refresh view, WebView with its clients, JS bridge and cookies, and
 * the listeners, so prepareData must run before it. Subclasses supply back and close handling and
 * start loading through loadUrl or loadUrlWithToken, while EventBus events and Handler messages
 * push JavaScript calls into the page.
 */
package com.syrora.webclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.utils.DisplayUtil;
import com.andview.refreshview.view.XWebView;
import com.quasalia.aspect.AspectJFix;
import com.talvotix.base.AbsAppCompatActivity;
import com.talvotix.controller.SyroRaController;
import com.talvotix.event.FhH5Event;
import com.talvotix.event.FhWebviewEvent;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.SoftInputUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.listener.GaGetStartUrl;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebChromeClient;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.FhBaseJsInterface;
import com.talvotix.webclient.LoadJSControl;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.talvotix.webclient.view.WebReadTitleImp;
import com.talvotix.webclient.view.WebViewTitleImp;
import com.syrora.R;
import com.syrora.utils.eventbus.EventBusHelper;
import com.syrora.view.vip.UserVipCacheController;
import com.syrora.view.xrefreshview.XRefreshLayout;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.quavolix.wukong.analytics.util.QuavolixBiUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the retry target of LoadingView, as the Handler.Callback that receives JS-method
 * messages, and as the source of the start URL for analytics.
 */
public abstract class BaseBrowerActivity extends AbsAppCompatActivity implements LoadingView.OnSubmitBtnClickListener, Handler.Callback, GaGetStartUrl {
    @BindView(R.id.mBrowerTopBar)
    View mBrowerTopBar;
    @BindView(R.id.mIvTopBarBack)
    ImageView mIvTopBarBack;
    @BindView(R.id.mIvTopBarClose)
    ImageView mIvTopBarClose;
    @BindView(R.id.mIvTopBarBackWhite)
    ImageView mIvTopBarBackWhite;
    @BindView(R.id.mIvTopBarCloseWhite)
    ImageView mIvTopBarCloseWhite;
    @BindView(R.id.mFramWebview)
    FrameLayout mFramWebview;
    @BindView(R.id.mProgress)
    ProgressBar mProgress;
    @BindView(R.id.mLoadingView)
    LoadingView mLoadingView;
    @BindView(R.id.xRefreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.mTopBarBack)
    RelativeLayout mTopBarBack;
    @BindView(R.id.mTopBarClose)
    RelativeLayout mTopBarClose;
    @BindView(R.id.mTopBarText)
    TextView mTopBarText;
    @BindView(R.id.mTopRightBtn)
    TextView mTopRightBtn;
    @BindView(R.id.mRlTopBar)
    RelativeLayout mRlTopBar;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    /**
     * A second loading overlay, used only when showJingqiLoading is set; the code checks it for
     * null before use in most places.
     */
    @BindView(R.id.mJingqiLoadingView)
    com.oblatia.framework.ui.views.LoadingView mJingqiLoadingView;
    /**
     * Launch URL from the "web_link" extra; its query text decides pull-to-refresh, title bar,
     * overlay, top bar type and cookies, and LoadingViewClickListener reads it directly.
     */
    public String webLink;
    /**
     * 标题
     */
    protected String title;
    private String tmpTitle;
    protected boolean withAuthorization;

    /**
     * Created in initWebView and set to null in onDestroyAdvice, which is why refresh and
     * loadJsCallBack check it for null.
     */
    protected WebView webView;

    protected FhBaseJsInterface jsInterface;
    protected BaseWebViewClient webViewClient;
    protected BaseWebChromeClient webChromeClient;
    protected WebReadTitleImp readTitleImp;
    private WebViewTitleImp webViewTitleImp;

    /**
     * Pending refresh request for the previous page, filled by the setters and delivered at most
     * once by onResume.
     */
    protected String needRefreshPrePageUrl;
    /**
     * Comes from the link's is_show_loading parameter; it must be set before initializeViews,
     * which reads it to show the overlay and pass it to the chrome client.
     */
    private boolean showJingqiLoading = false;

    protected String gaRoute;
    /**
     * 设置页面顶部自动透明
     */
    private boolean topBarShown = false;

    /**
     * Subclasses must set this before prepareData runs, or the topbarable flag in the link is
     * ignored.
     */
    protected boolean topbarTypeEnabled = false;

    /**
     * 是否自动关闭自身页面
     */
    protected boolean closeOnFinish = false;

    /**
     * 判断当前页面是否能被下拉刷新
     */
    private boolean canPullToRefresh = false;

    /**
     * Holds 0, 1 or 2 as returned by getTopbarType.
     */
    protected int topbarType = 0;

    /**
     * Chosen in initStatusBarFix; switchTopbar reads it to restore the strip's alpha when the bar
     * becomes transparent again.
     */
    private int statusBarFixMode = 1;
    private static final int MODE_HALF_ALPHA = 1;
    private static final int MODE_FULL_ALPHA = 2;
    /**
     * The leading dot lets isCookieDomainUrl use it as a subdomain suffix, and without the dot as
     * an exact host.
     */
    private static final String COOKIE_DOMAIN = ".webhost.example";

    /**
     * Cleared at the end of the first onResume, so work meant for a return to the page is skipped
     * on the initial show.
     */
    private boolean firstResume = true;
    protected int needRefreshPrePageCode = 0;
    /**
     * Defaults to true; initTitleBarVisibility overwrites it from the link and forces it back to
     * true when offline.
     */
    protected boolean titleBarShown = true;
    protected boolean statusBarWhiteColor = false; //状态bar 字体是否是白色的 默认不是

    /**
     * Measured in prepareData and again in initStatusBarFix; used to size the strip and to push
     * the loading image below the bars.
     */
    private int statusBarHeight;
    /**
     * Invoked from onViewClick when the close area of the top bar is tapped.
     */
    public abstract void onCloseClick();

    /**
     * Delivered on the main thread by EventBus; updates the status bar text colour flag and
     * reapplies the status bar look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhWebviewEvent eventBusEvent) {
        updateStatusBarWhite(eventBusEvent.status_bar_white_color);
    }

    /**
     * Order matters: initListener uses webViewClient and webChromeClient, which only exist after
     * initWebView has run.
     */
    @Override
    protected void initializeViews() {
        initilizeTopBar();
        initLoadingView();
        initRefreshView();
        initWebView();
        initListener();
    }

    /**
     * When the status-bar fix is needed, the title starts invisible (alpha 0) and the bar is
     * transparent with white icons; otherwise the title is opaque and the bar uses the root
     * colour.
     */
    protected void initilizeTopBar() {
        applyStatusBarTranslucent();
        initStatusBarFix();
        mTopBarText.setAlpha(isStatusBarFixNeeded() ? 0.0f : 1f);
        if (EmptyCheckUtil.isNotEmpty(title)) {
            mTopBarText.setText(title);
        }
        setTopBarBackground(isStatusBarFixNeeded());
    }

    /**
     * Does nothing unless the fix is needed; otherwise sizes the strip to the status bar height
     * and picks one of two transparency modes.
     */
    private void initStatusBarFix() {
        mStatusBarFix = findViewById(R.id.status_bar_fix);
        if (!isStatusBarFixNeeded()) { // 通知栏不需要透明的时候直接返回
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            mStatusBarFix.setLayoutParams(layoutParams);
            int version = Build.VERSION.SDK_INT;
            // Builds for the two device makers tested by StatusBarUtil and API 23 and above get a
            // fully transparent strip; the remaining KitKat-to-pre-23 builds use the
            // half-transparent mode.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    || StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || version >= 23) {// 小米，魅族，6.0以上状态栏全透明
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.talvotix_root_bg));
                mStatusBarFix.setAlpha(0);
                statusBarFixMode = MODE_FULL_ALPHA;
            } else { // 4.4 - 6.0 以下使用半透明状态栏
                Window window = getWindow();
                // The translucent-status flag lets content draw under the status bar, so the strip
                // at half alpha supplies the tint.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.talvotix_root_bg));
                mStatusBarFix.setAlpha(0.5f);
                statusBarFixMode = MODE_HALF_ALPHA;
            }
        }
    }

    private void initListener() {
        // A pull reloads the page, and stopRefresh is posted 500 ms later on the current thread's
        // looper, whether or not the page has finished loading.
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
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

        // Needs webViewClient, so it must stay after initWebView; it starts from the title passed
        // in the intent.
        webViewTitleImp = new WebViewTitleImp(webViewClient, title, mTopBarText);
        webChromeClient.setIwebViewTitle(webViewTitleImp);
        // The overlay gets a retry click listener only when it is in use.
        if (showJingqiLoading && mJingqiLoadingView != null) {
            mJingqiLoadingView.setOnClickListener(new LoadingViewClickListener(this));
        }
    }

    protected void setCanPullToRefresh(boolean canPullToRefresh) {
        this.canPullToRefresh = canPullToRefresh;
    }

    /**
     * Pull is enabled only when the link asked for it, load-more is always off, and the header
     * stays pinned for 300 ms after a refresh.
     */
    private void initRefreshView() {
        xRefreshView.setEnabled(canPullToRefresh);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        xRefreshView.setPinnedTime(300);
    }

    private void initLoadingView() {
        // The title bar height is handed to the loading view as its centre offset, and this
        // activity becomes the retry listener, so a retry tap lands in onLoadingSubmitBtnClick.
        int height = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);
        mLoadingView.setScreenCenterY(height);
        mLoadingView.showLoading();
        mLoadingView.setOnLoadingBtnClickListener(this);
        if (mJingqiLoadingView != null) {
            if (showJingqiLoading) {
                mJingqiLoadingView.setVisibility(View.VISIBLE);
                mJingqiLoadingView.setBackgroundResource(R.color.white_a);
                // Sets the same status that loadUrl uses while the network is available.
                mJingqiLoadingView.setStatus(111101);
            } else {
                mJingqiLoadingView.hide();
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        ViewGroup.LayoutParams structure = new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView = new XWebView(this);
        xRefreshView.addView(webView, structure);
        webView.setDownloadListener(new WebViewDownLoadListener(this));
        // configWebViewSetting returns the WebView to use from here on; the download listener was
        // attached before this call.
        webView = WebViewUtil.configWebViewSetting(this, webView);
        webChromeClient = new BaseWebChromeClient(this, mProgress, showJingqiLoading?mJingqiLoadingView:null,null);
        webView.setWebChromeClient(webChromeClient);

        jsInterface = new FhBaseJsInterface(this);
        jsInterface.loadWebView(webView);
        webView.addJavascriptInterface(jsInterface, "AndroidApi");
        webViewClient = new BaseWebViewClient(this, null, mLoadingView);
        webViewClient.setIsFinishSelf(closeOnFinish);
        webViewClient.setGaRoute(gaRoute);
        webView.setWebViewClient(webViewClient);

        String model = Build.MODEL;
        // Only the two listed device models running API 19 switch the WebView to software
        // rendering.
        if ("OPPO R7".equals(model) || "OPPO R8007".equals(model)) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
            }
        }
        // Depends on webLink, which prepareData has already read.
        addAccessCookies();
    }


    /**
     * 将token等信息添加到Cookies
     */
    private void addAccessCookies() {
        ArrayList<String> cookies = new ArrayList<String>();
        if (isCookieDomainUrl(webLink)) {
            cookies.add("xiyou_access_info=" + SyroRaController.getInstance().getAccessInfo());
            cookies.add("xiyou_access_token=" + SyroRaController.getInstance().getAccessToken());
        }
        syncCookies(webLink, cookies);
    }

    /**
     * Needs an http or https scheme and a host. A host equal to some label plus COOKIE_DOMAIN
     * matches the suffix test, and COOKIE_DOMAIN without its dot matches exactly, but a host that
     * ends in the domain text without the preceding dot matches neither. A null url, a relative
     * link or any other scheme gives false.
     */
    private static boolean isCookieDomainUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.endsWith(COOKIE_DOMAIN) || host.equals(COOKIE_DOMAIN.substring(1));
    }

    /**
     * 同步cookie到webview
     *
     * @param url     网页地址
     * @param cookies 要同步的cookie
     */
    private void syncCookies(String url, ArrayList<String> cookies) {
        CookieSyncManager.createInstance(mActivity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null && cookies.size() > 0) {
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
        cookieManager.setCookie(url, "Domain=" + COOKIE_DOMAIN);
        cookieManager.setCookie(url, "Path=/");
        cookieManager.getCookie(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Routes top-bar taps by view id: back goes to back(), close to onCloseClick(), and any other
     * id is ignored.
     */
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.mTopBarBack == id) {
            back();
        } else if (R.id.mTopBarClose == id) {
            onCloseClick();
        }
    }

    /**
     * Replaces the default behaviour entirely, so the activity only finishes if the subclass's
     * back() finishes it.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    public abstract void back();

    /**
     * 刷新当前页面
     */
    protected void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Used for topbar type 2 to replace the white back and close icons.
     */
    protected void setTopBarIcons() {
        mIvTopBarBackWhite.setImageResource(R.drawable.fh_main_btn_back3);
        mIvTopBarCloseWhite.setImageResource(R.drawable.fh_main_btn_close3);
    }

    /**
     * Binding must come before any view field is used; the EventBus registration made here is
     * undone in onDestroyAdvice.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.fh_main_activity_brower);
        ButterKnife.bind(this);
        EventBusHelper.registerEventBus(this);
    }

    @Override
    protected void prepareData() {
        Intent intent = getIntent();
        if (intent != null) {
            webLink = intent.getStringExtra("web_link");
            title = intent.getStringExtra("web_title");
            gaRoute = intent.getStringExtra("ga_route");
            closeOnFinish = intent.getBooleanExtra("web_is_finish_self", false);
            withAuthorization = intent.getBooleanExtra("webview_with_authorization", false);
            getLinkIsOpenAppClosePage();
            initPullToRefresh();
            initParams();
        }
        statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        setTopBarStatus();
    }

    /**
     * 获取当前链接中是否需要打开APP后关闭页面
     */
    private void getLinkIsOpenAppClosePage() {
        if (EmptyCheckUtil.isNotEmpty(webLink)) {
            LogUtil.d("==getLinkIsOpenAppClosePage==>isOpenAppClosePage:" + GendanManager.getParaNameValue(webLink, "isOpenAppClosePage"));
            if(webLink.contains("isOpenAppClosePage=1")){
                closeOnFinish = true;
            }
        }
    }

    /**
     * Lazily cached copy of the original "web_link" extra.
     */
    private String startUrl = null;

    @Override
    public String getStartUrl() {
        if (StringUtils.isNull(startUrl)) {
            Intent intent = getIntent();
            if (intent != null) {
                startUrl = intent.getStringExtra("web_link");
            }
        }
        return startUrl;
    }

    @Override
    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> mygaHashMap) {
        try {
            mygaHashMap = super.buildGaExtra(mygaHashMap);
            String link = webLink;
            if (!StringUtils.isNull(link)) {
                mygaHashMap.put("url", link);
            }
            String dilutionUri = getDilutionUri();
            if (!StringUtils.isNull(dilutionUri)) {
                // putAll overwrites keys already present, so a parsed entry named url replaces the
                // link stored just above.
                mygaHashMap.putAll(QuavolixBiUtil.parseDataMap(dilutionUri));
            }
            try {
                String search_key = getIntent().getStringExtra("search_key");
                if (search_key != null) {
                    mygaHashMap.put("search_key", search_key);
                }
                if(!SyroRaController.getInstance().isQuasaliaApp()){
                    int vipModel = UserVipCacheController.Companion.getInstance().getVipMode();
                    mygaHashMap.put(LingganGaController.KEY_VIPMODEL, vipModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mygaHashMap.put("page_type", 2);//2表示H5页面
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mygaHashMap;
    }

    /**
     * Prefers the "dilutionUri" extra, falls back to the WebViewController's extra params, and
     * returns an empty string when neither is available or a call throws.
     */
    private String getDilutionUri() {
        try {
            Intent intent = getIntent();
            String dilutionUri = intent.getStringExtra("dilutionUri");
            if (!StringUtils.isNull(dilutionUri)) {
                return dilutionUri;
            } else {
                if (WebViewController.getInstance().getWebViewParamsExtra() != null) {
                    return WebViewController.getInstance().getWebViewParamsExtra().getDilutionUri();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * setSystemUiVisibility replaces the whole flag set, so each branch drops any system UI flags
     * set earlier.
     */
    private static void setSystemUiFullscreen(Activity activity, boolean bNeedFullScreen) {
        try {
            Window station = activity.getWindow();
            View decorView = station.getDecorView();
            if (bNeedFullScreen) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//状态栏字体为黑色
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//状态栏字体为白色
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The colour flag is set from HttpParamUtilsExtKtKt.isTrue, and the status bar look is
     * reapplied at once.
     */
    private void updateStatusBarWhite(String status_bar_white_color) {
        try {
            if (HttpParamUtilsExtKtKt.isTrue(status_bar_white_color)) {
                statusBarWhiteColor = true;
            } else {
                statusBarWhiteColor = false;
            }
            applyStatusBarTranslucent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A substring test: a link containing "topbarable=1" gives 1, otherwise "topbarable=2" gives
     * 2, and an empty link or any other value gives 0.
     */
    public int getTopbarType(String url) {
        if (EmptyCheckUtil.isNotEmpty(url)) {
            if (url.contains("topbarable=1")) {
                return 1;
            } else if (url.contains("topbarable=2")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * With a title bar the translucent call gets true unless white status text is wanted. Without
     * one, the layout goes full-screen, with dark status text by default or light text when
     * statusBarWhiteColor is set.
     */
    private void applyStatusBarTranslucent() {
        if (!SyroRaController.getInstance().isQuasaliaApp()) {//返利app不做这个处理
            if (titleBarShown) {
                if (statusBarWhiteColor) {
                    StatusBarUtil.setStatusBarTranslucent(this, false);
                } else {
                    StatusBarUtil.setStatusBarTranslucent(this, true);
                }
            } else {
                if (statusBarWhiteColor) {
                    //黑色背景安卓原生导航栏显示字体改为白色
                    setSystemUiFullscreen(this, false);
                } else {
                    //透明背景安卓原生导航栏显示字体改为黑色
                    setSystemUiFullscreen(this, true);
                }
            }
        }
    }

    /**
     * 根据webLink的情况来判断是否可以下拉刷新
     */
    private void initPullToRefresh() {
        if (EmptyCheckUtil.isNotEmpty(webLink)) {
            String tmpLink = webLink.toLowerCase();
            setCanPullToRefresh(tmpLink.contains("isPullToRefresh=1".toLowerCase()) || tmpLink.contains("isPullToRefresh=true".toLowerCase()));
        } else {
            setCanPullToRefresh(false);
        }

    }

    private void initParams() {
        // Runs before the views are built, since initTitleBarVisibility changes the top bar's
        // visibility and the overlay flag is read later by initializeViews.
        initTitleBarVisibility();
        initJingqiLoadingView();
    }


    private void initJingqiLoadingView() {
        // showJingqiLoading keeps its false default when the link is empty or the parameter check
        // throws.
        try {
            if (EmptyCheckUtil.isNotEmpty(webLink)) {
                showJingqiLoading = HttpParamUtilsExtKtKt.containsBoolean(webLink, "is_show_loading", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onDestroy 的实际逻辑，由切面回调执行
     */
    static final void onDestroyAdvice(final BaseBrowerActivity joinPoint, JoinPoint point) throws Throwable {
            joinPoint.callSuperOnDestroy();
            if (null != joinPoint.webView) {
                SoftInputUtils.closeSoftInput(joinPoint, joinPoint.webView);
            }
            if (null != joinPoint.webViewClient) {
                joinPoint.webViewClient.stopJsLoad();
                joinPoint.webViewClient = null;
            }
            joinPoint.webChromeClient.closeWebClient();
            if (null != joinPoint.webView) {
                joinPoint.webView.onPause();
                joinPoint.webView.setWebChromeClient(null);
                joinPoint.webView.setWebViewClient(null);

                ((WebSettings) AspectJFix.getInstance().fixWebViewSettings(new BaseBrowerActivityReturnClosure(new Object[]{joinPoint, joinPoint.webView, Factory.makeJP(getSettingsJoinPoint, joinPoint, joinPoint.webView)}).linkClosureAndJoinPoint(4112))).setJavaScriptEnabled(false);
                joinPoint.webView.removeAllViews();
                ViewGroup parent = (ViewGroup) joinPoint.webView.getParent();
                if (null != parent) {
                    parent.removeView(joinPoint.webView);
                }
                joinPoint.webView.removeAllViews();
                joinPoint.webView.destroy();
                joinPoint.webView = null;
            }
            joinPoint.needRefreshPrePageCode = 0;
            joinPoint.needRefreshPrePageUrl = null;
            EventBusHelper.unRegisterEventBus(joinPoint);
    }

    /**
     * getSettings 的实际调用，由切面回调执行
     */
    static final WebSettings callGetSettings(BaseBrowerActivity activity, WebView view, JoinPoint point) {
        // Plain getSettings call; its signature is that of the getSettings join point built in
        // initJoinPoints.
        return view.getSettings();
    }

    /**
     * 根据链接参数及网络状态设置标题栏是否显示
     */
    final void initTitleBarVisibility() {
        if (EmptyCheckUtil.isNotEmpty(webLink)) {
            boolean is_Show_Title = HttpParamUtilsExtKtKt.isFalse(GendanManager.getParaNameValue(webLink, "is_show_title_bar"));
            if (is_Show_Title) {
                titleBarShown = false;
            } else {
                titleBarShown = true;
            }
        }

        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            titleBarShown = true;
        }

        if (titleBarShown) {
            mBrowerTopBar.setVisibility(View.VISIBLE);
        } else {
            mBrowerTopBar.setVisibility(View.GONE);
        }
    }

    /**
     * Recomputed on every call, so a change in connectivity between calls can change the result:
     * true when offline, when a nonzero top bar type was enabled, or when the title bar is hidden.
     */
    private boolean isStatusBarFixNeeded() {
        return !NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) || topBarShown || !titleBarShown;
    }

    /**
     * 设置顶部自动透明
     */
    private void setTopBarStatus() {
        // When the fix is needed, the BELOW rules are cleared so the page, progress bar and
        // loading view sit under the top bar, and the loading image is pushed down by the status
        // bar height plus the title bar height.
        int tmpTopbarType = getTopbarType(webLink);
        if (topbarTypeEnabled) {
            if (tmpTopbarType == 2) {
                setTopBarIcons();
            }
            topbarType = tmpTopbarType;
            topBarShown = topbarType != 0;
        }
        if (isStatusBarFixNeeded()) {
            RelativeLayout.LayoutParams paramsWebView = (RelativeLayout.LayoutParams) mFramWebview.getLayoutParams();
            RelativeLayout.LayoutParams paramsProgress = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            RelativeLayout.LayoutParams paramsLoadingView = (RelativeLayout.LayoutParams) mLoadingView.getLayoutParams();
            // removeRule only exists from API 17; on older builds addRule with anchor 0 clears the
            // rule instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                paramsWebView.addRule(RelativeLayout.BELOW, 0);
                paramsProgress.addRule(RelativeLayout.BELOW, 0);
                paramsLoadingView.addRule(RelativeLayout.BELOW, 0);
            } else {
                paramsWebView.removeRule(RelativeLayout.BELOW);
                paramsProgress.removeRule(RelativeLayout.BELOW);
                paramsLoadingView.removeRule(RelativeLayout.BELOW);
            }
            mLoadingView.addImageTopMargin((int) (statusBarHeight + getResources().getDimension(R.dimen.talvotix_title_bar_h)));
        }
        setFit(!isStatusBarFixNeeded());
        if (tmpTopbarType == 3) {
            mRlTopBar.setVisibility(View.GONE);
        } else {
            mRlTopBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A transparent bar shows only the white back and close icons; an opaque bar shows only the
     * normal ones on the root colour.
     */
    public void setTopBarBackground(boolean isTopBarTransparent) {
        mRlTopBar.setBackgroundResource(isTopBarTransparent ? R.color.transparent : R.color.talvotix_root_bg);
        mIvTopBarBack.setVisibility(isTopBarTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(isTopBarTransparent ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(isTopBarTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(isTopBarTransparent ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar is transparent only when online and type is nonzero. For example, type 1 online in
     * MODE_HALF_ALPHA hides the title and sets the strip to 0.5; type 0 makes the title and strip
     * fully opaque.
     */
    public void switchTopbar(int type) {
        boolean isTopbarTransparent = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) && type != 0;
        setTopBarBackground(isTopbarTransparent);
        mTopBarText.setAlpha(isTopbarTransparent ? 0.0f : 1f);
        if (!isTopbarTransparent) {
            mStatusBarFix.setAlpha(1);
        } else {
            if (statusBarFixMode == MODE_HALF_ALPHA) {
                mStatusBarFix.setAlpha(0.5f);
            } else if (statusBarFixMode == MODE_FULL_ALPHA) {
                mStatusBarFix.setAlpha(0);
            }
        }
    }

    /**
     * When the overlay is in use and the network is down, it shows the offline status and returns
     * without loading anything. Otherwise the overlay shows its loading state, or is hidden when
     * not in use, and LoadUrlManager loads the link; any exception is only printed.
     */
    public void loadUrl(String webLink) {
        try {
            if (showJingqiLoading) {
                if (mJingqiLoadingView != null) {
                    if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                        mJingqiLoadingView.setStatus(30300001);
                        mJingqiLoadingView.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        mJingqiLoadingView.setStatus(111101);
                        mJingqiLoadingView.setVisibility(View.VISIBLE);
                        LoadUrlManager.getInstance(getApplicationContext()).loadUrl(webView, mLoadingView, webLink);
                    }
                } else {
                    LoadUrlManager.getInstance(getApplicationContext()).loadUrl(webView, mLoadingView, webLink);
                }
            } else {
                if (mJingqiLoadingView != null) {
                    mJingqiLoadingView.hide();
                }
                LoadUrlManager.getInstance(getApplicationContext()).loadUrl(webView, mLoadingView, webLink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does no overlay handling and no exception catching, unlike loadUrl.
     */
    public void loadUrlWithToken(String webLink) {
        LoadUrlManager.getInstance(getApplicationContext()).loadUrlWithToken(webView, mLoadingView, webLink);
    }

    protected void hideLoadingView() {
        try {
            if (mJingqiLoadingView != null) {
                mJingqiLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setTmpTitle(String title) {
        if (readTitleImp != null) {
            readTitleImp.setTmpTitle(tmpTitle);
        }
        this.tmpTitle = title;
    }

    /**
     * Read by onResume on a later resume; only codes above 0 trigger a refresh.
     */
    public void setNeedRefreshPrePage(int code) {
        this.needRefreshPrePageCode = code;
    }

    public void setNeedRefreshPrePageURL(String url) {
        this.needRefreshPrePageUrl = url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!firstResume) {
            if (needRefreshPrePageCode > 0) {
                jsInterface.needRefreshPrePage(needRefreshPrePageCode, needRefreshPrePageUrl);
                needRefreshPrePageCode = 0;
                needRefreshPrePageUrl = null;
            }
        }
        //从onpause恢复，当前页面显示，此接口可视为页面显示接口,主动通知loadJs
        if (!firstResume) {
            LoadJSControl.setUserVisibleHint(webView);
        }
        if (AppUtils.isBackGroundStart) {
            LoadJSControl.loadReleadMessage(webView, 1);
        } else {
            LoadJSControl.loadReleadMessage(webView, 0);
        }
        firstResume = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            AspectJFix.getInstance().fixActivityDestroy(new BaseBrowerActivityVoidClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint point = Factory.makeJP(onActivityResultJoinPoint, this, this,
                    new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            AspectJFix.getInstance().fixActivityResult(new BaseBrowerActivityIntentClosure(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * onActivityResult 的实际逻辑，由切面回调执行
     */
    static final void onActivityResultAdvice(BaseBrowerActivity joinPoint, int requestCode, int resultCode, Intent data, JoinPoint point) {

        joinPoint.callSuperOnActivityResult(requestCode, resultCode, data);
        TaobaoUtil.getInstance().onActivityResultFromTaobao(requestCode, resultCode, data);
        if (joinPoint.webChromeClient != null) {
            joinPoint.webChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        String jsMethod = (String) msg.obj;
        int type = msg.arg1;
        if (EmptyCheckUtil.isNotEmpty(jsMethod)) {
            ToastUtil.getInstance(getApplicationContext()).showShort(jsMethod);
        }
        Bundle bundle = msg.getData();
        String js_callback_func = null;
        if (bundle != null) {
            js_callback_func = bundle.getString("js_callback_func_name");
        }
        LoadJSControl.loadJsMethod(webView, type, js_callback_func);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhH5Event event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 4097:
                loadJsCallBack(event);
                break;
        }
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingView.showLoading();
        int type = mLoadingView.getWebViewLoadType();
        String url = mLoadingView.getWebViewUrl();
        switch (type) {
            case 1:
                loadUrl(url);
                break;
            case 2:
                loadUrlWithToken(url);
                break;
        }
    }

    /**
     * The result is inserted into the script unescaped, so it must already be a valid JS
     * expression: callback "onDone" with result {"ok":1} runs javascript:onDone({"ok":1}). Nothing
     * runs if either value is empty or the WebView is gone.
     */
    private void loadJsCallBack(FhH5Event event) {
        if (event == null) {
            return;
        }
        try {
            if (null != webView) {
                String callbackFunc = event.callback;
                String result = event.resultJson;
                if (EmptyCheckUtil.isNotEmpty(callbackFunc) && EmptyCheckUtil.isNotEmpty(result)) {
                    String url = "javascript:" + callbackFunc + "(" + result + ")";
                    webView.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked ones included, is rethrown
     * without being declared; the RuntimeException return type lets callers write "throw
     * sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static advice methods reach the superclass implementation, which a static method
     * cannot call directly.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    static {
        initJoinPoints();
    }

    /**
     * Creates three static parts describing the getSettings call, the onDestroy execution and the
     * onActivityResult execution.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseBrowerActivity.java", BaseBrowerActivity.class);
        getSettingsJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 671);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.syrora.webclient.BaseBrowerActivity", "", "", "", "void"), 655);
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.syrora.webclient.BaseBrowerActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 703);
    }

    /**
     * These fields have no initializers, so the values assigned by the earlier static block
     * survive; adding "= null" here would wipe them after initJoinPoints runs.
     */
    private static JoinPoint.StaticPart getSettingsJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onActivityResultJoinPoint;
}
