/*
 * Acts as a WebViewClient for in-app pages: it routes outgoing URLs to deep links, payment apps,
 * clipboard copy or native login, blocks configured links, and after each load injects scripts and
 * queries page fields through a JavaScript bridge. Every constructor funnels into
 * initBaseWebViewClient, which stores the activity, the script list (replaced by the
 * protocol-supplied intercept config when that parses non-empty) and the blocked-link list read
 * from the session. onPageStarted and shouldOverrideUrlLoading record the WebView that the read
 * methods later target. onPageFinished sets isLoaded, which readShareFromHtml requires, and
 * schedules the injection runnable that stopJsLoad cancels. Load failures on http(s) URLs switch
 * the LoadingView to a failed or no-network state.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.protocol.IFhJsInterceptList;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.talvotix.view.LoadingView;
import com.library.util.NetUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.PackageUtil;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseWebViewClient extends WebViewClient {
    private static int API = Build.VERSION.SDK_INT;
    /**
     * Bar that showLoaddingView hides when it switches to the error view; stays null unless
     * setRlProductBar is called.
     */
    protected View mRlProductBar;
    /**
     * Set true by showLoaddingView and reset to false at each onPageStarted, so isWebError
     * reflects only the load in progress.
     */
    protected boolean mIsWebError;
    /**
     * Last view passed to onPageFinished; stopJsLoad removes pending callbacks from this view, so
     * it does nothing before the first finished page.
     */
    private WebView mWebView;
    private LoadingView mLoadingView;
    private com.oblatia.framework.ui.views.LoadingView mJingqiLoadingView;
    private Activity mActivity;
    private String sourceMall;
    /**
     * Scripts injected after every finished page; may be null when a constructor gets none and the
     * intercept config is empty.
     */
    private ArrayList<WebAdJsInfo> javaScriptList;
    /**
     * Becomes true on the first onPageFinished and is only cleared through setIsLoaded;
     * readShareFromHtml refuses to run while it is false.
     */
    private boolean isLoaded = false;
    boolean isFirstUrl = true;
    private FetchDataCallBack fetchDataCallBack = null;
    /**
     * Stays null when the session has no link string; each non-empty entry blocks any URL that
     * starts with or contains it.
     */
    private ArrayList<String> mWebInterceptLinks;
    private String gaRoute;
    /**
     * Gate for finishActivity: a successful deep-link jump closes the host activity only when this
     * is true.
     */
    private boolean isFinishSelf = false;
    /**
     * Delay in milliseconds between page finish and script injection.
     */
    private int delayTime = 1000;
    /**
     * Holds the comma-joined product ids from the most recent order-page URL; cleared before each
     * refill so earlier ids never accumulate.
     */
    StringBuffer buffer = new StringBuffer();
    private String userNick;
    private IwebReadTitle iwebReadTitle;
    /**
     * WebView from the latest onPageStarted or shouldOverrideUrlLoading; the read methods and the
     * legacy error callback use it, not the view passed to onPageFinished.
     */
    private WebView currentWebView;
    private String currentUrl;

    /**
     * A null or empty sourceMall is normalized to "" before it is stored.
     */
    public BaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, String sourceMall, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        fetchDataCallBack = null;
        initBaseWebViewClient(activity, javaScriptList, !EmptyCheckUtil.isNotEmpty(sourceMall) ? "" : sourceMall);
    }

    /**
     * Takes no script list, so only scripts from the intercept config, if any, are injected; the
     * second loading view is the one hideLoadingView hides.
     */
    public BaseWebViewClient(Activity activity, LoadingView mLoadingView,
                             com.oblatia.framework.ui.views.LoadingView jingqiLoadingView) {
        this.mLoadingView = mLoadingView;
        this.mJingqiLoadingView = jingqiLoadingView;
        fetchDataCallBack = null;
        initBaseWebViewClient(activity, null, "");
    }

    public BaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        fetchDataCallBack = null;
        initBaseWebViewClient(activity, javaScriptList, "");
    }


    /**
     * The only constructor that keeps a callback; onPageFinished invokes it after every load.
     */
    public BaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, FetchDataCallBack fetchDataCallBack, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        if (!EmptyCheckUtil.isNotEmpty(sourceMall)) {
            sourceMall = "";
        }
        initBaseWebViewClient(activity, javaScriptList, sourceMall, fetchDataCallBack);
    }

    /**
     * Created lazily on the first onPageFinished and reused afterwards; null means none has been
     * built yet or stopJsLoad cleared it.
     */
    Runnable runnable;

    /**
     * Delegates with a null callback, so the three-argument constructors never fire
     * fetchDataCallBack unless setFetchDataCallBack is called later.
     */
    private void initBaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, String sourceMall) {
        fetchDataCallBack = null;
        initBaseWebViewClient(activity, javaScriptList, !EmptyCheckUtil.isNotEmpty(sourceMall) ? "" : sourceMall, null);
    }

    private void initBaseWebViewClient(Activity activity, ArrayList<WebAdJsInfo> javaScriptList, String sourceMall, FetchDataCallBack fetchDataCallBack) {
        this.mActivity = activity;
        this.javaScriptList = javaScriptList;
        this.fetchDataCallBack = fetchDataCallBack;
        this.runnable = null;
        this.sourceMall = sourceMall;
        // The config overrides the list from the constructor only when it parses into at least one
        // entry; otherwise the passed list is kept.
        String json = getJsInterceptList();
        if (json != null && json != "") {
            ArrayList<WebAdJsInfo> list = WebViewUtil.parseJson(json);
            if (list != null && list.size() > 0) {
                this.javaScriptList = list;
            }
        }
        // Must run after mActivity is set, because the session lookup uses it.
        getWebInterceptLinksData();
    }

    public void setIsFinishSelf(boolean isFinishSelf) {
        this.isFinishSelf = isFinishSelf;
    }

    /**
     * Scheme prefixes from the session; a URL starting with any of them is treated as whitelisted
     * by isWhiteScheme.
     */
    private ArrayList<String> getWhiteList() {
        return Session.getInstance().getAppLinkWhiteArryForMall();
    }

    /**
     * 得到JS拦截配置
     */
    private String getJsInterceptList() {
        return ProtocolInterpreter.getDefault().create(IFhJsInterceptList.class).getJsInterceptInfo();
    }

    /**
     * Parses the session value as a JSON array of strings, e.g. ["a","b"] gives [a, b]; the list
     * is created before parsing, so on a JSONException it keeps the entries read so far.
     */
    private void getWebInterceptLinksData() {
        if (mWebInterceptLinks == null) {
            String webInterceptLinks = Session.newInstance(mActivity).getWebInterceptLinks();
            if (EmptyCheckUtil.isNotEmpty(webInterceptLinks)) {
                mWebInterceptLinks = new ArrayList<String>();
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(webInterceptLinks);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String url = jsonArray.getString(i);
                            mWebInterceptLinks.add(url);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setRlProductBar(View mRlProductBar) {
        this.mRlProductBar = mRlProductBar;
    }

    /**
     * Shows the error state, not a spinner: it marks the load as failed, hides the product bar,
     * and picks the failed or no-network screen from connectivity; does nothing if the activity is
     * finishing or no LoadingView was given.
     */
    public void showLoaddingView() {
        if (!mActivity.isFinishing() && mLoadingView != null) {
            mIsWebError = true;
            if (mRlProductBar != null && mRlProductBar.getVisibility() == View.VISIBLE) {
                mRlProductBar.setVisibility(View.GONE);
            }
            if (NetUtil.isNetworkAvailable(mActivity, true)) {
                mLoadingView.showLoadFailed();
            } else {
                mLoadingView.showNoNetwork();
            }
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Cleared here so an error from the previous page does not carry over to this load.
        mIsWebError = false;
        currentUrl = str;
        LogUtil.d("baseclientUrl" + "onPageStarted:" + str);
        currentWebView = webView;
        super.onPageStarted(webView, str, bitmap);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d("baseclientUrl" + "onPageFinished:" + url);
        if (view != null) {
            mWebView = view;
            if (!mActivity.isFinishing()) {
                // A single runnable is built once and reused, so removeCallbacks in stopJsLoad
                // drops every pending post of it at once.
                if (runnable == null) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Injects javaScriptList after delayTime, e.g. 1000 ms after the page
                            // reports finished.
                            if (view != null)
                                WebViewUtil.loadJavaScript(javaScriptList, view);
                        }
                    };
                }
                view.postDelayed(runnable, delayTime);
            } else {
                // Activity is closing: cancel any injection still queued instead of posting
                // another.
                view.removeCallbacks(runnable);
                runnable = null;
            }
        }

        // Set even when view is null, so readShareFromHtml is allowed after any finish callback.
        isLoaded = true;
        // Both reads target currentWebView, the view recorded when the page started or a URL was
        // overridden.
        readEnterTypeFromHtml();
        readIsNeedPrvFromHtml();
        if (fetchDataCallBack != null) {
            // Passes null data; the callback is only a signal that a page finished.
            fetchDataCallBack.onResult(mActivity, null);
        }
        // Runs after every finish, success or not, so the second loading view never stays up past
        // the first load.
        hideLoadingView();
    }

    /**
     * Cancels the delayed script injection for the last finished page and forces a fresh runnable
     * on the next finish.
     */
    public void stopJsLoad() {
        if (mWebView != null) {
            mWebView.removeCallbacks(runnable);
            runnable = null;
        }
    }

    /**
     * API 23+ callback: only main-frame failures can reach showLoaddingView; subresource failures
     * are only logged.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (error != null) {
            LogUtil.d("BaseWebViewClient==>" + "onReceivedError:" + error.toString());
        }
        if (request != null && error != null) {
            if (request.isForMainFrame()) {
                Uri url = request.getUrl();
                String failingUrl = url.getPath();
                if (EmptyCheckUtil.isNotEmpty(failingUrl)) {
                    if (failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                        showLoaddingView();
                    }
                }
            }
            StringBuffer errinfo = new StringBuffer();
            errinfo.append(request.getUrl()).append("|").append(error.getErrorCode());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.d("BaseWebViewClient==>" + "onReceivedError errorCode:" + errorCode);
        if (EmptyCheckUtil.isNotEmpty(description)) {
            LogUtil.d("BaseWebViewClient==>" + "onReceivedError description:" + description);
        }
        if (EmptyCheckUtil.isNotEmpty(failingUrl)) {
            LogUtil.d("BaseWebViewClient==>" + "onReceivedError failingUrl:" + failingUrl);
        }
        if (EmptyCheckUtil.isNotEmpty(failingUrl)) {
            // The bridge-loaded signal URL fails by design, so it is skipped before any error
            // handling.
            if ("wvjbscheme://__BRIDGE_LOADED__".equals(failingUrl)) {
                return;
            }
            com.orhanobut.logger.Logger.d("onReceivedError:failingurl:" + failingUrl);
            if (failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                showLoaddingView();
            }
            StringBuffer errinfo = new StringBuffer();
            errinfo.append(currentWebView.getUrl()).append("|").append(errorCode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null) {
            request.isForMainFrame();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Reads the buyParam query value, splits it on commas and extracts a product id from each
     * entry, joining them with commas, e.g. entries A,B give id(A) + "," + id(B); any exception
     * returns "" rather than a partial list.
     */
    public String calcProductId(String cartUrl) {
        StringBuffer ids = new StringBuffer();
        try {
            String buyParam = GendanManager.getParaNameValue(cartUrl, "buyParam");
            String datas[] = buyParam.split(",");
            if (datas != null && datas.length > 0) {
                for (int i = 0; i < datas.length; i++) {
                    if (i == 0) {
                        String productId = RegexUtil.getProductId(datas[i]);
                        ids.append(productId);
                    } else {
                        String productId = RegexUtil.getProductId(datas[i]);
                        String id = "," + productId;
                        ids.append(id);
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return ids.toString();
    }


    /**
     * Returning true stops the WebView from loading the URL; the checks run in a fixed order and
     * the first match wins, otherwise the default handling applies.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        currentWebView = webView;
        LogUtil.d("baseclientUrl:" + url);
        // Active only outside the Quasalia app, where it consumes every non-http(s) URL before any
        // other check.
        if (schemeOpenAppByOtherApp(url)) {
            return true;
        }
        if (isFirstUrl) {
            isFirstUrl = false;
        }

        if (AppUtils.isQuasaliaApp()) {
            // A logged-out user following a login link is sent to the native login screen instead
            // of the web page.
            if (!Session.newInstance(mActivity).isLogin()
                    && EmptyCheckUtil.isNotEmpty(url)
                    && url.contains("quasalia/login")) {
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(mActivity, false);
                return true;
            }
            // 下单页：记录用户昵称和商品 id
            if (EmptyCheckUtil.isNotEmpty(url) && url.contains("h5.m.taobao.com/cart/order")) {
                // Does not consume the URL: the order page still loads after the nickname and ids
                // are recorded.
                buffer.setLength(0);
                userNick = "";
                userNick = getUserNick(url);
                String ids = calcProductId(url);
                if (EmptyCheckUtil.isNotEmpty(ids)) {
                    buffer.append(ids);
                }
            }
            if (EmptyCheckUtil.isNotEmpty(url) && url.contains("/invite?copy")) {
                // Copies everything after the first "txt=" to the end of the URL, decoded, e.g.
                // "...?copy&txt=a%20b" copies "a b"; the copy link is consumed even when decoding
                // fails.
                if (url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
                    String text = url.substring(url.indexOf("txt=") + 4, url.length());
                    try {
                        // The one-argument decode uses the platform default charset and throws
                        // IllegalArgumentException on malformed percent escapes, which is caught
                        // below.
                        String decodeText = URLDecoder.decode(text);
                        StringUtils.copy(decodeText, mActivity);
                        ToastUtil.getInstance(mActivity).showShort("复制成功");
                    } catch (IllegalArgumentException e) {
                        LogUtil.d("decode:" + e.getMessage());
                    }
                }
                return true;
            } else if (openWechatPay(url)) {
                return true;
            } else if (openAliPay(url)) {
                return true;
            } else if (schemeOpenApp(url)) {
                return true;
            } else if (mWebInterceptLinks != null && mWebInterceptLinks.size() > 0) {
                for (int i = 0; i < mWebInterceptLinks.size(); i++) {
                    String interceptUrl = mWebInterceptLinks.get(i);
                    if (EmptyCheckUtil.isNotEmpty(interceptUrl)) {
                        // A blocked link matches by prefix or anywhere in the URL and is consumed
                        // without loading.
                        if (url.startsWith(interceptUrl) || url.contains(interceptUrl)) {
                            return true;
                        }
                    }
                }
            }
        }

        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * 判断当前应用包名
     */
    public boolean isXiyoudayimaApp() {
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        if (PackageUtil.getPackageInfo(AppContextHolder.getContext()).packageName.equals("com.menstrual.menstrualcycle")) {
            return true;
        }
        return false;
    }


    /**
     * 白名单内的 scheme 唤起对应 app
     */
    private boolean schemeOpenApp(String url) {
        try {
            LogUtil.d("BaseWebViewClient==>" + "schemeOpenApp:" + url);
            // A whitelisted URL is consumed even if the jump fails, so the WebView never tries to
            // load it.
            if (isWhiteScheme(url)) {
                boolean ok = AppUriUtils.Companion.deepLinkJump(mActivity, url, gaRoute);
                if (ok) {
                    // Closes the host only after a successful jump, and only when isFinishSelf is
                    // set.
                    finishActivity();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(mActivity, e);
        }
        return false;

    }

    /**
     * 非 http(s) 链接唤起第三方APP
     */
    private boolean schemeOpenAppByOtherApp(String url) {
        try {
            if (!AppUtils.isQuasaliaApp()) {
                if (EmptyCheckUtil.isNotEmpty(url)) {
                    // Any non-http(s) URL is consumed here whatever the jump result; unlike
                    // schemeOpenApp, no gaRoute is passed.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        boolean ok = AppUriUtils.Companion.deepLinkJump(mActivity, url);
                        if (ok) {
                            finishActivity();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.reportTryCatchException(mActivity, e);
        }
        return false;

    }

    public void finishActivity() {
        // Skipped when the activity is already finishing, so it never calls finish twice.
        if (isFinishSelf && mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    private boolean openAliPay(String url) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // Launches only if some installed app can handle the intent; otherwise a toast
                    // is shown and false lets the remaining checks handle the URL.
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        // NEW_TASK makes the payment app start in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        return true;
                    } else {
                        ToastUtil.getInstance(mActivity).showShort("未安装支付宝客户端");
                    }
                }
            }

        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }


        return false;
    }

    private boolean openWechatPay(String url) {
        try {
            if (EmptyCheckUtil.isNotEmpty(url)) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.reportTryCatchException(mActivity, e);
        }
        return false;
    }

    /**
     * Prefix match against each non-empty whitelist entry; any exception is treated as no match.
     */
    private boolean isWhiteScheme(String url) {
        try {
            ArrayList<String> list = getWhiteList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String scheme = list.get(i);
                    if (EmptyCheckUtil.isNotEmpty(scheme) && EmptyCheckUtil.isNotEmpty(url)) {
                        if (url.startsWith(scheme)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Reads the cookies for the URL and tries the keys lgc, _nk_ and tracknick in that order; the
     * first non-empty value wins, and "" is returned when none is set or anything throws.
     */
    public String getUserNick(String url) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (EmptyCheckUtil.isNotEmpty(url)) {
                String cookie = cookieManager.getCookie(url);
                String nick = "";
                nick = RegexUtil.getParamValue(cookie, "lgc");
                if (EmptyCheckUtil.isNotEmpty(nick)) {
                    return nick;
                }
                nick = RegexUtil.getParamValue(cookie, "_nk_");
                if (EmptyCheckUtil.isNotEmpty(nick)) {
                    return nick;
                }
                nick = RegexUtil.getParamValue(cookie, "tracknick");
                if (EmptyCheckUtil.isNotEmpty(nick)) {
                    return nick;
                }
            }
        } catch (Exception e) {

        }
        return "";
    }


    public String getCurrentUrl() {
        return currentUrl;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public boolean isWebError() {
        return mIsWebError;
    }

    public void setGaRoute(String gaRoute) {
        this.gaRoute = gaRoute;
    }

    public void setFetchDataCallBack(FetchDataCallBack fetchDataCallBack) {
        this.fetchDataCallBack = fetchDataCallBack;
    }

    public void setIwebReadTitle(IwebReadTitle iwebReadTitle) {
        this.iwebReadTitle = iwebReadTitle;
    }

    public interface IwebReadTitle {
        void onBackReadTitle(WebView webView);
    }

    /**
     * Applies to the next postDelayed; an injection already queued keeps its old delay.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * Defers to the platform default, which cancels the load on a certificate error.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
    }

    /** 读取页面中的底部菜单类型 * */
    public void readEnterTypeFromHtml() {
        try {
            if (currentWebView != null) {
                String jsFormat = "javascript:try{window.DOCUMENT.setBottomMenuType(document.getElementById(\"entertype\").value || '');}catch(e){window.DOCUMENT.setBottomMenuType('');}";
                currentWebView.loadUrl(jsFormat);
            }
        } catch (Exception e) {
            LogUtil.d("BaseWebViewClient readEnterTypeFromHtml error:" + e.getMessage());
            CrashReporter.reportTryCatchException(mActivity, e);
        }

    }

    /** 读取页面中的 isneedprv 参数 * */
    public void readIsNeedPrvFromHtml() {
        try {
            if (currentWebView != null) {
                String jsFormat = "javascript:try{window.DOCUMENT.getParamIsNeedPrv(document.getElementById(\"isneedprv\").value || '');}catch(e){window.DOCUMENT.getParamIsNeedPrv('');}";
                currentWebView.loadUrl(jsFormat);
            }
        } catch (Exception e) {
            LogUtil.d("BaseWebViewClient readIsNeedPrvFromHtml error:" + e.getMessage());
            CrashReporter.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * 通过 JS 读取页面中的分享信息
     */
    public boolean readShareFromHtml(int v, int num) {
        String str = null;
        try {
            if (!isLoaded) {
                ToastUtil.getInstance(mActivity).showShort("操作太快咯，请稍后再试");
            } else {
                if (currentWebView != null) {
                    str = "javascript:try{" +
                            "window.DOCUMENT.setShare(" +
                            "(document.getElementById(\"sharetype\") && document.getElementById(\"sharetype\").value) || ''," +
                            "(document.getElementById(\"shareimglist\") && document.getElementById(\"shareimglist\").value) || ''," +
                            "(document.getElementById(\"sharetext\") && document.getElementById(\"sharetext\").value) || ''," +
                            "(document.getElementById(\"sharecontent\") && (document.getElementById(\"sharecontent\").value || document.getElementById(\"sharecontent\").content)) || ''," +
                            "(document.getElementById(\"shareimg\") && (document.getElementById(\"shareimg\").value || document.getElementById(\"shareimg\").src)) || ''," +
                            "(document.getElementById(\"shareurl\") && (document.getElementById(\"shareurl\").value || document.getElementById(\"shareurl\").href)) || ''," +
                            "(document.getElementById(\"sharetitle\") && (document.getElementById(\"sharetitle\").value || document.getElementById(\"sharetitle\").content)) || ''," + v + "," + num +
                            ");" +
                            "}" +
                            "catch(e){window.DOCUMENT.setShare(" +
                            "'',''," +
                            "'',''," +
                            "'','',''," + v + "," + num +
                            ")" +
                            "}";

                    currentWebView.loadUrl(str);
                }
            }
        } catch (Exception e) {
            LogUtil.d("BaseWebViewClient readShareFromHtml error:" + e.getMessage());
            CrashReporter.reportTryCatchException(mActivity, e);
            return true;
        }

        return true;
    }

    /**
     * 隐藏精圈加载view
     */
    private void hideLoadingView() {
        try {
            if (mJingqiLoadingView != null) {
                mJingqiLoadingView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
