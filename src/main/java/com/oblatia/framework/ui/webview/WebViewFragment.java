/*
 * Shows a web page inside an Android fragment: launch options are read from the activity intent or
 * the fragment arguments, the title, mini-tool, loading and pull-to-refresh views are built, and
 * the page is loaded either straight into the web view or through a WebModule template. initView
 * fixes the order, so getIntentData fills the shared fields before initUI reads them and before
 * doInitLogic builds the final URL and headers on a background task and posts the load back to the
 * main thread. Back, close, share and download taps go through handleClickBack, onClick and the
 * handleWifiDownload chain, which work with the page script through the JS bridge and WebViewJs.
 * EventBus events and onDownload callbacks let other components reload, close or update this page,
 * and release undoes the registrations and destroys the web view once, whichever of onDestroyView
 * and onDestroy comes first.
 */
package com.oblatia.framework.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.ResultHolder;
import com.oblatia.app.common.util.ImageUrlBuilder;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadInfoManager;
import com.oblatia.framework.download.DownloadListener;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.download.DownloadSyncInfo;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenFragment;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.ConfigResult;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.kotlincore.UiDispatchKt;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.ui.statusbar.StatusBarTitleManager;
import com.oblatia.framework.ui.statusbar.StatusBarUtils;
import com.oblatia.framework.ui.utils.MiniToolUtil;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.UriCallParamUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.webview.webmodule.WebModuleApiCallback;
import com.oblatia.framework.ui.webview.webmodule.WebModuleLoadCallback;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.common.image.DisplayOptions;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UrlChecker;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web页面Fragment
 *
 */
public class WebViewFragment extends VelmefenFragment implements
        OnClickListener, WebViewDownloadManager.onWebViewDownloadListener, CustomWebView.HomeTabWebInterface {
    /**
     * Keys for the launch extras. handleBundleData reads CONFIG_PARAMS, SHOW_BACKBUTTON,
     * BACK_FINHSH and SKIP_CACHE_IF_NOT_HIT straight from the intent, and the other keys it uses
     * from whichever bundle it picks, so a caller must put each value where this class looks for
     * it; the literal url key is read separately by handleGetUrl.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String BACK_FINHSH = "BACK_FINISH";
    public static final String RIGHT_BTN_TEXT = "rightBtnText";
    public static final String RIGHT_BTN_URL = "rightBtnUrl";
    public static final String RIGHT_BTN_IMAGE = "rightBtnImage";
    public static final String OBJECT = "object";
    public static final String WEB_VIEW_FROM_TYPE = "from_type";
    public static final String EXTRA_DATA = "extra_data";
    public static final String MINI_TOOL_EXTRA_DATA = "mini_tool_data";
    public static final String JS_NAME = "tlsj";
    public static final String JS_NAME_NEW = "native";
    public static final String CONTENT = "content";
    public static final String SUB_CONTENT = "sub_content";
    public static final String SEARCH_KEY = "search_key";
    public static final String IS_FROM_STREET = "is_from_street";
    public static final String SHOW_BACKBUTTON = "show_back_button";
    public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar";
    public static final String IS_SHOW_LEFTCOOL = "is_show_left_cool";
    public static final String TITLE_USE_WEB = "title_use_web";
    public static final String IS_IGNORE_NIGHT = "isIgnoreNight";
    public static final String IS_FRESH = "isfresh";
    public static final String IS_SHOW_BOTTOM_BAR = "is_show_bottom_bar";
    public static final String IS_SHOW_HEADER_HOST = "is_show_header_host";
    public static final String IS_SHOW_BACK_ARROW_AS_CLOSE = "is_show_backarrow_as_close";
    /**
     * Read with getInt, not getBoolean, with a default of 0; initTitle compares it with 3 to
     * decide whether the more icon stays hidden when the back arrow is drawn as a close icon.
     */
    public static final String IS_THIRD_URL_INT = "is_third_url";

    public static final String IS_FROM_WEB_PURE_PROTOCOL = "is_from_web_pure_protocol";
    public static final String IS_FROM_WEB_TOOL_PROTOCOL = "is_from_web_tool_protocol";

    public static final String IS_SHOW_COLSE_BUTTON = "is_show_colse_button";
    public static final String IS_SHOW_LEFTCOLSE_IFWEBPURE = "is_show_leftclose_ifwebpure";
    public static final String APP_STATIC = "AppStatics";
    public static final String VERTICAL_ANIM = "vertical_anim";
    public static final String IS_FEEDBACK = "is_feedback";
    public static final String IS_HANDLE_LOADINGVIEW = "isHandleLoadingView";
    public static final String IS_SHOW_LOADINGVIEW_IFNONETWORK = "isShowLoadingViewIfNoNetwork";
    public static final String IS_AUTOPLAY = "isAutoPlay";
    public static final String BUTTONURI = "buttonURI";
    public static final String IS_DWONLOAD_APK = "isDwonloadApk";
    public static final String IS_NOT_PROMPT_WITH_ALLOW_DOWNLOAD = "isNotPromptWithAllowDownload";
    public static final String IS_NOT_FINISH_WITH_WIFI_DIALOG_PROMPT = "isNotFinishWithPromptDialog";
    public static final String IS_FINISH_UI_WHEN_URL_IS_APK = "isFinishUiWhenUrlIsApk";
    public static final String IS_NOT_COMPLIANCE_IS_APK = "notCompliance";
    public static final String IS_SHOW_WAIT_DOWNLOAD = "isShowWaitDownload";
    public static final String BACK_STYLE = "back_style";
    public static final String IS_IMMERSIVE = "isImmersive";
    public static final String IS_FINISH_IFCLIECK_BACK = "isFinishIfClickBack";
    public static final String GESTURE_FINISH_ENABLE = "gesture_finish_enable";
    public static final String DOWNLOAD_KEY = "downloadKey";
    /**
     * Read with getInt and a default of -1, and handed together with SPECIALJSEMBEDURL_STATISTICS
     * to the web view client constructor the first time getWebViewClient runs.
     */
    public static final String EMBEDJSCODE_STATISTICS = "embedjscode_statistics";//嵌入js代码
    public static final String SPECIALJSEMBEDURL_STATISTICS = "specialJsEmbedUrL_statistics";

    public static final String HIDE_DOWNLOADUI = "hide_downloadui";
    public static final String FLOAT_AD_KEY = "float_ad_key";
    public static final String PAGE_LOAD = "PAGE_LOAD";
    public static final String AD_PAGE_LOAD = "AD_PAGE_LOAD";
    public static final String SHOWLOADING = "showloading";
    public static final String CONFIG_PARAMS = "config_params";
    public static final String STATUSBAR_INFO = "statusBarInfo";
    public static final String DILUTION_URI = "dilutionUri";
    public static final String IS_NEW_MSG = "is_new_msg";
    public static final String IS_CHECK_URL = "isCheckUrl";
    /**
     * Read from the intent extras and never from the fragment arguments; the value reaches the web
     * view client through setSkipCacheIfNotHit.
     */
    public static final String SKIP_CACHE_IF_NOT_HIT = "SKIP_CACHE_IF_NOT_HIT";
    public static final String IS_SHOW_SHIMMERLOADDING = "isShowShimmerLoading";
    public static final String SHIMMERLOADDING_TYPE = "showShimmerLoadingType";
    public static final String ORIENTATION = "Orientation";
    public static final String SIMPLE = "simple";
    /***********************  分享  ***************/
    public static final String SHARE_IMAGE_URL = "SHARE_IMAGE_URL";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    public static final String SHARE_URL = "SHARE_URL";
    public static final String SHARE_LOCATION = "SHARE_LOCATION";
    public static final String SHARE_PAGE_INFO = "SHARE_PAGE_INFO";

    public static final String STATUSBAR_ALPHA = "statusBarAlpha";
    public static final String STATUSBAR_COLOR = "statusBarColor";
    public static final String NAVBAR_STYLE = "navBarStyle";

    /**
     * Read with getInt, so a missing entry gives 0; only the value 1 hides the line under the
     * title bar, and any other value lets the scroll listener in initWebView keep updating it.
     */
    public static final String HIDE_NAVBAR_BOTTOM_LINE = "mHideNavBarBottomLine";//去掉底部分割线
    public static final String TITLEBAR_COLOR = "titleBarColor";//设置标题栏的颜色
    /**
     * Fallback title bar colours; initTitle applies #f2f2f5 in the main app and #ffffff in other
     * apps when TITLEBAR_COLOR is missing or empty.
     */
    private static final String TITLEBAR_COLOR_DEFAULT = "#ffffff";
    private static final String TITLEBAR_COLOR_DEFAULT2 = "#f2f2f5";

    /**
     * Built in initWebView from the web view, the refresh container and the title bar, then passed
     * to WebViewFiller.fill together with the two clients.
     */
    private WebViewUriConfig webViewUriConfig;
    /**
     * Created in initWebView; handleClickBack reads its WebViewJs to learn the back count, pending
     * URL and finish flag the page has set.
     */
    private WebViewFiller mWebViewFiller;
    /**
     * The launch URL chosen by handleGetUrl; APK detection, share fallbacks, download record
     * lookups and origin reloads all key on this value, so replacing it after initView changes
     * which download record is shown.
     */
    public String mUrl;
    /**
     * Starts equal to mUrl at the end of getIntentData and is then overwritten by doInitLogic with
     * the URL about to be loaded; it travels with back events, download extras and install
     * statistics.
     */
    private String mOriginUrl;
    public String mTitle;
    /**
     * Taken from pull_scrollview in initWebView; many methods below dereference it without a null
     * check, so they assume initView has run.
     */
    public CustomWebView mWebView;
    private WebViewParamsExtra webViewParamsExtra;


    /**
     * -1 when the bundle has no EMBEDJSCODE_STATISTICS entry.
     */
    private int embedJsCode;
    private String specialJsEmbedUrl;
    public boolean isIgnoreNight;
    /**
     * Turns pull-to-refresh on in initWebView, unless the URL carries dontrefresh=1.
     */
    public boolean isFresh;
    public String mTitleBarColor;

    /**
     * Opaque payload set through setObject and copied into the share object built for the text
     * share button.
     */
    public Object mObject;
    /**
     * Set to true by WebViewEvent type 17 and copied into the share object; nothing in this class
     * sets it back to false.
     */
    public boolean mIsListenShare;
    private String mShareContent;
    private String mShareUrl;
    private String mShareTitle;
    private String mShareImageUrl;
    private String mShareLocation;
    /**
     * When present, its title, content, URL and image take precedence over the separate SHARE_*
     * values in both share paths of onClick; each empty field still falls back on its own.
     */
    SharePageInfo sharePageInfo;
    /**
     * Defaults to an empty string; passed to the web view client and to every download started by
     * startDownload.
     */
    private String mDownloadKey;
    /**
     * A dotted key path for the config center; when set, doConfigHtml loads the page from that
     * config value instead of from mUrl, and handleIsUseWebTitle forces the web page title.
     */
    private String mConfigParamsKeyPath;
    private String mRightBtnText;
    private String mRightBtnUrl;
    private String mRightBtnImage;
    /**
     * When true, handleClickBack finishes the activity instead of navigating back;
     * handleBackParams sets it from a #top marker in the URL or from the BACK_FINISH extra.
     */
    public boolean bBackFinish;
    /**
     * Makes handleClickBack step back two history entries at once; set by a cid=7 URL parameter
     * outside one hard-coded detail path, or at any time by WebViewEvent type 3.
     */
    public boolean bBackTwice;
    /**
     * Controls whether the text share button is visible; true when the URL contains imy_share=1 or
     * a SHARE_URL was passed.
     */
    public boolean bShowShare;
    /**
     * Raw BACK_FINISH intent flag; copied into bBackFinish only when the URL has no #top marker.
     */
    private boolean mBackFinish;
    public boolean isUseWebTitle;
    private boolean isAutoPlay;
    private boolean isDownloadApk;
    private boolean isSkipCacheIfNotHit;
    /**
     * Created by initAdDownloadPbStatus during initTitle and handed to the web view client, so
     * both track the same download state for mUrl.
     */
    public WebApkDownloadController mWebApkDownloadController;
    public LinearLayout llDownloadProgress;
    public DownLoadScheduleView stvDownloadProgress;
    public TextView tvClose;
    public Context mContext;

    /**
     * Taken out of WebViewController's per-URL callback store by handleGetUrl; it is passed to the
     * client and to each download, and stays null when no callback was stored for the URL.
     */
    public DownloadListener mDownloadListener;
    /**
     * Both clients are created lazily by their getters; the chrome client's constructor calls
     * getWebViewClient, so the web view client exists whenever the chrome client does.
     */
    public QuavolixWebViewChromeClient quavolixWebChromeClient;
    public QuavolixWebViewClient quavolixWebviewClient;

    /**
     * Statistics objects restored from the bundle only when they have the expected type; pageLoad
     * feeds the share statistics and adPageLoad's jsEmbedUrl triggers a script download in
     * doInitLogic.
     */
    private PageLoadStatistics pageLoad;
    private AdPageLoadStatistics adPageLoad;
    /**
     * Defaults to an empty string; identifies the float ad for the download overlay, the
     * compliance dialog and the install statistics.
     */
    private String adKey;

    //以下是头部导航栏
    public RelativeLayout rl_custom_title_bar;
    /**
     * The separator under the custom title bar; initTitle recolours it with the skin colour.
     */
    private View viewBottomLine;
    public ProgressBar pbLoadProgress;
    public LoadingView loadingView;
    public PullToRefreshLinearlayoutView pull_scrollview;
    public TextView tvTitle;
    public TextView tvRight;
    public ImageView ivTitleMore;
    public ImageView ivLeftClose;
    public ImageView ivLeftCool;
    /**
     * Overlay image used when isSupportPartNightMode is set, as opposed to the window-level
     * tvMengban used for full night mode.
     */
    public ImageView ivWebViewMengban;
    public ImageView web_iv_left;
    public ImageView web_iv_bottom_back;
    public ImageView web_iv_bottom_forward;
    /**
     * Defaults to true when the SHOW_BACKBUTTON intent extra is missing.
     */
    public boolean showLeftButton;
    public boolean isShowTitleBar = true;
    public boolean isShowLeftCool = true;
    public boolean isShowBottomBar = false;
    public boolean isShowHeaderHost = false;
    public boolean isShowBackarrowAsClose = false;
    /**
     * 1 hides the title bar separator; also settable through setHideNavBarBottomLine, which must
     * run before initView to affect initTitle.
     */
    private int mHideNavBarBottomLine;

    /**
     * Built on the load-url background task as the env-adjusted URL plus mUrlParams and read by
     * loadUrl on the main thread; loadUrl does nothing while it is still null.
     */
    private String mFinalUrl;


    /**
     * Chooses between the in-layout overlay image and the window-level overlay in
     * handleShowNightMengban.
     */
    protected boolean isSupportPartNightMode = false;
    public boolean isPageShowEventNoSend = true;


    public RelativeLayout rl_custom_bottom_bar;
    /***********************  小工具  ***************/
    private WebViewToolParams webViewToolParams;
    /**
     * Each mini-tool bar widget exists twice: the 1 set belongs to the normal bar and the 2 set to
     * the full-screen bar under the immersive blank. initMiniTool looks them up only when
     * isFromWebMiniTool is set and WebViewToolParams came from the bundle; otherwise they stay
     * null.
     */
    private View ll_immersive_topbar, ll_topbar1, tool_topbar1, tool_topbar2, id_right_root1, id_right_root2, id_center_line1, id_center_line2, id_close1, id_close2, id_more1, id_more2, rl_home_test_b_back1, rl_home_test_b_back2;
    private View viewImmersiveBlank;
    private TextView id_tv_toolbar_title1, id_tv_toolbar_title2;
    private ImageView iv_close1, iv_close2, iv_more1, iv_more2, iv_home_test_b_back1, iv_home_test_b_back2;

    /**
     * Only the values white and hide are acted on in initTitle.
     */
    public String navStyle;
    /**
     * When non-empty, each pull refresh passes it to a reflective call in setListener.
     */
    private String app_statics;
    private boolean isHandleLoadingView;
    private boolean isShowLoadingViewIfNoNetwork;
    private boolean isFinishIfClickBack;

    /**
     * All three default to false and go to the web view client; the first two also steer
     * handleWifiDownloadImp, apkDownload and the Wi-Fi dialog in this class.
     */
    private boolean isNotPromptWithAllowDownload, isNotFinishWithPromptDialog, isShowWaitDownload;//是否允许不提示就允许下载，点击取消按钮不关闭页面
    /**
     * When true, an APK launch URL finishes the activity before the download flow starts, and the
     * same value is passed into that flow as its own finish request.
     */
    private boolean isFinishUIWhenUrlIsApk = true;
    /**
     * The field default is true, but handleBundleData reads a default of false, so with any bundle
     * present an APK launch URL goes through the compliance dialog unless notCompliance was set to
     * true.
     */
    private boolean isNotComplianceApk = true;
    public boolean isFromWebPure = false;
    public boolean isFromWebMiniTool = false;//是否从简版小工具跳过来的
    /**
     * 1 switches ivLeftClose to a back arrow whose colour follows the mini-tool button style.
     */
    private int backStyle = 0;
    /**
     * Hidden when handleClickBack reveals the close text because the page has history.
     */
    public View topbarLeftButtonListLayout = null;


    /**
     * When non-empty, the mini-tool more menu gets an extra add-shortcut entry pointing at this
     * URI.
     */
    private String mDilutionUri = "";
    private boolean isCheckUrl = false;
    /**
     * Field default false, but handleBundleData reads a default of true, so with a bundle present
     * the download UI is hidden unless the bundle sets it to false.
     */
    private boolean mHideDowloadUI = false;
    /**
     * Stored by WebViewEvent type 19 and sent along with type 18, both only while the fragment is
     * resumed.
     */
    private String newsTopicContent;
    /**
     * When set, setUserVisibleHint forces the web view to redraw each time the fragment becomes
     * visible.
     */
    private boolean mNeedReRenderOnUserVisibleHint;

    /**
     * True between onResume and onPause; news topic events are ignored outside that window.
     */
    private boolean isShowDialog;
    /**
     * Makes handleStartLoading show the loading view instead of the thin progress bar.
     */
    private boolean isShowLoading = false;


    /**
     * Only the value 3 is tested, in initTitle.
     */
    public int isThirdUrlInt = 0;
    //是否显示关闭按钮
    public boolean isShowCloseButton = true;
    public boolean isShowLeftCloseIfWebPure = true;


    /**
     * Defaults to -1; passed to WebViewController when the request headers are built.
     */
    private int fromType = -1;//打开h5的来源
    private boolean formHomeTabAdWebView = false;//是否是首页广告webview

    /***************** 底部导航栏Controller ，用于管理导航栏显示隐藏以及相关状态 *********************/
    public WebViewBottomBarController mWebViewBottomBarController = null;


    /**
     * Set by the WebModule preload callback; true means the template module renders the page, so
     * loadUrl skips the direct load and reload refreshes the module's API instead of reloading the
     * web view.
     */
    private boolean mUseWebModule = false;//是否走webmodule
    /**
     * A single instance shared by the web view, both clients and the load task, so all of them see
     * the same template state.
     */
    private WebModule mWebModule = new WebModule();
    /**
     * Request headers built for the final URL on the load-url task and passed to both the module
     * and mWebView.loadUrl.
     */
    private HashMap mHashMapHeader;
    //是否允许滚动
    private boolean mEnableScroll = true;
    /**
     * Re-read from config on every loading view click; true makes a retry restart the whole load
     * pipeline.
     */
    private boolean disalbeReloadOpt = false; //禁用优化，默认开启的


    /**
     * Window parameters for the full-screen night overlay, built once by initNightMengbanLp and
     * reused.
     */
    protected WindowManager.LayoutParams lp;

    /**
     * Inflated on first use in night mode and added to the window manager; release and day mode
     * remove it again.
     */
    protected View tvMengban;

    protected WindowManager windowManager;

    /**
     * When true, onResume tells the page onPageShow.
     */
    protected boolean isPostPageShow = true;
    /**
     * Guards release so the teardown from onDestroyView and onDestroy runs once per view;
     * onCreateView clears it for a new view.
     */
    private boolean isReleased = false;
    /**
     * Updated only in test and pre-release environments by testX5Log, and shown only in the
     * test-environment toast.
     */
    private boolean isUseX5 = false;

    /**
     * Query parameters from WebViewController for the current URL and business mode, appended to
     * finalUrl.
     */
    private String mUrlParams;

    private static final String TAG = "WebViewFragment-URI-WebModule";

    /**
     * Reports whether the web view has back history; it dereferences mWebView, so it needs
     * initView to have run.
     */
    public boolean canPressBack() {
        return mWebView.canGoBack();
    }

    /**
     * Clears isReleased so a recreated view can be torn down again, and keeps the application
     * context in mContext, which later toasts, downloads and the share activity start use.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            final ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("WebModule", "WebViewFragment create");
        isReleased = false;
        mContext = getActivity().getApplicationContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_webview_fragment;
    }

    protected TextView getTitle() {
        return tvTitle;
    }

    @Override
    public boolean isHomeTabAdWebView() {
        return formHomeTabAdWebView;
    }

    /**
     * Launch data must be parsed before initUI, because the UI reads the flags and mUrl that
     * getIntentData fills in; the load starts next, and only then is the fragment registered for
     * download callbacks and EventBus events, which release undoes.
     */
    @Override
    protected void initView(View view) {
        // -----------------解析URL、TITLE等Intent数据------------
        getIntentData();
        // -----------------初始化UI--------------------------
        initUI(view);
        //---------------初始化WEB------------------
        checkUrl(mUrl, new CommomCallBack() {
            @Override
            public void onResult(Object o) {
                initLogic((String) o);
            }
        });
        WebViewController.getInstance().addWebViewDownloadListener(this);

        // The isRegistered check avoids a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Hands the URL to the callback synchronously and unchanged; any exception thrown by the
     * callback, including one from initLogic, is caught and printed here, so a failed first load
     * shows up only in the log.
     */
    private void checkUrl(String url, CommomCallBack callBack) {
        try {
            LogUtils.d(TAG, "checkUrl isCheckUrl:" + isCheckUrl + " url:" + url);
            if (callBack != null) {
                callBack.onResult(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared entry for every restart of the page: the first load, a retry from the loading
     * view, a temp reload in onResume and WebViewEvent type 4. A config path takes precedence over
     * the URL argument.
     */
    protected void initLogic(String url) {
        LogUtils.d(TAG, "web initLogic");
        if (doConfigHtml()) {
            return;
        }
        doInitLogic(url, false);
    }

    /**
     * Returns true as soon as the config request is issued, before its result arrives, so the URL
     * pipeline is skipped even if the config value turns out empty.
     */
    private boolean doConfigHtml() {
        if (!StringUtils.isNull(mConfigParamsKeyPath)) {//配置中心取html内容
            getConfigHtmlData(mConfigParamsKeyPath, new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigResult configResult) {
                    LogUtils.d(TAG, "onResult = " + configResult);
                    if (configResult != null && !StringUtils.isNull(configResult.getStringValue())) {
                        String html = configResult.getStringValue();
                        // Only a value starting with https is loaded as an address; anything else
                        // is rendered as an HTML document with no base URL.
                        if (html.startsWith("https")) {
                            mWebView.loadUrl(html);
                        } else {
                            mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        }
                    } else {
                        // A missing or empty config value switches the loading view to a fixed
                        // status code.
                        loadingView.setStatus(20200001);
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 按 "a.b.c" 形式的 keyPath 从配置中心读取内容
     */
    private void getConfigHtmlData(String keyPath, OnConfigCenterCallback callback) {
        try {
            // Splits the path on dots and passes up to three keys: a.b gives firstKey a, secondKey
            // b and thirdKey null, while a.b.c.d drops d. An exception while starting the request
            // is caught and printed.
            String[] keys = keyPath.split("\\.");
            String firstKey = keys.length > 0 ? keys[0] : null;
            String secondKey = keys.length > 1 ? keys[1] : null;
            String thirdKey = keys.length > 2 ? keys[2] : null;
            LogUtils.d(TAG, "getConfigHtmlData keyPath = " + keyPath);
            ConfigCenterSDK.getInstance().loadConfig(AppContextHolder.getContext(), firstKey, secondKey, thirdKey, true, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the URL pipeline: special URLs are handled by loadOrignUrl; otherwise the host is
     * adjusted, params and headers are built on a background task, and the WebModule decides
     * whether a template or the web view loads the page. isReload is only logged.
     */
    private void doInitLogic(final String url, boolean isReload) {
        try {
            LogUtils.d(TAG, "web doInitLogic isReload:" + isReload);
            // loadOrignUrl looks at mUrl, not at the url argument, so a reload with a different
            // URL is still cut short when the launch URL was an APK or a non-web scheme.
            if (loadOrignUrl()) {
                LogUtils.w(TAG, "loadOrignUrl Return True url：" + url);
                return;
            }
            mOriginUrl = url;

            // Three rewrites in order: fix the host for the current environment, swap the host if
            // a switch is on, then add the environment marker; each step takes the previous
            // result.
            final String urlFix = HostConfig.fixHostForEnv(url);
            final String urlReplace = HostConfig.replaceHostBySwitch(urlFix);
            final String finalUrl = WebViewUrlUitl.addEnv(AppContextHolder.getContext(), urlReplace);
            // Parameters, headers and the WebModule preload run off the main thread; everything
            // that touches views is posted back with UiDispatchKt.post2.
            TaskManager.getInstance().submitRunnable("load-url", new Runnable() {
                @Override
                public void run() {
                    int mode = BizHelper.getInstance().getMode();
                    mUrlParams = WebViewController.getInstance().getWebUrlParams(finalUrl, mode);

                    // Headers are computed for the URL with its parameters already appended, and
                    // mFinalUrl gets the same concatenation.
                    mHashMapHeader = WebViewController.getInstance().getWebRequestHeader(finalUrl + mUrlParams, fromType);
                    mFinalUrl = finalUrl + mUrlParams;
                    mWebModule.setWebViewHeader(mHashMapHeader);

                    // The module asks for the web view through this callback at the moment it
                    // needs it.
                    mWebModule.setCallBack(new WebModuleLoadCallback() {
                        @Override
                        public CustomWebView getWebView() {
                            return mWebView;
                        }
                    });
                    // Every API outcome, cached, fresh or failed, ends the pull-to-refresh
                    // spinner.
                    mWebModule.setApiCallBack(new WebModuleApiCallback() {
                        @Override
                        public void onCacheFinish(String module, String html) {
                            hidePullToRefresh();
                        }

                        @Override
                        public void onApiFinish(String module, String html, String apiUrl) {
                            hidePullToRefresh();
                        }

                        @Override
                        public void onApiFail() {
                            hidePullToRefresh();
                        }
                    });

                    // preload receives both the URL with params and the URL without them;
                    // onCallback later decides between template and direct load, while
                    // onUseTemplate switches the loading indicators.
                    mWebModule.preload(mContext, mFinalUrl, finalUrl, new WebModule.PreloadCallback() {
                        @Override
                        public void onCallback(boolean useWebModule) {
                            // Written on the callback's thread before the post, so reload and
                            // loadUrl see the decision once the posted block runs.
                            mUseWebModule = useWebModule;
                            UiDispatchKt.post2(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Test environment only: a toast reports whether the template
                                    // and the X5 engine are in use.
                                    if (ConfigManager.getInstance(mContext).isTestEnv()) {
                                        if (mUseWebModule) {
                                            ToastUtils.showToast(mContext, "使用了模板, 是否使用X5：" + isUseX5);
                                        } else {
                                            ToastUtils.showToast(mContext, "没有使用模板 是否使用X5：" + isUseX5);
                                        }
                                    }

                                    // loadUrl performs the direct web view load only when the
                                    // module is not used.
                                    loadUrl();
                                    return null;
                                }
                            });
                        }

                        @Override
                        public void onUseTemplate(final boolean useTemplate) {
                            UiDispatchKt.post2(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    LogUtils.d(TAG, " WebModule handleStartLoading isUserTemplate:" + useTemplate + " isReload:" + isReload);
                                    handleStartLoading(useTemplate);
                                    return null;
                                }
                            });
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //===============统计============================
        try {
            // The ad script download starts right after the load task is submitted and does not
            // wait for the page.
            if (adPageLoad != null) {
                if (!TextUtils.isEmpty(adPageLoad.jsEmbedUrl)) {
                    //下载js
                    try {
                        ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
                                .downLoadJs(adPageLoad.jsEmbedUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: initTitle creates ivLeftClose, tvTitle and tvRight that initMiniTool, the
     * clients and fillUI use, and the loading and progress views must exist before initWebView
     * builds the clients around them. One exception skips every later step, leaving the page
     * partly set up.
     */
    @SuppressLint("JavascriptInterface")
    protected void initUI(View view) {
        try {
            initTitle(view);
            initMiniTool(view);
            initLoadingViewAndProgressView(view);
            initWebView(view);
            initAdDownLoadUI();
            fillUI();
            setListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mini-tool bars only when the page came from the mini-tool protocol with tool
     * params; it shows the full-screen bar with a status-bar-high blank above it, or the normal
     * bar, and wires close, page-driven back and the more menu.
     */
    private void initMiniTool(View view) {
        try {
            if (isFromWebMiniTool && webViewToolParams != null) {
                ll_immersive_topbar = view.findViewById(R.id.ll_immersive_topbar);
                viewImmersiveBlank = view.findViewById(R.id.viewImmersiveBlank);
                tool_topbar1 = view.findViewById(R.id.tool_topbar1);
                tool_topbar2 = view.findViewById(R.id.tool_topbar2);
                id_right_root1 = tool_topbar1.findViewById(R.id.id_right_root);
                id_right_root2 = tool_topbar2.findViewById(R.id.id_right_root);
                id_tv_toolbar_title1 = (TextView) tool_topbar1.findViewById(R.id.id_tv_toolbar_title);
                id_more1 = tool_topbar1.findViewById(R.id.id_more);
                iv_more1 = (ImageView) tool_topbar1.findViewById(R.id.iv_left_more);
                id_close1 = tool_topbar1.findViewById(R.id.id_close);
                iv_close1 = (ImageView) tool_topbar1.findViewById(R.id.iv_right_close);
                rl_home_test_b_back1 = tool_topbar1.findViewById(R.id.rl_home_test_b_back);
                iv_home_test_b_back1 = (ImageView) tool_topbar1.findViewById(R.id.iv_home_test_b_back);
                id_tv_toolbar_title2 = (TextView) tool_topbar2.findViewById(R.id.id_tv_toolbar_title);
                id_more2 = tool_topbar2.findViewById(R.id.id_more);
                iv_more2 = (ImageView) tool_topbar2.findViewById(R.id.iv_left_more);
                id_close2 = tool_topbar2.findViewById(R.id.id_close);
                iv_close2 = (ImageView) tool_topbar2.findViewById(R.id.iv_right_close);
                id_center_line1 = tool_topbar1.findViewById(R.id.id_center_line);
                id_center_line2 = tool_topbar2.findViewById(R.id.id_center_line);
                rl_home_test_b_back2 = tool_topbar2.findViewById(R.id.rl_home_test_b_back);
                iv_home_test_b_back2 = (ImageView) tool_topbar2.findViewById(R.id.iv_home_test_b_back);
                // The more buttons start disabled.
                setMoreButtonEnabled(false);
                if (!TextUtils.isEmpty(webViewToolParams.toolTitle)) {
                    id_tv_toolbar_title1.setText(webViewToolParams.toolTitle);
                    id_tv_toolbar_title2.setText(webViewToolParams.toolTitle);
                }
                id_tv_toolbar_title1.setTextColor(webViewToolParams.titleColor);
                id_tv_toolbar_title2.setTextColor(webViewToolParams.titleColor);
                // Style 1 puts light icons on a dark rounded backing; any other value uses dark
                // icons on a light backing. updateMiniToolTopbar repeats this switch when the page
                // changes the style.
                if (webViewToolParams.toolRightButtonStyle == 1) {//白色
                    iv_more1.setImageResource(R.drawable.nav_tool_icon_more_w);
                    iv_close1.setImageResource(R.drawable.nav_tool_icon_close_w);
                    iv_more2.setImageResource(R.drawable.nav_tool_icon_more_w);
                    iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
                    iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
                    iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back);
                    iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back);
                    id_right_root1.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
                    id_right_root2.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
                    id_center_line1.setBackgroundColor(Color.parseColor("#4DEEEEEE"));
                    id_center_line2.setBackgroundColor(Color.parseColor("#4DEEEEEE"));
                } else {
                    id_right_root1.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
                    id_right_root2.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
                    iv_more1.setImageResource(R.drawable.nav_tool_icon_more_b);
                    iv_close1.setImageResource(R.drawable.nav_tool_icon_close_b);
                    iv_more2.setImageResource(R.drawable.nav_tool_icon_more_b);
                    iv_close2.setImageResource(R.drawable.nav_tool_icon_close_b);
                    iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back_black);
                    iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back_black);
                    id_center_line1.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    id_center_line2.setBackgroundColor(Color.parseColor("#EEEEEE"));
                }

                if (backStyle == 1) {
                    ivLeftClose.setImageResource(webViewToolParams.toolRightButtonStyle == 1 ? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
                }
                // The blank view takes the status bar height so the full-screen bar sits below the
                // status bar.
                if (webViewToolParams.isFullScreen) {
                    tool_topbar2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(getActivity()));
                    viewImmersiveBlank.setLayoutParams(lp);
                    ll_immersive_topbar.setVisibility(View.VISIBLE);
                } else {
                    tool_topbar1.setVisibility(View.VISIBLE);
                }
                tool_topbar1.setBackgroundColor(webViewToolParams.toolBackgroundColor);
                tool_topbar2.setBackgroundColor(webViewToolParams.toolBackgroundColor);
                viewImmersiveBlank.setBackgroundColor(webViewToolParams.toolBackgroundColor);
                OnClickListener closeLsitener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                };
                id_close1.setOnClickListener(closeLsitener);
                id_close2.setOnClickListener(closeLsitener);

                // Back in the tool bar does not navigate; it sends onBackButtonDidTapped to the
                // page script and leaves the decision to it.
                OnClickListener backListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onBackButtonDidTapped", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                rl_home_test_b_back1.setOnClickListener(backListener);
                rl_home_test_b_back2.setOnClickListener(backListener);
                // The shortcut URI is captured once here, so later changes to mDilutionUri do not
                // affect the menu.
                final String shortCutUri = mDilutionUri;
                final boolean isAddShortcutMenu = !TextUtils.isEmpty(shortCutUri);
                OnClickListener moreListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiniToolUtil miniToolUtil = new MiniToolUtil(getActivity(), new MiniToolUtil.MiniToolClickListener() {
                            @Override
                            public void doBottomActionByIndex(int index) {
                                if (isAddShortcutMenu) {//添加了uri
                                    // The shortcut entry sits after the page's own items: with
                                    // three mores, index 3 is the shortcut; with no mores, index 0
                                    // is. Any other index falls through to the page event below.
                                    if ((webViewToolParams.mores != null && webViewToolParams.mores.size() == index) || ((webViewToolParams.mores == null || webViewToolParams.mores.size() == 0) && index == 0)) {
                                        // The statistics id comes from the tools_id query
                                        // parameter of mUrl, else -1; a parse failure keeps -1.
                                        String tools_id = "-1";
                                        try {
                                            if (!TextUtils.isEmpty(mUrl)) {
                                                Uri uri = Uri.parse(mUrl);
                                                String queryToolsId = uri.getQueryParameter("tools_id");
                                                if (!TextUtils.isEmpty(queryToolsId)) {
                                                    tools_id = queryToolsId;
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        //快捷方式统计打点
                                        MiniToolUtil.postShortcutStatistics(tools_id);
                                        // The shortcut is named after the tool title, else mTitle;
                                        // its id is tools_id_ plus that title, or plus the current
                                        // time in milliseconds when both are empty.
                                        String title = "";
                                        if (webViewToolParams != null && !TextUtils.isEmpty(webViewToolParams.toolTitle)) {
                                            title = webViewToolParams.toolTitle;
                                        } else {
                                            title = mTitle;
                                        }
                                        if (!TextUtils.isEmpty(title)) {
                                            MiniToolUtil.addShortcut(getActivity(), shortCutUri, "tools_id_" + title, webViewToolParams.shortcutIcon, title);
                                        } else {
                                            MiniToolUtil.addShortcut(getActivity(), shortCutUri, "tools_id_" + System.currentTimeMillis(), webViewToolParams.shortcutIcon, "小工具");
                                        }
                                        return;
                                    }
                                }
                                try {
                                    JSONObject obj = new JSONObject();
                                    // The page receives the chosen position as a JSON object with
                                    // an index field, through onMiniToolMoreDidSelected.
                                    obj.put("index", index);
                                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onMiniToolMoreDidSelected", obj.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, webViewToolParams.mores);
                        miniToolUtil.show(isAddShortcutMenu);
                    }
                };

                id_more1.setOnClickListener(moreListener);
                id_more2.setOnClickListener(moreListener);
                // With no page items the more buttons stay disabled and are drawn at 6 percent
                // opacity.
                if (webViewToolParams.mores == null || webViewToolParams.mores.size() == 0) {
                    setMoreButtonEnabled(false);
                    if (id_more1 != null) {
                        id_more1.setAlpha(0.06f);
                    }
                    if (id_more2 != null) {
                        id_more2.setAlpha(0.06f);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the refreshable web view, its listeners and both clients, then lets WebViewFiller
     * apply the shared config; it reads launch flags, so getIntentData must have run.
     */
    private void initWebView(View view) {
        ivWebViewMengban = (ImageView) view
                .findViewById(R.id.iv_webview_mengban);
        pull_scrollview = (PullToRefreshLinearlayoutView) view
                .findViewById(R.id.pull_scrollview);
        // Refresh is decided in steps that override each other: off by default, on for isFresh,
        // off again when the URL contains dontrefresh=1, and on when the header host is shown. For
        // example isFresh with dontrefresh=1 in the URL ends disabled.
        pull_scrollview.setPullToRefreshEnabled(false);// 默认不可以刷新
        if (isFresh) {
            pull_scrollview.setPullToRefreshEnabled(true);
        }

        //判断url是否包含dontrefresh=1
        if (mUrl != null) {//针对原有参数 可以关闭刷新
            if (mUrl.contains("dontrefresh=1")) {
                pull_scrollview.setPullToRefreshEnabled(false);
            }
        }

        // With the header host shown this turns refresh on, but the block after the web view is
        // attached turns it off again and hands the web view to the container.
        if (isShowHeaderHost && StringUtils.isNotEmpty(mUrl)) {
            pull_scrollview.setPullToRefreshEnabled(true);
            pull_scrollview.setShowHost(isShowHeaderHost);
        }
        mWebView = pull_scrollview.getRefreshableView();
        mWebView.setWebModule(mWebModule);
        // Unless the disableWebViewBgOpt config flag is on, the web view gets the skin background
        // colour before any content loads.
        if (!ConfigCenterSDK.getInstance().getAndroidDevBoolean(AppContextHolder.getContext(), "disableWebViewBgOpt")) {
            mWebView.setBackgroundColor(SkinManager.getInstance().getAdapterColor(R.color.black_f));
        }
        // mEnableScroll is read only here, so setEnableScroll must be called before initView.
        mWebView.setEnableScroll(mEnableScroll);
        mWebView.setHomeTabWebInterface(this);
        mWebView.setOnCustomScroolChangeListener(new CustomWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // 滚动中 底部分割线变化
                try {
                    // Skipped when the separator is permanently hidden or the title bar is gone;
                    // otherwise the new and old scroll positions decide the separator's
                    // visibility.
                    if (mHideNavBarBottomLine != 1 && rl_custom_title_bar.getVisibility() == View.VISIBLE) {
                        StatusBarTitleManager.INSTANCE.updateViewVisibilityDefault(getActivity(), rl_custom_title_bar.findViewById(R.id.line), t, oldt);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Every download the page triggers goes through the same open, install or download chain
        // as an APK launch URL, with isFinishActivity false; the open and install branches of that
        // chain still finish the activity.
        mWebView.setDownloadListener(new com.tencent.smtt.sdk.DownloadListener() {
            @Override
            public void onDownloadStart(final String urlb, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                LogUtils.d(TAG, "onDownloadStart handleWifiDownload URL:" + mUrl);
                handleWifiDownload(false, urlb);// APk下载
            }
        });

        // Remote content debugging is switched on by a static call in test and pre-release
        // environments only.
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv() || ConfigManager.getInstance(AppContextHolder.getContext()).isPreEnv()) {//测试环境允许调试
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (isShowHeaderHost && StringUtils.isNotEmpty(mUrl)){
            pull_scrollview.setPullToRefreshEnabled(false);
            pull_scrollview.setWebView(mWebView);
            pull_scrollview.setShowHost(isShowHeaderHost);
        }

        // Set on the shared config before WebViewFiller reads it below.
        WebViewController.getInstance().getWebViewConfig().setAppendUserAgent(true);// 追加UserAgent
        FragmentActivity activity = getActivity();

        webViewUriConfig = new WebViewUriConfig(mWebView, pull_scrollview, rl_custom_title_bar);
        webViewUriConfig.activity = activity;

        // 需要提前初始化webClient
        getWebViewClient();
        // getWebViewClient above creates the client with loadingView, tvTitle and the statistics
        // objects as they are now; the setters that follow only change its flags and views.
        quavolixWebviewClient.setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
        quavolixWebviewClient.setDownloadListener(mDownloadListener);
        quavolixWebviewClient.setDownloadKey(mDownloadKey);
        quavolixWebviewClient.setHandleLoadingView(isHandleLoadingView);
        quavolixWebviewClient.setOriginUrl(mOriginUrl);
        quavolixWebviewClient.setFragment(this);
        quavolixWebviewClient.setWebModule(mWebModule);

        quavolixWebviewClient.setBShowShare(bShowShare);
        quavolixWebviewClient.setRightTv(tvRight);
        quavolixWebviewClient.setRightIv(ivTitleMore);

        quavolixWebviewClient.setIsFromWebPureProtocol(isFromWebPure);
        quavolixWebviewClient.setWebViewParamsExtra(webViewParamsExtra);
        quavolixWebviewClient.setIsShowMore(isShowBackarrowAsClose);
        quavolixWebviewClient.setIvLeftClose(ivLeftClose);
        quavolixWebviewClient.setNotFinishWithPromptDialog(isNotFinishWithPromptDialog);
        quavolixWebviewClient.setShowWaitDownload(isShowWaitDownload);
        quavolixWebviewClient.setNotPromptWithAllowDownload(isNotPromptWithAllowDownload);
        quavolixWebviewClient.setWebViewParamsExtra(webViewParamsExtra);

        if (mUrl != null) {//针对原有参数 可以关闭缓存
            // A URL containing imycache_off turns the client's cache off.
            if (mUrl.contains("imycache_off")) {
                if (quavolixWebviewClient != null) {
                    quavolixWebviewClient.setCacheEnable(false);
                }
            }
        }
        quavolixWebviewClient.setSkipCacheIfNotHit(isSkipCacheIfNotHit);
        quavolixWebviewClient.setWebApkDownloadController(mWebApkDownloadController);
        //底部导航栏
        if (isShowBottomBar) {
            // The bottom bar controller goes to both clients only when the bar is requested and
            // present in the layout.
            if (rl_custom_bottom_bar != null) {
                quavolixWebviewClient.setWebViewBottomBarController(mWebViewBottomBarController);
                getWebViewChromeClientImp().setWebViewBottomBarController(mWebViewBottomBarController);
            }
        }
        quavolixWebviewClient.setShowHeaderHost(isShowHeaderHost);
        quavolixWebviewClient.setHideDownloadUI(mHideDowloadUI);

        /*****************初始化Client， 以及Client相关参数赋值 ***********************************/
        mWebViewFiller = new WebViewFiller();
        // fill attaches the shared config, the uri config and both clients to the web view;
        // getWebViewChromeClientImp creates the chrome client here on first use.
        mWebViewFiller.fill(getActivity(), mWebView,
                WebViewController.getInstance().getWebViewConfig(),
                webViewUriConfig, quavolixWebviewClient,
                getWebViewChromeClientImp());
        getWebViewChromeClientImp().setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
        getWebViewChromeClientImp().setHandleLoadingView(isHandleLoadingView);
        // Without autoplay, media waits for a user gesture; the setting is applied on API levels
        // above 16.
        if (isAutoPlay == false) {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }

        // Marks the web view ready; loadUrl returns early until this flag is set.
        mWebView.setAviable(true);
        testX5Log();//统计下x5的使用情况
    }

    /**
     * Runs only in test and pre-release environments: a non-null X5 extension means the X5 engine
     * backs this web view.
     */
    private void testX5Log() {
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv() || ConfigManager.getInstance(AppContextHolder.getContext()).isPreEnv()) {//测试环境允许调试
            //判断是否使用x5
            if (mWebView != null) {
                if (mWebView.getX5WebViewExtension() != null) {
                    LogUtils.d(TAG, "使用了X5内核");
                    isUseX5 = true;
                } else {
                    LogUtils.d(TAG, "没有使用X5内核");
                    isUseX5 = false;
                }
            }
        }

    }

    private void fillUI() {
        // The title starts blank when the page title will be used, leaving the chrome client to
        // fill tvTitle.
        tvTitle.setText(isUseWebTitle ? "" : mTitle);
        handleShowNightMengban();
        tvRight.setOnClickListener(this);

        ivTitleMore.setOnClickListener(this);
    }

    /**
     * Configures the custom top and bottom bars from the launch flags and creates the download
     * controller through initAdDownloadPbStatus; it must run before initWebView, because the
     * clients receive tvTitle, tvRight, ivTitleMore and ivLeftClose.
     */
    private void initTitle(View view) {
        try {
            if (titleBarCommon != null) {
                titleBarCommon.setCustomTitleBar(-1);
            }
            rl_custom_title_bar = (RelativeLayout) view.findViewById(R.id.rl_custom_title_bar);
            if (rl_custom_title_bar != null) {
                rl_custom_title_bar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
            }
            topbarLeftButtonListLayout = view.findViewById(R.id.web_leftbutton_layout);
            web_iv_left = (ImageView) view.findViewById(R.id.web_iv_left);
            if (web_iv_left != null) {
                if (showLeftButton == false) {
                    web_iv_left.setVisibility(View.GONE);
                } else {
                    web_iv_left.setVisibility(View.VISIBLE);
                }
                if (isShowBackarrowAsClose) {
                    web_iv_left.setImageResource(R.drawable.web_icon_close);
                }
            }

            // The bottom arrow passes true to handleClickBack, so at the start of history it stays
            // on the page instead of finishing.
            rl_custom_bottom_bar = (RelativeLayout) view.findViewById(R.id.rl_custom_bottom_bar);
            if (rl_custom_bottom_bar != null) {
                rl_custom_bottom_bar.setVisibility(isShowBottomBar ? View.VISIBLE : View.GONE);
                web_iv_bottom_back = (ImageView) view.findViewById(R.id.web_iv_back);
                web_iv_bottom_forward = (ImageView) view.findViewById(R.id.web_iv_forward);
                if (web_iv_bottom_back != null) {
                    web_iv_bottom_back.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClickBack(true, false);
                        }
                    });
                }

                if (web_iv_bottom_forward != null) {
                    web_iv_bottom_forward.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleClickForward();
                        }
                    });
                }
                //底部导航栏只有在 show的时候才会有赋值
                mWebViewBottomBarController = new WebViewBottomBarController(web_iv_bottom_back, web_iv_bottom_forward);
            }

            // Runs before the title views are looked up and relies on mUrl and adKey from
            // getIntentData.
            initAdDownloadPbStatus(view);
            tvTitle = (TextView) view.findViewById(R.id.web_tv_title);
            tvClose = (TextView) view.findViewById(R.id.web_tv_close);
            tvClose.setVisibility(View.GONE);
            tvRight = (TextView) view.findViewById(R.id.web_tv_right);
            tvRight.setText("分享");
            tvRight.setVisibility(bShowShare ? View.VISIBLE : View.GONE);
            // The white style sets a background and dark icons and text, but the colour block
            // below sets the background again, so this background survives only when
            // mTitleBarColor fails to parse.
            if (StringUtils.equals(navStyle, "white")) {
                if (AppPackages.isMainApp())
                    rl_custom_title_bar.setBackgroundColor(SkinManager.getInstance().getAdapterColor(R.color.black_f));
                else
                    rl_custom_title_bar.setBackgroundColor(SkinManager.getInstance().getAdapterColor(R.color.white_an));
                SkinManager.getInstance().setDrawable(web_iv_left, R.drawable.nav_btn_back_black);
                if (isShowBackarrowAsClose) {
                    SkinManager.getInstance().setDrawable(web_iv_left, R.drawable.web_icon_close);
                }
                SkinManager.getInstance().setTextColor(tvTitle, R.color.black_at);
                SkinManager.getInstance().setTextColor(tvClose, R.color.black_at);
                SkinManager.getInstance().setTextColor(tvRight, R.color.black_at);
                //隐藏顶部导航栏的底部分割线
                if (mHideNavBarBottomLine == 1) {
                    // In the main app the separator is hidden whatever mHideNavBarBottomLine says.
                    rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
                } else {
                    rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.VISIBLE);
                    if (AppPackages.isMainApp())
                        rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
                }
            } else if (StringUtils.equals(navStyle, "hide")) {
                hideTitleBar();
            }
            //标题栏颜色
            try {
                // An empty colour falls back per app; an unparsable string such as #12345 throws,
                // and the catch keeps the earlier background and skips the separator setup.
                if (StringUtils.isEmpty(mTitleBarColor)) {
                    if (AppPackages.isMainApp()) {
                        mTitleBarColor = "#f2f2f5";
                    } else {
                        mTitleBarColor = "#ffffff";
                    }
                }
                rl_custom_title_bar.setBackgroundColor(Color.parseColor(mTitleBarColor));
                //设置分割线颜色跟着变化
                viewBottomLine = rl_custom_title_bar.findViewById(R.id.line);
                if (viewBottomLine != null) {
                    SkinManager.getInstance().setBackgroundColor(viewBottomLine, R.color.black_j);
                }
                if (AppPackages.isMainApp())
                    rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ivLeftClose = (ImageView) view
                    .findViewById(R.id.ivLeftClose);
            ProtocolUIManager.getInstance().setIvLeftClose(ivLeftClose);
            // In secondary apps and pure-protocol pages the close button gets a top margin of the
            // status bar height plus 7 dp so it sits below the status bar.
            if (AppPackages.isSecondaryApp() || isFromWebPure) {
                try {
                    ViewGroup.LayoutParams layoutParams = ivLeftClose.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                        relativeLayoutParams.topMargin = DeviceUtils.getStatusBarHeight(getActivity()) + DeviceUtils.dpToPxScaled(mContext, 7.0F);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //小工具关闭按钮底色
            if (backStyle == 1) {
                ivLeftClose.setImageResource(R.drawable.nav_btn_back_black);
            }
            //添加左上角返回箭头旁边的关闭按钮
            ivLeftCool = (ImageView) view.findViewById(R.id.ivLeftCool);
            if (ivLeftCool != null) {
                // Visibility is decided only when the host activity's simple class name matches
                // WebViewActivity; then it shows only when the title bar is hidden, isShowLeftCool
                // is true and the page is not from a pure or mini-tool protocol.
                if (getActivity().getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
                    if (isFromWebPure || isFromWebMiniTool) {
                        ivLeftCool.setVisibility(View.GONE);
                    } else {
                        ivLeftCool.setVisibility(isShowTitleBar || !isShowLeftCool ? View.GONE : View.VISIBLE);
                    }
                }
            }

            ivTitleMore = (ImageView) view.findViewById(R.id.web_iv_right);
            // With the back arrow drawn as a close icon the more icon replaces the share text,
            // except for third-URL type 3, where both stay hidden.
            if (isShowBackarrowAsClose) {
                if (isThirdUrlInt == 3) {
                    if (ivTitleMore != null) {
                        ivTitleMore.setVisibility(View.GONE);
                    }
                } else {
                    if (ivTitleMore != null) {
                        ivTitleMore.setVisibility(View.VISIBLE);
                    }
                }
                if (tvRight != null) {
                    tvRight.setVisibility(View.GONE);
                }
            }
            // A custom right button needs both text and URL, and then replaces the more icon. An
            // http image is loaded at 24 dp square and drawn left of the text with 4 dp padding;
            // every outcome still sets the text.
            if (!StringUtils.isNull(mRightBtnText) && !StringUtils.isNull(mRightBtnUrl)) {
                if (tvRight != null) {
                    if (!StringUtils.isNull(mRightBtnImage) && mRightBtnImage.startsWith("http")) {
                        DisplayOptions options = new DisplayOptions();
                        final int wh = DeviceUtils.dpToPxScaled(
                                AppContextHolder.getContext(), 24.0F);
                        options.targetWidth = wh;
                        options.targetHeight = wh;
                        ImageLoader2.getInstance().loadImage(AppContextHolder.getContext(), mRightBtnImage, options, new AbstractImageLoader.onCallBack() {
                            @Override
                            public void onSuccess(ImageView imageView, Bitmap bitmap, String s, Object... objects) {
                                if (bitmap != null) {
                                    Drawable drawable = new BitmapDrawable(bitmap);
                                    drawable.setBounds(0, 0, wh, wh);
                                    tvRight.setCompoundDrawablePadding(DeviceUtils.dpToPxScaled(
                                            AppContextHolder.getContext(), 4.0F));
                                    tvRight.setCompoundDrawables(drawable, null,
                                            null, null);
                                    tvRight.setText(mRightBtnText);
                                } else {
                                    tvRight.setText(mRightBtnText);
                                }
                            }

                            @Override
                            public void onFail(String s, Object... objects) {
                                tvRight.setText(mRightBtnText);
                            }

                            @Override
                            public void onProgress(int current, int total) {

                            }

                            @Override
                            public void onExtend(Object... objects) {

                            }
                        });
                    } else {
                        tvRight.setText(mRightBtnText);
                    }
                    tvRight.setVisibility(View.VISIBLE);
                }
                if (ivTitleMore != null) {
                    ivTitleMore.setVisibility(View.GONE);
                }
            }
            // ProtocolUIManager keeps the title bar for other components until release unregisters
            // it.
            ProtocolUIManager.getInstance().registerTitleBar(rl_custom_title_bar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates the shared download controller and seeds it with any existing download record for
     * mUrl, so the saved download state is shown when the page opens.
     */
    private void initAdDownloadPbStatus(View view) {
        llDownloadProgress = (LinearLayout) view.findViewById(R.id.llDownloadProgress);
        stvDownloadProgress = (DownLoadScheduleView) view.findViewById(R.id.tv_webview_download_progress);
        mWebApkDownloadController = new WebApkDownloadController(llDownloadProgress, stvDownloadProgress, mHideDowloadUI, mUrl, adKey);
        DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(mUrl);
        mWebApkDownloadController.initDownloadApkInfo(downloadInfo);

    }


    private void initLoadingViewAndProgressView(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        ProtocolUIManager.getInstance().registerLoadingView(loadingView);
        pbLoadProgress = (ProgressBar) view.findViewById(R.id.pbLoadProgress);
        // The progress bar starts hidden at 10 until handleStartLoading shows it.
        if (pbLoadProgress != null) {
            pbLoadProgress.setVisibility(View.GONE);
            pbLoadProgress.setProgress(10);
        }
        // Pure-protocol pages push the loading view content 70 dp down.
        if (isFromWebPure) {
            loadingView.setPadding(0, DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 70.0F), 0, 0);
        }
    }

    /**
     * Creates the chrome client once, with the views and title as they are at that moment; later
     * calls return the same instance, so the flags passed here are not updated afterwards.
     * Subclasses may override it.
     */
    protected QuavolixWebViewChromeClient getWebViewChromeClient() {
        if (quavolixWebChromeClient == null) {
            quavolixWebChromeClient = new QuavolixWebViewChromeClient(
                    getActivity(), getWebViewClient(), mWebView, loadingView,
                    pull_scrollview, pbLoadProgress, isUseWebTitle, getTitle());
            quavolixWebChromeClient.setWebModule(mWebModule);
            quavolixWebChromeClient.setIsFromWebPure(isFromWebPure);
            quavolixWebChromeClient.setShowLoading(isShowLoading);
        }
        return quavolixWebChromeClient;
    }

    private QuavolixWebViewChromeClient getWebViewChromeClientImp() {
        // Goes through the overridable getter and then re-applies mWebModule on every call.
        quavolixWebChromeClient = getWebViewChromeClient();
        quavolixWebChromeClient.setWebModule(mWebModule);
        return quavolixWebChromeClient;
    }

    /**
     * The constructor captures pageLoad, adPageLoad and the embed settings from the first call, so
     * handleBundleData must have set them before initWebView.
     */
    protected QuavolixWebViewClient getWebViewClient() {
        if (quavolixWebviewClient == null) {
            quavolixWebviewClient = new QuavolixWebViewClient(getActivity(),
                    mWebView, loadingView, pull_scrollview, tvTitle, pageLoad,adPageLoad,embedJsCode,specialJsEmbedUrl);
        }
        return quavolixWebviewClient;
    }

    /**
     * Handles the text right button and the more icon. The text button opens a configured
     * right-button URL in a transparent web screen, or shares through WebViewListener; the more
     * icon opens the share activity with extra options.
     */
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.web_tv_right) {
                if (!StringUtils.isNull(mRightBtnText)
                        && !StringUtils.isNull(mRightBtnUrl)) {
                    WebViewTransActivity.enterActivity(AppContextHolder.getContext(), WebViewParams.newBuilder().withUrl(mRightBtnUrl).withShowTitleBar(false).
                            withUseWebTitle(true).withRefresh(true).build());
                } else {
                    WebViewDO dwo = new WebViewDO();
                    if (sharePageInfo != null) {
                        dwo.setTitle(StringUtils.isNull(sharePageInfo.title) ? tvTitle
                                .getText().toString() : sharePageInfo.title);
                        // Empty content falls back to a default invitation text built around the
                        // app name.
                        dwo.setContent(StringUtils.isNull(sharePageInfo.content) ? "好朋友，约"
                                + getResources().getString(R.string.app_name)
                                + "，快来看看我为你准备的惊喜吧~"
                                : sharePageInfo.content);
                        // The text button falls back to the launch URL, while the more icon below
                        // falls back to the web view's current URL.
                        dwo.setUrl(StringUtils.isNull(sharePageInfo.fromURL) ? mUrl
                                : sharePageInfo.fromURL);
                        dwo.setImage_url(StringUtils
                                .isNull(sharePageInfo.imageURL) ? ""
                                : sharePageInfo.imageURL);
                    } else {
                        String title = StringUtils.isNull(mShareTitle) ? tvTitle
                                .getText().toString() : mShareTitle;
                        String content = StringUtils.isNull(mShareContent) ? "好朋友，约"
                                + getResources().getString(R.string.app_name)
                                + "，快来看看我为你准备的惊喜吧~"
                                : mShareContent;
                        String url = StringUtils.isNull(mShareUrl) ? mUrl
                                : mShareUrl;
                        String image_url = StringUtils
                                .isNull(mShareImageUrl) ? "" : mShareImageUrl;
                        dwo.setTitle(title);
                        dwo.setContent(content);
                        dwo.setUrl(url);
                        dwo.setImage_url(image_url);
                    }
                    dwo.setObject(mObject);
                    dwo.setCurrentWebViewUrl(mWebView
                            .getUrl());
                    dwo.setListenShare(mIsListenShare);
                    dwo.setLocation(mShareLocation);
                    // Nothing is shared when no WebViewListener is registered, but the share
                    // statistics are still posted.
                    WebViewListener webViewListener = WebViewController.getInstance().getWebViewListener();
                    if (webViewListener != null) {
                        webViewListener.handleClickShare(getActivity(), dwo);
                    }
                    pageShareStatistics(pageLoad, dwo.getUrl());
                }
            } else if (v.getId() == R.id.web_iv_right) {
                WebViewDO dwo = new WebViewDO();
                if (sharePageInfo != null) {
                    dwo.setTitle(StringUtils.isNull(sharePageInfo.title) ? tvTitle
                            .getText().toString() : sharePageInfo.title);
                    dwo.setContent(StringUtils.isNull(sharePageInfo.content) ? "好朋友，约"
                            + getResources().getString(R.string.app_name)
                            + "，快来看看我为你准备的惊喜吧~"
                            : sharePageInfo.content);
                    dwo.setUrl(StringUtils.isNull(sharePageInfo.fromURL) ? mUrl
                            : sharePageInfo.fromURL);
                    dwo.setImage_url(StringUtils
                            .isNull(sharePageInfo.imageURL) ? ""
                            : sharePageInfo.imageURL);
                } else {
                    String title = StringUtils.isNull(mShareTitle) ? tvTitle
                            .getText().toString() : mShareTitle;
                    // On the more icon an empty title falls back to the launch URL.
                    if (StringUtils.isEmpty(title)) {
                        title = mUrl;
                    }
                    String content = StringUtils.isNull(mShareContent) ? "好朋友，约"
                            + getResources().getString(R.string.app_name)
                            + "，快来看看我为你准备的惊喜吧~"
                            : mShareContent;
                    String url = StringUtils.isNull(mShareUrl) ? mWebView.getUrl() : mShareUrl;
                    String image_url = StringUtils
                            .isNull(mShareImageUrl) ? "" : mShareImageUrl;
                    dwo.setTitle(title);
                    dwo.setContent(content);
                    dwo.setUrl(url);
                    dwo.setImage_url(image_url);
                }
                dwo.setUseMoreShareDialog(true);
                dwo.setShowRefreshUrl(true);
                dwo.setShowReportMsg(true);
                dwo.setCurrentWebViewUrl(mWebView.getUrl());
                dwo.showCopylinks(true);
                dwo.setReportMsgs(getActivity().getResources().getStringArray(R.array.third_url_report_msgs));
                pageShareStatistics(pageLoad, dwo.getUrl());
                try {
                    // The white style is chosen when the top title bar's separator is visible; any
                    // failure leaves the default.
                    View lineView = ProtocolUIManager.getInstance().getTopTitleBar().findViewById(R.id.line);
                    if (lineView != null && lineView.getVisibility() == View.VISIBLE) {
                        dwo.setWhite(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(AppContextHolder.getContext(), TranscultShareActivity.class);
                intent.putExtra("share_data", dwo);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置更多按钮是否可用
     *
     * @param isEnabled
     */
    public void setMoreButtonEnabled(boolean isEnabled) {
        // Null checks let this run before or without the mini-tool bars.
        if (id_more1 != null) {
            id_more1.setEnabled(isEnabled);
        }
        if (id_more2 != null) {
            id_more2.setEnabled(isEnabled);
        }
    }

    /**
     * 隐藏导航栏
     */
    public void hideTitleBar() {
        // Hides both the base fragment's bar and the custom one.
        if (titleBarCommon != null) {
            titleBarCommon.setVisibility(View.GONE);
        }
        if (rl_custom_title_bar != null) {
            rl_custom_title_bar.setVisibility(View.GONE);
        }
    }

    public View getBottomNavigationBar() {
        return rl_custom_bottom_bar;
    }


    private void setListener() {
        // With the header host shown no refresh listener is attached.
        if (!isShowHeaderHost) {
            pull_scrollview
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (mWebView != null) {
                                // Clears the client's error flag before reloading, since
                                // handleClickBack finishes the page while that flag is set.
                                quavolixWebviewClient.setIsError(false);
                                reload();
                                if (!StringUtils.isNull(app_statics)) {
                                    try {
                                        // The class is looked up by name at run time; a missing
                                        // class prints a stack trace, a missing method is ignored
                                        // silently, and a fresh instance is created for each
                                        // refresh.
                                        Class<?> clazz = Class.forName("com.quavolix.ecoweb.controller.EcoController");
                                        Method method = clazz.getMethod("postTodaySalePageClick", String.class);
                                        method.invoke(clazz.newInstance(), app_statics);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (NoSuchMethodException e) {
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (java.lang.InstantiationException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
        }

        if (ivLeftCool != null) {//左上角关闭按钮
            ivLeftCool.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClickBack();
                }
            });
        }

        if (web_iv_left != null) {//左上角返回箭头
            // When the arrow is drawn as a close icon it finishes the page directly instead of
            // walking back through history.
            if (isShowBackarrowAsClose) {
                web_iv_left.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            } else {
                web_iv_left.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClickBack(false,false);
                    }
                });
            }
        }

        if (loadingView != null) {
            loadingView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        disalbeReloadOpt = ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disalbeReloadOpt");
                        // With the optimisation disabled every retry restarts the pipeline from
                        // mUrl.
                        if (disalbeReloadOpt) {
                            initLogic(mUrl);
                        } else {
                            String url = mWebView.getUrl();
                            // Reads as: no current URL, or a URL containing reload=1 when there is
                            // no back history or it is not http. An http URL with reload=1 and
                            // back history gets a plain reload; the same URL without history
                            // restarts from mUrl.
                            if (StringUtils.isNull(url)
                                    || (!mWebView.canGoBack() || !url.startsWith("http")) && url.contains("reload=1")//第一次加载或者历史页面加载URL协议不是http
                            ) {
                                initLogic(mUrl);
                            } else {
                                // Before a plain reload the loading view is set to the same status
                                // code handleStartLoading uses and shown.
                                loadingView.setStatus(111101);
                                loadingView.setVisibility(View.VISIBLE);
                                mWebView.reload();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }

        if (tvClose != null) {
            tvClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Toggling GONE then VISIBLE forces a new layout and redraw of the web view without
        // reloading it.
        if (mNeedReRenderOnUserVisibleHint && isVisibleToUser && mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标记webView是否需要在UserVisibleHint时重新渲染 true:需要
     *
     * @param flag
     */
    public void setNeedReRenderOnUserVisibleHint(boolean flag) {
        mNeedReRenderOnUserVisibleHint = flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the fragment as resumed for news topic events and refreshes the download bar from
        // the stored record.
        isShowDialog = true;
        updateDownloadUI();
        if (isPostPageShow) {
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageShow", "");
        }
        // A reload URL left in the shared controller is consumed once: it is cleared before
        // initLogic runs, so the next resume of any page does not repeat it.
        String reloadUrl = WebViewController.getInstance().getTempReloadUrl();
        if (!StringUtils.isNull(reloadUrl)) {
            WebViewController.getInstance().setTempReloadUrl(null);
            initLogic(reloadUrl);
        }

    }

    /**
     * Replaces the more items read when the menu opens; it does not re-enable or un-fade the more
     * buttons.
     */
    public void updateMiniToolMore(ArrayList<String> mores) {
        if (webViewToolParams != null) {
            webViewToolParams.mores = mores;
        }
    }

    /**
     * Applies page-supplied title, colours and style to both tool bars; colours go through
     * Color.parseColor and the style through Integer.parseInt, which throw on bad input and are
     * not caught here.
     */
    public void updateMiniToolTopbar(HashMap<String, String> parama) {
        if (parama != null) {
            String toolTitle = parama.get("toolTitle");
            String backgroundColor = parama.get("backgroundColor");
            String style = parama.get("style");
            String titleColor = parama.get("titleColor");
            if (!TextUtils.isEmpty(toolTitle)) {
                if (id_tv_toolbar_title1 != null) {
                    id_tv_toolbar_title1.setText(toolTitle);
                }
                if (id_tv_toolbar_title2 != null) {
                    id_tv_toolbar_title2.setText(toolTitle);
                }
            }
            if (!TextUtils.isEmpty(titleColor)) {
                int color = Color.parseColor(titleColor);
                if (id_tv_toolbar_title1 != null) {
                    id_tv_toolbar_title1.setTextColor(color);
                }
                if (id_tv_toolbar_title2 != null) {
                    id_tv_toolbar_title2.setTextColor(color);
                }
            }

            if (!TextUtils.isEmpty(backgroundColor)) {
                int color = Color.parseColor(backgroundColor);
                if (tool_topbar1 != null) {
                    tool_topbar1.setBackgroundColor(color);
                }
                if (tool_topbar2 != null) {
                    tool_topbar2.setBackgroundColor(color);
                }
                if (viewImmersiveBlank != null) {
                    viewImmersiveBlank.setBackgroundColor(color);
                }
            }

            if (!TextUtils.isEmpty(style)) {
                int is = Integer.parseInt(style);
                // The style is applied only when the mini-tool bars were built.
                if (id_right_root1 != null) {
                    if (is == 1) {
                        iv_more1.setImageResource(R.drawable.nav_tool_icon_more_w);
                        iv_close1.setImageResource(R.drawable.nav_tool_icon_close_w);
                        iv_more2.setImageResource(R.drawable.nav_tool_icon_more_w);
                        iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
                        id_right_root1.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
                        id_right_root2.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
                        iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back);
                        iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back);
                    } else {
                        id_right_root1.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
                        id_right_root2.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
                        iv_more1.setImageResource(R.drawable.nav_tool_icon_more_b);
                        iv_close1.setImageResource(R.drawable.nav_tool_icon_close_b);
                        iv_more2.setImageResource(R.drawable.nav_tool_icon_more_b);
                        iv_close2.setImageResource(R.drawable.nav_tool_icon_close_b);
                        iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back_black);
                        iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back_black);
                    }
                    //小工具关闭按钮底色
                    if (backStyle == 1) {
                        ivLeftClose.setImageResource(is == 1 ? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
                    }
                }

            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Tells the page script it is hidden whenever the fragment stops.
        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageHide", "");
    }

    /**
     * With a template the module refetches its API data; otherwise the web view reloads its
     * current page.
     */
    public void reload() {
        if (mUseWebModule) {
            mWebModule.refreshApi(mContext);
        } else {
            mWebView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release runs here and again from onDestroy; the isReleased flag makes the second call
        // return at once.
        release();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Hides the keyboard when the page goes away unless the disable_web_keyborad_opt
            // config flag is on.
            if (!ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disable_web_keyborad_opt")) {
                DeviceUtils.hideKeyboard(getActivity());
            }
            ProtocolUIManager.getInstance().unregisterLoadingView(loadingView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowDialog = false;
    }

    /**
     * Undoes what initView and the night overlay set up; an exception at any step stops the
     * remaining teardown.
     */
    private void release() {
        try {
            if (isReleased) {
                return;
            }
            isReleased = true;
            // The overlay is removed only if it is still attached to a window.
            if (tvMengban != null && windowManager != null && tvMengban.getParent() != null) {
                windowManager.removeView(tvMengban);
            }
            WebViewController.getInstance().removeWebViewDownloadListener(this);
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            // The shared WebViewListener receives onDestroy whenever any page of this class is
            // released.
            if (WebViewController.getInstance().getWebViewListener() != null) {
                WebViewController.getInstance().getWebViewListener().onDestroy();
            }
            // onPageClose is sent first, and the web view is stopped and destroyed one second
            // later on the main thread.
            OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageClose", "");
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.stopLoading();
                        mWebView.destroy();
                    }
                }
            }, 1000);

            // Cancels background tasks tagged webview-cache.
            TaskManager.getInstance().cancelAll("webview-cache");

            ProtocolUIManager.getInstance().unRegisterTitleBar(rl_custom_title_bar);
            WebViewFloatVideoManager.getInstance().destroyFloatVideo(mWebView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether mUrl bypasses the normal pipeline: an APK URL or an isDownloadApk launch
     * starts the download flow; an http or file URL for one of two hard-coded domains loads as is,
     * without host rewrite, params or headers; other http or file URLs return false; any other
     * scheme goes to the client's schema rules and the activity finishes. A null mUrl returns
     * false.
     */
    public boolean loadOrignUrl() {
        if (mUrl == null) {
            return false;
        }
        if (isApkUrl(mUrl) || isDownloadApk) {
            LogUtils.d(TAG, "loadOriginUrl handleWifiDownload URL:" + mUrl);
            loadOriginUrlWrap();
            return true;
        } else if (mUrl.startsWith("http") || mUrl.startsWith("file")) {
            if (mUrl.contains("tmall.com") || mUrl.contains("taobao.com")) {
                mWebView.loadUrl(mUrl);
                return true;
            }
            return false;
        } else {
            getWebViewClient().ifHitSchemaRule(mUrl);
            getActivity().finish();
            return true;
        }
    }

    public void loadUrl() {
        try {
            if (mWebView == null || !mWebView.isAviable()) {
                LogUtils.w(TAG, "mWebView 还没准备好，return");
                return;
            }
            if (mFinalUrl == null) {
                LogUtils.w(TAG, "mFinalUrl 为空");
                return;
            }
            LogUtils.d(TAG, "是否使用模板:" + mUseWebModule);
            LogUtils.d(TAG, "访问URL:" + mFinalUrl);

            if (!mUseWebModule) {
                // Offline, the page is not loaded: the loading view shows a fixed status code and
                // the progress bar is hidden.
                if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                    loadingView.setStatus(30300001);
                    loadingView.setVisibility(View.VISIBLE);
                    if (pbLoadProgress != null) {
                        pbLoadProgress.setVisibility(View.GONE);
                    }
                } else {
                    //加载webview
                    mWebView.loadUrl(mFinalUrl, mHashMapHeader);
                }
            }
            // Pure-protocol pages get a close button that finishes the activity, and the web view
            // is made invisible here.
            if (isFromWebPure && loadingView != null && ivLeftClose != null && pbLoadProgress != null) {
                if (isShowLeftCloseIfWebPure) {
                    ivLeftClose.setVisibility(View.VISIBLE);
                    ivLeftClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
                }
                mWebView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the launch data in order: the window manager for the night overlay, the bundle flags,
     * the URL, then the title, web title and back flags that depend on them. A blocked URL returns
     * early, so the title, back flags and mOriginUrl are not set for the finishing activity.
     */
    protected void getIntentData() {
        try {
            LogUtils.d(TAG, "==>getIntentData");
            windowManager = (WindowManager) getActivity()
                    .getSystemService(Context.WINDOW_SERVICE);

            handleBundleData();
            if (!handleGetUrl()) {
                return;
            }
            handleGetTitle();
            handleIsUseWebTitle();
            handleBackParams();
            mOriginUrl = mUrl;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.d(TAG, "==>getIntentData mOriginUrl:" + mOriginUrl);
        }
    }


    private void handleBackParams() {
        try {
            // URL markers decide back behaviour: #top forces finish on back; cid 7 outside one
            // hard-coded detail path makes back skip two entries; clickfinish=1 only ever turns
            // isFinishIfClickBack on; imy_share=1 or a share URL shows the share text.
            if (!StringUtils.isNull(mUrl) && mUrl.contains("#top")) {
                bBackFinish = true;
            } else {
                bBackFinish = mBackFinish;
            }
            String cid = ImageUrlBuilder.getParam(mUrl, "cid");
            if (cid != null && cid.equals("7") && !mUrl.contains("recipes.example/recipes/detail")) {
                bBackTwice = true;
            } else {
                bBackTwice = false;
            }

            if (!StringUtils.isNull(mUrl) && mUrl.contains("clickfinish=1")) {
                isFinishIfClickBack = true;
            }

            if ((!StringUtils.isNull(mUrl) && mUrl.contains("imy_share=1")) || (!StringUtils.isNull(mShareUrl))) {
                bShowShare = true;
            } else {
                bShowShare = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.d(TAG, "handleBackParams bBackFinish:" + bBackFinish + " bBackTwice:" + bBackTwice + " isFinishIfClickBack：" + isFinishIfClickBack + " bShowShare：" + bShowShare);
        }
    }

    /**
     * 解析url，命中拦截规则时关闭页面并返回false
     */
    private boolean handleGetUrl() {
        try {
            // Three sources in order: a URI call takes url from its bundle, otherwise the intent's
            // url extra, otherwise the fragment argument. Any URL that UrlChecker blocks finishes
            // the activity and returns false.
            Intent intent = getActivity().getIntent();
            if (UriCallParamUtils.isUriCall(intent)) {
                LogUtils.d(TAG, "handleGetUrl isFromUri true");
                String url = UriCallParamUtils.getParamFromBundle("url", getActivity()
                        .getIntent().getExtras());
                if (!StringUtils.isNull(url)) {
                    mUrl = url;
                    LogUtils.w(TAG, "handleGetUrl mUrl:" + mUrl + " set isUseWebTitle true");
                    if (UrlChecker.isBlocked(mUrl)) {
                        getActivity().finish();
                        return false;
                    }
                }
            } else {
                mUrl = intent.getStringExtra("url");

                if (StringUtils.isNull(mUrl)) { // intent 中没有url时从arguments读取
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        mUrl = arguments.getString("url");
                        if (!StringUtils.isNull(mUrl) && UrlChecker.isBlocked(mUrl)) {
                            getActivity().finish();
                            return false;
                        }
                    }
                } else {
                    if (UrlChecker.isBlocked(mUrl)) {
                        getActivity().finish();
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.d(TAG, "handleGetUrl mUrl:" + mUrl);
            // The finally block runs even for a blocked URL, so a download callback stored under
            // that URL is removed either way.
            Object obj = WebViewController.getInstance().getDownloadCallbackAndRemove(mUrl);
            if (obj != null) {
                if (obj instanceof DownloadListener) {
                    mDownloadListener = (DownloadListener) obj;
                }
            }
        }
        return true;
    }

    private void handleBundleData() {
        try {
            LogUtils.d(TAG, "handleBundleData");
            Intent in = getActivity().getIntent();
            // These four values come from the intent itself, whichever bundle is chosen below.
            mConfigParamsKeyPath = in.getStringExtra(CONFIG_PARAMS);
            showLeftButton = in.getBooleanExtra(SHOW_BACKBUTTON, true);
            mBackFinish = in.getBooleanExtra(BACK_FINHSH, false);
            isSkipCacheIfNotHit = in.getBooleanExtra(SKIP_CACHE_IF_NOT_HIT, false);
            Bundle bundle = in.getExtras();
            // The intent extras are used for a URI call or when the intent carries a url;
            // otherwise the fragment arguments are. A null bundle leaves every field below at its
            // declared default, for example isAutoPlay and mHideDowloadUI both stay false.
            if (!UriCallParamUtils.isUriCall(in) &&
                    StringUtils.isNull(in.getStringExtra("url"))) {
                bundle = getArguments();
                LogUtils.w(TAG, "handleBundleData getArguments");
            }

            if (bundle == null) {
                LogUtils.w(TAG, "handleBundleData bundle is null");
                return;
            }
            mRightBtnText = bundle.getString(RIGHT_BTN_TEXT);
            mRightBtnUrl = bundle.getString(RIGHT_BTN_URL);
            mRightBtnImage = bundle.getString(RIGHT_BTN_IMAGE);
            mTitle = bundle.getString(TITLE);
            isUseWebTitle = bundle.getBoolean(TITLE_USE_WEB, false);
            isIgnoreNight = bundle.getBoolean(IS_IGNORE_NIGHT, false);
            isFresh = bundle.getBoolean(IS_FRESH, false);
            isShowTitleBar = bundle.getBoolean(IS_SHOW_TITLE_BAR, true);
            isShowLeftCool = bundle.getBoolean(IS_SHOW_LEFTCOOL, true);
            isShowBottomBar = bundle.getBoolean(IS_SHOW_BOTTOM_BAR, false);
            isShowHeaderHost = bundle.getBoolean(IS_SHOW_HEADER_HOST, false);
            isShowBackarrowAsClose = bundle.getBoolean(IS_SHOW_BACK_ARROW_AS_CLOSE, false);
            isThirdUrlInt = bundle.getInt(IS_THIRD_URL_INT, 0);
            isShowCloseButton = bundle.getBoolean(IS_SHOW_COLSE_BUTTON, true);
            isShowLeftCloseIfWebPure = bundle.getBoolean(IS_SHOW_LEFTCOLSE_IFWEBPURE, true);
            mTitleBarColor = bundle.getString(TITLEBAR_COLOR, null);

            mShareImageUrl = bundle.getString(SHARE_IMAGE_URL);
            mShareTitle = bundle.getString(SHARE_TITLE);
            mShareContent = bundle.getString(SHARE_CONTENT);
            mShareUrl = bundle.getString(SHARE_URL);
            mShareLocation = bundle.getString(SHARE_LOCATION);
            app_statics = bundle.getString(APP_STATIC);

            navStyle = bundle.getString(NAVBAR_STYLE);
            mHideNavBarBottomLine = bundle.getInt(HIDE_NAVBAR_BOTTOM_LINE);
            isShowLoadingViewIfNoNetwork = bundle.getBoolean(IS_SHOW_LOADINGVIEW_IFNONETWORK, true);
            isHandleLoadingView = bundle.getBoolean(IS_HANDLE_LOADINGVIEW, true);
            isFinishIfClickBack = bundle.getBoolean(IS_FINISH_IFCLIECK_BACK, false);

            isAutoPlay = bundle.getBoolean(IS_AUTOPLAY, true);
            isDownloadApk = bundle.getBoolean(IS_DWONLOAD_APK, false);
            mDownloadKey = bundle.getString(DOWNLOAD_KEY, "");
            isNotPromptWithAllowDownload = bundle.getBoolean(IS_NOT_PROMPT_WITH_ALLOW_DOWNLOAD, false);
            isNotFinishWithPromptDialog = bundle.getBoolean(IS_NOT_FINISH_WITH_WIFI_DIALOG_PROMPT, false);
            isFinishUIWhenUrlIsApk = bundle.getBoolean(IS_FINISH_UI_WHEN_URL_IS_APK, true);
            isNotComplianceApk = bundle.getBoolean(IS_NOT_COMPLIANCE_IS_APK, false);
            isShowWaitDownload = bundle.getBoolean(IS_SHOW_WAIT_DOWNLOAD, false);

            isFromWebPure = bundle.getBoolean(IS_FROM_WEB_PURE_PROTOCOL, false);
            backStyle = bundle.getInt(BACK_STYLE, 0);
            isFromWebMiniTool = bundle.getBoolean(IS_FROM_WEB_TOOL_PROTOCOL, false);
            embedJsCode = bundle.getInt(EMBEDJSCODE_STATISTICS, -1);
            specialJsEmbedUrl = bundle.getString(SPECIALJSEMBEDURL_STATISTICS,"");

            mHideDowloadUI = bundle.getBoolean(HIDE_DOWNLOADUI, true);
            adKey = bundle.getString(FLOAT_AD_KEY, "");
            isShowLoading = bundle.getBoolean(SHOWLOADING, false);

            mDilutionUri = bundle.getString(DILUTION_URI);

            isCheckUrl = bundle.getBoolean(IS_CHECK_URL, false);


            fromType = bundle.getInt(WEB_VIEW_FROM_TYPE, -1);
            // These casts are unchecked: a value of another type throws, and the outer catch skips
            // every assignment after it.
            webViewParamsExtra = (WebViewParamsExtra) bundle.getSerializable(EXTRA_DATA);
            sharePageInfo = (SharePageInfo) bundle.getSerializable(SHARE_PAGE_INFO);

            webViewToolParams = (WebViewToolParams) bundle.getSerializable(MINI_TOOL_EXTRA_DATA);

            // The statistics objects are type-checked, so a wrong type is ignored rather than
            // aborting the rest.
            Serializable pageLoad = bundle.getSerializable(PAGE_LOAD);
            if (pageLoad instanceof PageLoadStatistics){
                this.pageLoad = (PageLoadStatistics) pageLoad;
            }
            Serializable adPageLoad = bundle.getSerializable(AD_PAGE_LOAD);
            if (adPageLoad instanceof AdPageLoadStatistics){
                this.adPageLoad = (AdPageLoadStatistics) adPageLoad;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleGetTitle() {
        try {
            // For a URI call a non-empty title parameter overrides the bundle title.
            if (UriCallParamUtils.isUriCall(getActivity().getIntent())) {
                String title = UriCallParamUtils.getParamFromBundle("title", getActivity()
                        .getIntent().getExtras());
                if (!StringUtils.isNull(title)) {
                    mTitle = title;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.w(TAG, "handleGetTitle mTitle:" + mTitle);
        }
    }

    private void handleIsUseWebTitle() {
        try {
            // A URI call with a url, and any config path, both force the web page title.
            if (UriCallParamUtils.isUriCall(getActivity().getIntent())) {
                String url = UriCallParamUtils.getParamFromBundle("url", getActivity()
                        .getIntent().getExtras()); // 录入有URL 默认使用H5TITLE 可更改
                if (!StringUtils.isNull(url)) {
                    isUseWebTitle = true;
                }
            }
            if (!StringUtils.isNull(mConfigParamsKeyPath)) {//配置中心取html内容
                isUseWebTitle = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtils.d(TAG, "handleIsUseWebTitle isUseWebTitle:" + isUseWebTitle);
        }
    }

    /**
     * 是否支持局部夜间模式蒙版
     *
     * @param isTab
     */
    public void setSupportPartNightMode(boolean isTab) {
        // Read by handleShowNightMengban when fillUI runs and on every skin update.
        isSupportPartNightMode = isTab;
    }

    public void setHideNavBarBottomLine(int hideNavBarBottomLine) {
        mHideNavBarBottomLine = hideNavBarBottomLine;
    }

    /**
     * Three modes in priority order: isIgnoreNight removes both overlays; partial mode toggles the
     * in-layout image; otherwise night mode adds the full-window overlay and swaps some icons to
     * dark variants, and day mode removes the overlay. Exceptions, such as removing an overlay
     * that is not attached, are caught.
     */
    protected void handleShowNightMengban() {
        try {
            if (isIgnoreNight) {
                if (ivWebViewMengban != null) {
                    ivWebViewMengban.setVisibility(View.GONE);
                }
                if (tvMengban != null && windowManager != null) {
                    windowManager.removeView(tvMengban);
                }
                return;
            }

            if (isSupportPartNightMode) {
                if (BizHelper.getInstance().isNightMode2()) {
                    if (ivWebViewMengban != null) {
                        ivWebViewMengban.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivWebViewMengban != null) {
                        ivWebViewMengban.setVisibility(View.GONE);
                    }
                }
                return;
            }

            //--黑夜 直接用蒙版
            if (BizHelper.getInstance().isNightMode2()) {
                if (lp == null) {
                    initNightMengbanLp();
                }
                if (tvMengban == null) {
                    tvMengban = ViewFactory.from(getContext()).getLayoutInflater()
                            .inflate(R.layout.layout_webview_mengban, null);
                    tvMengban.setBackgroundColor(getResources().getColor(
                            R.color.light_web_mengban));
                }
                windowManager.addView(tvMengban, lp);
                if (web_iv_left != null && isShowBackarrowAsClose) {
                    SkinManager.getInstance().setDrawable(web_iv_left, R.drawable.web_icon_close_an);
                }
                if (ivTitleMore != null) {
                    SkinManager.getInstance().setDrawable(ivTitleMore, R.drawable.icon_more_an);
                }
                if (web_iv_bottom_back != null) {
                    SkinManager.getInstance().setDrawable(web_iv_bottom_back, R.drawable.selector_btn_back_black);
                }
                if (web_iv_bottom_forward != null) {
                    SkinManager.getInstance().setDrawable(web_iv_bottom_forward, R.drawable.selector_btn_forward_black);
                }
            } else {
                if (tvMengban != null) {
                    windowManager.removeView(tvMengban);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A full-screen translucent window that is neither touchable nor focusable, so input still
     * reaches the page underneath; it is anchored to the bottom with a y offset of 10.
     */
    private void initNightMengbanLp() {
        lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 10;
    }

    /**
     * Starts installation and returns true when the controller's status is 6 or 4, or when the
     * stored record for mUrl is downloaded; the install callback reports statistics through
     * wrapStartInstall.
     */
    private boolean isInstallApk() {
        if (mWebApkDownloadController != null) {
            if (mWebApkDownloadController.getDownloadStatus() == 6
                    || mWebApkDownloadController.getDownloadStatus() == 4) {
                mWebApkDownloadController.installApp(( args) -> {
                    wrapStartInstall(args);
                    return null;
                });
                return true;
            } else {//重新匹配下载记录
                DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(mUrl);
                if (downloadInfo != null && downloadInfo.isDownloaded()) {
                    mWebApkDownloadController.installApp(args -> {
                        wrapStartInstall(args);
                        return null;
                    });
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Opens the installed app and returns true when the controller's status is 5 or the stored
     * record for mUrl reports the app installed.
     */
    private boolean isOpenApk() {
        if (mWebApkDownloadController != null) {
            if (mWebApkDownloadController.getDownloadStatus() == 5) {
                mWebApkDownloadController.openApp();
                return true;
            } else {//重新匹配下载记录
                DownloadInfo downloadInfo = DownloadInfoManager.getInstance().getDownloadInfo(mUrl);
                if (downloadInfo != null && downloadInfo.isInstalled(AppContextHolder.getApplication())) {
                    mWebApkDownloadController.openApp();
                    return true;
                }
            }
        }
        return false;
    }

    private void wrapStartInstall(Object... args) {
        if (args != null) {
            String filepath = null;
            // The first argument is taken as the file path only when it is a String; otherwise the
            // path is reported as null.
            if (args.length > 0 && args[0] instanceof String) {
                filepath = (String) args[0];
            }
            try {
                StatisticsFactory factory = ProtocolInterpreter.getDefault().create(StatisticsFactory.class);
                factory.startInstall(mOriginUrl, adKey, filepath);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    private void initAdDownLoadUI() {
        // The weak reference lets the overlay helper drop the activity once it is gone; any
        // failure is ignored.
        try {
            //webview 下载提示浮层
            ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
                    .floatApkInfo(new WeakReference<Activity>(getActivity()), adKey);
        } catch (Exception e) {
        }
    }

    private void updateDownloadUI() {
        LogUtils.d(TAG, "updateDownloadUI mUrl:" + mUrl);
        if (mWebApkDownloadController == null) {
            return;
        }
        // When the progress layout exists but is hidden, the refresh is skipped entirely,
        // including the overlay update.
        if (llDownloadProgress != null && llDownloadProgress.getVisibility() != View.VISIBLE) {
            return;
        }
        DownloadStatus status = null;
        DownloadConfig config = null;
        // For an empty mUrl the controller is updated with null status and config.
        if (StringUtils.isNotEmpty(mUrl)) {
            DownloadSyncInfo downloadSyncInfo = DownloadInfoManager
                    .getInstance().getDownloadSyncInfo(mUrl);
            if (downloadSyncInfo != null) {
                status = downloadSyncInfo.status;
                config = downloadSyncInfo.config;
                LogUtils.d(TAG, "updateDownloadUI getDownloadSyncInfo status:" + (status != null ? status.value() : "null"));
                LogUtils.d(TAG, "updateDownloadUI getDownloadSyncInfo config:" + (config != null ? config.url : "null"));
            }
        }
        mWebApkDownloadController.updateUI(status, config, mUrl);
        //webview 下载提示浮层
        try {
            ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
                    .floatApkInfo(new WeakReference<Activity>(getActivity()), adKey);
        } catch (Exception e) {
        }
    }

    private String onComplianceResult(boolean result) {
        if (result) {
            handleWifiDownload(isFinishUIWhenUrlIsApk, mUrl);
        }
        // Returns mOriginUrl to the compliance dialog; a rejected result only returns it, without
        // starting any download.
        return mOriginUrl;
    }

    public void handleWifiDownload(final boolean isFinishActivity,
                                   String downlodUrl) {
        try {
            // Opening an installed app finishes the activity whatever isFinishActivity says.
            if (isOpenApk()) {
                finishActivity();
                return;
            }
            handleWifiDownloadImp(isFinishActivity, downlodUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleWifiDownloadImp(final boolean isFinishActivity, final String downlodUrl) {
        try {
            // A finished download is installed instead of downloaded again, which also finishes
            // the activity.
            if (isInstallApk()) {
                finishActivity();
                return;
            }

            if (mWebApkDownloadController != null) {
                // Any controller status other than -1, 3 or 2 stops here without starting a new
                // download.
                if (mWebApkDownloadController.getDownloadStatus() != -1
                        && mWebApkDownloadController.getDownloadStatus() != 3
                        && mWebApkDownloadController.getDownloadStatus() != 2) {
                    return;
                }
            }
            // On Wi-Fi, or when prompts are off and the controller reports this URL already
            // downloading, the download starts without asking; on other networks the Wi-Fi dialog
            // asks first.
            if (NetworkUtils.isWifi(mContext)
                    || (isNotPromptWithAllowDownload && mWebApkDownloadController.isDownloadState(downlodUrl))) { // webapk正在下载 不出现弹框提示
                LogUtils.d(TAG, "handleWifiDownload apkDownload URL:" + downlodUrl);
                apkDownload(isFinishActivity, downlodUrl);
            } else {
                showWiFiDialog(isFinishActivity, downlodUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void apkDownload(final boolean isFinishActivity, String downlodUrl) {
        // An empty URL falls back to the launch URL.
        if(StringUtils.isEmpty(downlodUrl)){
            downlodUrl = mUrl;
        }
        LogUtils.d(TAG, "apkDownload2 startDownload URL:" + downlodUrl);
        startDownload(downlodUrl);
        // isNotFinishWithPromptDialog keeps the page open even when the caller asked to finish it.
        if (isNotFinishWithPromptDialog) {
            return;
        }
        if (isFinishActivity) {
            finishActivity();
        }

    }

    public void startDownload(String downlodUrl) {
        DownloadExtra downloadExtra = new DownloadExtra();
        // The extra carries the origin URL and the isDownloadApk flag; onDownload later compares
        // its originUrl with mUrl to pick this page's callbacks.
        downloadExtra.type = 1;
        downloadExtra.originUrl=mOriginUrl;
        downloadExtra.arg2 = isDownloadApk;

        if (mWebApkDownloadController != null) {
            // Resetting the controller's record clears the old state before the new download
            // reports progress.
            mWebApkDownloadController.initDownloadApkInfo(null);
        }
        LogUtils.d(TAG, "startDownload URL:" + downlodUrl);
        WebViewController.getInstance().getWebViewDownloadManager()
                .download(downlodUrl, mDownloadKey, downloadExtra, webViewParamsExtra, mDownloadListener);

        // The hint toast appears only for URLs with .apk in their path.
        if (downlodUrl != null && isApkUrl(downlodUrl)) {
            ToastUtils.showToast(mContext,
                    mContext.getResources().getString(
                            R.string.quavolix_download_hint));
        }
    }

    private void showWiFiDialog(final boolean isFinishActivity, final String downlodUrl) {
        Activity mActivity = getActivity();
        // If this activity is gone or finishing, the dialog is attached to the top activity from
        // PageWatcher; with none available nothing is shown and no download starts.
        if (mActivity == null || mActivity.isFinishing()) {
            mActivity = PageWatcher.getInstance().getPageTracker().getTopActivity();
        }
        if (mActivity != null) {
            try {
                XiuAlertDialog dialog = new XiuAlertDialog(mActivity,
                        mActivity.getResources().getString(
                                R.string.quavolix_wifi_download_title),
                        mActivity.getResources().getString(
                                R.string.quavolix_wifi_download_hint));
                dialog.setContentPadding(40, 0, 20, 20);
                dialog.setContentGravity(Gravity.LEFT);
                dialog.setButtonOkText(R.string.confirm);
                dialog.setButtonCancelText(R.string.cancel);
                dialog.setOnClickListener(new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                        // With isNotFinishWithPromptDialog set, confirm downloads without
                        // finishing and cancel just closes the dialog; otherwise cancel finishes
                        // the activity.
                        if (isNotFinishWithPromptDialog) {
                            LogUtils.d(TAG, "showIsDownloadDialog apkDownload URL:" + downlodUrl);
                            apkDownload(false, downlodUrl);
                        } else {
                            LogUtils.d(TAG, "showIsDownloadDialog apkDownload URL:" + downlodUrl);
                            apkDownload(isFinishActivity, downlodUrl);
                        }
                    }

                    @Override
                    public void onCancle() {
                        if (isNotFinishWithPromptDialog) {
                            return;
                        }
                        finishActivity();
                    }
                });

                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes only a live activity that is not already finishing, and swallows any error.
     */
    private void finishActivity() {
        try {
            Activity mActivity = getActivity();
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The activity may finish first; the compliance dialog or the download flow still runs
     * afterwards, and showWiFiDialog then falls back to the top activity.
     */
    private void loadOriginUrlWrap() {
        if (isFinishUIWhenUrlIsApk) {
            finishActivity();
        }
        if (!isNotComplianceApk) {
            ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
                    .complianceDialog(adKey, result -> onComplianceResult(result));
        } else {
            handleWifiDownload(isFinishUIWhenUrlIsApk, mUrl);
        }
    }

    /**
     * Only URLs starting with http count; .apk is searched anywhere in the part before the first
     * question mark, so a path with .apk before a query is true and .apk only inside the query is
     * false.
     */
    private boolean isApkUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        if (!url.startsWith("http")) {
            return false;
        }

        int index = url.indexOf("?");
        if (index == -1) {
            return url.contains(".apk");
        } else {
            return url.substring(0, index).contains(".apk");
        }
    }


    /** The web view event under the name that subclasses override to filter it; handled as onWebViewEvent. */
    public void onEventMainThread(WebViewEvent event) {
        // Carries no @Subscribe annotation, so EventBus delivers WebViewEvent to onWebViewEvent
        // rather than here; this runs only when called directly or through an override.
        onWebViewEvent(event);
    }

    /** An account event; pages that reload after a sign-in override it. */
    public void onEventMainThread(com.oblatia.app.common.event.AccountEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebViewEvent(WebViewEvent event) {
        // When another web view is on top and the event asks for the top page, this page ignores
        // it; web views are compared by hashCode.
        if (ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode() && event.isNeedTop) {
            LogUtils.i(TAG, "我不是顶级页面的webview，不响应WebViewEvent:" + event.type);
            return;
        }
        switch (event.type) {
            // Type 8 finishes the host activity.
            case 8:
                getActivity().finish();
                break;

            // Type 12 reloads through the module or the web view.
            case 12:
                reload();
                break;
            case 4:
                // Type 4 has three reload forms: back to the launch URL through initLogic, so a
                // config path still wins; to an explicit URL through doInitLogic, skipping the
                // config check; or to the current URL after asking the client to clear history.
                if (event.isReloadOriginUrl()) {
                    initLogic(mUrl);
                } else if (!StringUtils.isEmpty(event.getReloadUrl())) {
                    doInitLogic(event.getReloadUrl(), true);
                } else {
                    getWebViewClient().setNeedClearHistory(true);
                    String url = getWebViewClient().getCurrentUrl(mWebView);
                    if (!StringUtils.isNull(url)) {
                        initLogic(url);
                    }
                }
                break;
            // Types 14 and 16 forward a named script event with its info; 14 goes through
            // dispatchWait and 16 through dispatchListener, and both are dropped without a name.
            case 14:
                if (StringUtils.isNull(event.jsName)) {
                    return;
                }
                OblaTiaJSBridgeUtil.getInstance().dispatchWait(mWebView, event.jsName, event.info);
                break;
            case 16:
                if (StringUtils.isNull(event.jsName)) {
                    return;
                }
                LogUtils.i(TAG, "--->WebViewEvent.WEBVIEW_JS_LISTENER event.jsName:" + event.jsName + "-->event.info:" + event.info);
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, event.jsName, event.info);
                break;
            case 17:
                LogUtils.i(TAG, "--->WebViewEvent.WEBVIEW_SHARE_LISTEN");
                mIsListenShare = true;
                break;
            // Type 19 stores the topic text and type 18 posts the topic with that stored text,
            // both only while resumed.
            case 19:
                if (isShowDialog) {
                    newsTopicContent = event.attr_text;
                }
                break;
            case 18:
                if (isShowDialog) {
                    handleShowNewsTopicPush(event.attr_id, newsTopicContent);
                }
                break;
            // Type 3 switches back navigation to two steps from now on.
            case 3:
                bBackTwice = true;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinUpdateEvent(SkinUpdateEvent event) {
        handleShowNightMengban();
    }

    /**
     * Acts only for the top page and only when the extras contain closepage or noreload. closepage
     * 1 finishes, noreload 1 sends the user id to the page as loginEvent, and any other values
     * reload; for example extras with closepage 0 reload the page. Only the reload path reaches
     * the overlay refresh at the end.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(ResultHolder event) {
        try {
            // Unlike onWebViewEvent there is no isNeedTop opt-out; any page that is not on top
            // ignores login results.
            if (ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()) {
                LogUtils.i(TAG, "我不是顶级页面的webview，不响应LoginEvent");
                return;
            }
            if (event.getExtras() == null) {
                return;
            }
            boolean hasFinish = event.getExtras().containsKey("closepage");
            boolean hasNoreLoad = event.getExtras().containsKey("noreload");
            if (!hasFinish && !hasNoreLoad) {//都不包含后面不用走了
                return;
            }
            int finish = event.getExtras().getInt("closepage");
            int noReload = event.getExtras().getInt("noreload");
            if (finish == 1) {
                getActivity().finish();
                return;
            } else if (noReload == 1) {
                JSONObject object = new JSONObject();
                object.put("userid", String.valueOf(FrameworkDocker.getInstance().getUserId()));
                OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "loginEvent", object.toString());
                return;
            } else {
                reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handleShowNightMengban();
    }

    private void handleShowNewsTopicPush(String topic_id, String topic_content) {
        // The topic id string is converted with StringUtils.getInt before posting.
        EventBus.getDefault().post(new WebViewShowNewsTopicEvent(getActivity(), StringUtils.getInt(topic_id), topic_content));
    }

    /**
     * Without a template the thin progress bar shows, unless this is a pure-protocol page or
     * loading was requested, which get the full loading view instead. With a template the loading
     * view shows and the progress bar turns invisible.
     */
    private void handleStartLoading(boolean isUserTemplate) {
        if (!isUserTemplate) {
            if (!isFromWebPure && !isShowLoading) {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setVisibility(View.VISIBLE);
                }
            } else {
                if (pbLoadProgress != null) {
                    pbLoadProgress.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    loadingView.setStatus(111101);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (loadingView != null) {
            loadingView.setStatus(111101);
            loadingView.setVisibility(View.VISIBLE);
            LogUtils.d(TAG, "loadingview visible:" + (loadingView.getVisibility() == View.VISIBLE));
        }
        if (pbLoadProgress != null) {
            pbLoadProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void hidePullToRefresh() {
        // Posted to the main looper so the spinner is updated on the UI thread whichever thread
        // the module callback runs on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only refresh-enabled containers are completed.
                if (pull_scrollview != null && pull_scrollview.isPullToRefreshEnabled()) {
                    pull_scrollview.onRefreshComplete();
                }

            }
        });
    }


    /**
     * 分享统计
     */
    static void pageShareStatistics(PageLoadStatistics page, String url) {
        // Posts nothing without statistics or a URL. A JSONException is swallowed, so a partially
        // filled object may still be posted.
        if (page != null && !TextUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("plan_id", page.planid);
                jsonObject.put("position", page.position);
                jsonObject.put("ordinal", page.ordinal);
                jsonObject.put("extraparam", page.getExtraParam());
                jsonObject.put("type", 1);
                jsonObject.put("action", 1);
                jsonObject.put("url", url);
            } catch (JSONException e) {
            }
            EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.SHARE, jsonObject.toString()));
        }
    }

    /**
     * Read once in initWebView, so it has to be set before initView.
     */
    public void setEnableScroll(boolean enableScroll) {
        mEnableScroll = enableScroll;
    }

    /**
     * Null checks let the page call this on pages without mini-tool bars.
     */
    public void setBackButtonHidden(boolean isHidden) {
        if (rl_home_test_b_back1 != null) {
            rl_home_test_b_back1.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
        if (rl_home_test_b_back2 != null) {
            rl_home_test_b_back2.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Download callbacks arrive for every registered page; only those whose extra is marked as the
     * last APK and whose originUrl matches mUrl, ignoring case, update this page. A completed
     * download also reloads the stored record so the install and open checks see it.
     */
    @Override
    public void onDownload(DownloadStatus status, DownloadConfig config, WebViewParamsExtra webViewParamsExtra) {
        if (mWebApkDownloadController == null) {
            return;
        }
        if (config != null && config.object != null && config.object instanceof DownloadExtra) {
            DownloadExtra downloadExtra = (DownloadExtra) config.object;
            if (downloadExtra.isLastApk && downloadExtra.originUrl.equalsIgnoreCase(mUrl)) {
                if (status == DownloadStatus.DOWNLOAD_COMPLETE) {
                    mWebApkDownloadController.initDownloadApkInfo(DownloadInfoManager.getInstance().getDownloadInfo(mUrl));
                }
                mWebApkDownloadController.updateUI(status, config, mUrl);
            }
        }
    }

    public void setObject(Object obj) {
        mObject = obj;
    }

    /**
     * Overwritten again by doInitLogic on the next load.
     */
    public void setOriginUrl(String originLoadUrl) {
        mOriginUrl = originLoadUrl;
    }

    /**
     * Makes the next back press finish the activity.
     */
    public void setIsFinishIfclieckBack(boolean isFinish) {
        isFinishIfClickBack = isFinish;
    }

    //添加返回和前进的点击事件
    public void handleClickBack() {
        // The convenience overloads treat the press as coming from the top bar and not from the
        // system back key.
        handleClickBack(false, false);
    }

    public void handleClickBack(boolean isFromBottomBackArrow) {
        handleClickBack(isFromBottomBackArrow, false);
    }

    public void handleClickBack(boolean isFromBottomBackArrow, boolean isSysBack) {
        try {
            // Event 500 with the origin URL is posted on every back press, before any decision,
            // even when the page then finishes.
            WebViewEvent event = new WebViewEvent(500);
            event.setReloadUrl(mOriginUrl);
            EventBus.getDefault().post(event);
            // Finish checks come before navigation: a forced finish first, then an error page.
            if (isFinishIfClickBack) {
                getActivity().finish();
                return;
            }
            //出现error页时退出
            if (quavolixWebviewClient != null &&  quavolixWebviewClient.isError) {
                getActivity().finish();
                return;
            }

            try {
                if (DeviceUtils.isInputMethodActive(mContext)) {
                    DeviceUtils.hideKeyboard(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If hiding the keyboard fails, the back press is abandoned.
                return;
            }

            try {
                // Once there is history, the close text replaces the left button list, unless the
                // arrow already closes the page or the close button is disabled.
                if (mWebView.canGoBack() && !isShowBackarrowAsClose && isShowCloseButton) {
                    tvClose.setVisibility(View.VISIBLE);
                    if (topbarLeftButtonListLayout != null) {
                        topbarLeftButtonListLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("handleClickBack() URLDecoder error");
            }

            try {
                final WebViewJs webViewJs = mWebViewFiller.getWebViewJs();
                LogUtils.i(TAG, "---->bBackFinish:" + bBackFinish + "--->bBackTwice:" + bBackTwice + "--->mWebView.canGoBack:" +
                        mWebView.canGoBack() + "--->mBackCount:" + webViewJs.getBackCount());
                if (bBackFinish) { // 返回后关闭
                    getActivity().finish();
                } else if (bBackTwice) {
                    // Steps back up to two entries; onPageBack is sent twice even when fewer steps
                    // were possible.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageBack", "");
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageBack", "");
                } else {
                    // For whitelisted origins the page gets a chance to react: androidGetInfo runs
                    // if defined and onPageBack is sent.
                    if (DomainManager.getInstance().isWhiteListed(mOriginUrl)) {// 白名单域名执行JS
                        mWebView.loadUrl("javascript:if (typeof androidGetInfo !== \"undefined\") { \n  androidGetInfo();\n}");
                        OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageBack", "");
                    }
                    // The decision runs 250 ms later on the current thread's looper and reads what
                    // the page has set on WebViewJs by then.
                    new Handler().postDelayed(new Runnable() {
                                                  @Override
                                                  public void run() {
                                                      try {
                                                          // Priority order: a finish request, a back count of
                                                          // 0, a pending URL, then the finish flag.
                                                          if (webViewJs != null && webViewJs.isFinishActivity()) {
                                                              getActivity().finish();
                                                              return;
                                                          }

                                                          // A back count of 0 means the page handled back
                                                          // itself: nothing happens and the count resets to
                                                          // -1.
                                                          if (webViewJs != null && webViewJs.getBackCount() == 0) {
                                                              LogUtils.i(TAG, " no need to do anything becausej of backcount=0");
                                                              webViewJs.setBackCount(-1);
                                                              return;
                                                          }
                                                          // A pending URL is opened through
                                                          // QuavolixDilutions.openPath and cleared instead of
                                                          // navigating back.
                                                          if (webViewJs != null && !StringUtils.isNull(webViewJs.getUrl())) {//如果处理了跳转不作返回处理
                                                              QuavolixDilutions.getInstance().openPath(webViewJs.getUrl());
                                                              webViewJs.setUrl("");
                                                              return;
                                                          }
                                                          if (bBackFinish) {
                                                              getActivity().finish();
                                                              return;
                                                          }
                                                          // With a count of -1, as left by a reset, a system
                                                          // back on a WebViewActivity with a left-button
                                                          // callback id is sent to the page; otherwise one
                                                          // normal back step. A positive count n walks back n
                                                          // times, so 2 calls goBack twice, then resets to -1.
                                                          if (webViewJs.getBackCount() <= 0) {
                                                              Activity activity = getActivity();
                                                              String leftButtonCallbackId = null;
                                                              if (activity instanceof WebViewActivity) {
                                                                  leftButtonCallbackId = ((WebViewActivity) activity).getLeftButtonCallbackId();
                                                              }
                                                              if (!TextUtils.isEmpty(leftButtonCallbackId) && isSysBack) {
                                                                  JSONObject obj = new JSONObject();
                                                                  OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, leftButtonCallbackId, obj.toString());
                                                              } else {
                                                                  goBack(isFromBottomBackArrow);
                                                              }
                                                          } else {
                                                              for (int i = 0; i < webViewJs.getBackCount(); i++) {
                                                                  goBack(isFromBottomBackArrow);
                                                              }
                                                              webViewJs.setBackCount(-1);
                                                          }
                                                          handleShowToolTitle();
                                                      } catch (Exception e) {
                                                          e.printStackTrace();
                                                      }
                                                  }
                                              }

                            , 250);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleShowToolTitle() {
    }

    public void handleClickForward() {
        goForward();
    }

    private void goBack(boolean isFromBottomBackArrow) {
        try {
            // At the start of history the activity finishes, except for the bottom back arrow,
            // which leaves the page open.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (getActivity() == null) {
                    return;
                }
                if(!isFromBottomBackArrow)
                    getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goForward() {
        try {
            // Does nothing when there is no forward history.
            if (mWebView != null && mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
