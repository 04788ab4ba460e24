/*
 * Sets up WebViews for the app and supplies the page scripts they run. configWebViewSetting sets
 * view flags, a touch-focus listener, the user-agent string and the storage, cache, zoom,
 * file-access and cookie settings. For the com.quasalia package the user agent takes a session
 * value, plus device and stat info once the user has accepted a policy flag. Page scripts come
 * from the server through getJavaScript or from stored JSON through parseJson, and both wrap each
 * entry as a javascript: URL. loadJavaScript runs those entries, or a built-in set of
 * element-hiding snippets when the list is empty. The static UAType is shared state: the
 * three-argument overload sets it, the next configuration reads it and then resets it to 0.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvotix.common.BaseApiManage;
import com.talvotix.common.Constants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.http.FhSmStatInfoAesHelp;
import com.talvotix.protocol.IFhJsInterceptList;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Stateless apart from the two static fields, so every method is called on the class and each
 * WebView passed in is changed in place.
 */
public class WebViewUtil {
    /**
     * Read only by configWebViewSetting and changed only through setDebugMode, so it affects only
     * WebViews configured after the change.
     */
    private static boolean DEBUG = false;

    /**
     * Chooses the user-agent variant, and is read only in the com.quasalia branch: 1 appends the
     * session value, a dialog marker and device info; 2 appends the session value alone; any other
     * value appends the session value and device info. The reset at the end of
     * configWebViewSetting makes a value set through the overload last for a single configuration.
     */
    static int UAType = 0;

    /**
     * 配置 WebView 的通用设置
     */
    @TargetApi(16)
    public static WebView configWebViewSetting(Context context, WebView webView) {
        // Plain View flags: scrollbars are hidden and fade, the drawing cache is on and the
        // animation cache is off. None of these touch the page settings set further down.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDrawingCacheBackgroundColor(0);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setAnimationCacheEnabled(false);
        webView.setDrawingCacheEnabled(true);
        webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        webView.setWillNotCacheDrawing(false);
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);

        // Runs before any page can load through this setup, so the named bridges are gone before
        // the first page's scripts see the view.
        removeJsInterface(webView);

        // setWebContentsDebuggingEnabled applies to every WebView in the process. Nothing here
        // turns it off again, so once one configuration enables it, it stays on even after DEBUG
        // returns to false.
        if (DEBUG) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webView.requestFocus(View.FOCUS_DOWN);
        // A tap (down or up) hands focus back to the web view if another view took it. Returning
        // false leaves the event unconsumed, so the WebView still scrolls and clicks as usual.
        webView.setOnTouchListener((touchedView, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!touchedView.hasFocus()) {
                        touchedView.requestFocus();
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        WebSettings webSettings = webView.getSettings();

        // Two user-agent schemes, and both append to the system string rather than replacing it.
        // Example for another package: "<system UA> <package>/3.1 QuavoLixClient/2.0.0
        // (<channel>)". The client token is a fixed "2.0.0", while the version comes from the
        // package info.
        if (isQuasaliaApp()) {
            try {
                // When the session has no user-agent value, the system string is left unchanged. A
                // new Session instance is obtained for each read.
                if (EmptyCheckUtil.isNotEmpty(Session.newInstance(context).getUserAgent())) {
                    String userAgent = webSettings.getUserAgentString();
                    if (UAType == 1) {
                        // 弹窗页面：UA 中带 dialog 标记
                        webSettings.setUserAgentString(userAgent + " " + Session.newInstance(context).getUserAgent() + " " + "dialog" + " " + getDeviceInfo());
                    } else if (UAType == 2) {
                        // 不附加设备信息
                        webSettings.setUserAgentString(userAgent + " " + Session.newInstance(context).getUserAgent());
                    } else {
                        webSettings.setUserAgentString(userAgent + " " + Session.newInstance(context).getUserAgent() + " " + getDeviceInfo());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String userAgent = webSettings.getUserAgentString();
            // getAppVersion returns "" on failure, which gives a token such as "<package>/
            // QuavoLixClient/2.0.0 (<channel>)".
            String ys = AppContextHolder.getContext().getPackageName() + "/" + getAppVersion() + " " + "QuavoLixClient"
                    + "/" + "2.0.0" + " (" + ChannelUtil.getChannel(AppContextHolder.getContext()) + ")";
            webSettings.setUserAgentString(userAgent + ' ' + ys);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory when it is missing; the platform adds the "app_"
        // prefix to its name.
        webSettings.setDatabasePath(context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 开启应用程序缓存
        webSettings.setAppCacheEnabled(true);
        // 设置缓存大小
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);

        // Uses a separate private "cache" directory, so the app cache is kept apart from the web
        // database set above.
        webSettings.setAppCachePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Geolocation data goes under the app's shared cache root, selected by the "talvotix" key.
        webSettings.setGeolocationDatabasePath(FhCacheManager.getDefaultCacheRootPath("talvotix"));

        // File URLs may load, but on API 17 and above the two settings below stop a file page from
        // reading other files or reaching any origin.
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        // Zoom is on, with pinch handled by the built-in controls; on API 12 and above the
        // on-screen zoom buttons are hidden.
        if (Constants.API > 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setAllowContentAccess(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        // API > 16 means API 17 and above. Turning off the media gesture requirement lets audio
        // and video start without a tap.
        if (Constants.API > 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setLoadsImagesAutomatically(true);
        // In compatibility mode an HTTPS page may still load some HTTP subresources, such as
        // images, on Lollipop and above.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // createInstance must come before CookieSyncManager.getInstance, which throws
        // IllegalStateException if no instance exists yet. sync then pushes the accept-cookie
        // change to storage.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        // Reset last, so an exception thrown earlier in this method leaves the caller's UAType set
        // for the next configuration.
        UAType = 0;
        return webView;
    }

    /**
     * Lets go of the activity once a web view of it is closed: before Android 4.4 the platform's
     * BrowserFrame keeps the last web view's callback (and so its activity) in a static field.
     */
    public static void releaseWebView(android.app.Activity activity) {
        // Does nothing on KitKat and above or for a null activity. The activity is only checked
        // for null; the field is cleared for the whole process, whichever activity is passed.
        if (activity == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) return;
        try {
            java.lang.reflect.Field callback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            callback.setAccessible(true);
            callback.set(null, null);
        } catch (Exception e) {
            LogUtil.e("WebViewUtil", e);
        }
    }

    public static boolean geIsFilter(String value) {
        // 目前没有需要过滤的情况，始终返回 false
        if (("ZTE Grand S II LTE, ZTE S291, X9007, A0001, MI 2S, X900, R8007, vivo X3F, GiONEE E6, vivo X520L, vivo X510L, " +
                "vivo X3S, vivo Y18l, vivo X710L, TCL_S725T, Coolpad 8297W， HUAWEI G750-T20").contains(Build.MODEL)) {
            // On the listed models below KitKat, value is tested with contains and must be
            // non-null there. The check goes through String.contains on the joined list, so a
            // model string found anywhere inside it counts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && (!value.contains("天猫") && !value.contains("tmall"))) {
            }
        }
        return false;
    }

    /**
     * 获取APP的版本
     */
    private static String getAppVersion() {
        // Returns versionName, or "" if any exception is thrown while reading the package info.
        String code = "";
        try {
            PackageInfo packageInfo = AppContextHolder.getContext().getPackageManager().getPackageInfo(AppContextHolder.getContext().getPackageName(), 0);
            code = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    private static String getDevId() {
        String devId = "";
        try {
            // Whitespace, tabs, newlines and '*' are stripped so the encoded id stays one token in
            // the space-separated user agent. If the session or the encoder throws, "" is
            // returned.
            devId = StringUtils.getBase64(Session.getInstance().getDeviceId());
            devId = devId.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {

        }
        return devId;
    }

    /**
     * 设备的devId与stateInfo
     */
    private static String getDeviceInfo() {
        // Both true branches build the same string. When neither flag is set, the user agent
        // carries no device data at all. Example: "devId=QUJD statinfo=e30=".
        if (Session.getInstance().isChangePolicyKeyStatus()) {
            return "devId=" + getDevId() + " " + "statinfo=" + getStatInfo();
        } else {
            if (Session.getInstance().isClickKnow()) {
                return "devId=" + getDevId() + " " + "statinfo=" + getStatInfo();
            } else {
                return "";
            }
        }
    }

    /**
     * 获取javascript方法
     */
    public static ArrayList<WebAdJsInfo> getJavaScript(Context context) {
        // The request is asynchronous, so the list is returned at once, still empty, and filled
        // only when onSuccess runs later. Callers see entries only if they keep the reference and
        // read it after the response arrives.
        final ArrayList<WebAdJsInfo> infoList = new ArrayList<>();
        HttpClientUtil.getInstance().get(context, BaseApiManage.getInstance().getWebAd(), new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure only the response bytes are logged; the list stays empty and nothing
                // is saved.
                EmptyCheckUtil.logBytes("webViewUtil", bytes);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (EmptyCheckUtil.isBytesNotEmpty(bytes)) {
                    try {
                        // new String(bytes) uses the platform default charset, which is UTF-8 on
                        // Android.
                        String result = new String(bytes);
                        if (EmptyCheckUtil.isNotEmpty(result)) {
                            if (JsonUtil.isValidJson(result)) {
                                // Text that is not a JSON array makes this constructor throw
                                // JSONException, which the catch below takes; nothing is then
                                // saved or added.
                                JSONArray arr = new JSONArray(result);
                                if (arr.length() > 0) {
                                    // The raw text is saved only for a non-empty array, and before
                                    // any element is converted, so the stored copy matches what
                                    // the server sent.
                                    saveJsDataInfo(result);
                                    for (int i1 = 0; i1 < arr.length(); i1++) {
                                        WebAdJsInfo webAdJsInfo = new WebAdJsInfo();
                                        // Each element loses every backslash and is wrapped as a
                                        // URL, for example "hide()" becomes "javascript:hide();".
                                        // A non-string element becomes its JSON text through
                                        // optString.
                                        webAdJsInfo.jsFunctionInfo = "javascript:" + arr.optString(i1).replace("\\", "") + ";";
                                        infoList.add(webAdJsInfo);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        return infoList;
    }

    /**
     * Takes the Base64 stat string, decodes it to JSON, drops the "androidid" key, then re-encodes
     * it and strips whitespace so it fits in one user-agent token.
     */
    private static String getStatInfo() {
        String statInfo = AppUtils.getStatInfo(FhSmStatInfoAesHelp.KEY_STATINFO_BLACK_URL);
        try {
            JSONObject statObj;
            statObj = new JSONObject(new String(Base64.decode(statInfo, 0), StandardCharsets.UTF_8));
            statObj.remove("androidid");
            statInfo = Base64.encodeToString(statObj.toString().getBytes(StandardCharsets.UTF_8), 0);
            statInfo = statInfo.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            // Any failure (null input, bad Base64 or text that is not JSON) falls back to the
            // Base64 of "{}", which is "e30=".
            e.printStackTrace();
            try {
                JSONObject statObj = new JSONObject();
                statInfo = Base64.encodeToString(statObj.toString().getBytes(StandardCharsets.UTF_8), 0);
                statInfo = statInfo.replaceAll("[\\s*\t\n\r]", "");
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }
        return statInfo;
    }

    /**
     * 是否是返利的应用
     */
    private static boolean isQuasaliaApp() {
        // Exact match on the package name, so suffixed build variants of the package take the
        // other user-agent branch.
        if ("com.quasalia".equals(AppContextHolder.getContext().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With a non-empty list, each entry runs in list order, and entries that are null, empty or
     * lack the javascript: prefix are skipped. With a null or empty list, the built-in snippets
     * below run instead.
     */
    public static void loadJavaScript(ArrayList<WebAdJsInfo> mAdJavaScriptList, WebView mView) {
        if (mView != null) {
            try {
                if (EmptyCheckUtil.isListNotEmpty(mAdJavaScriptList)) {
                    for (WebAdJsInfo webAdJsInfo : mAdJavaScriptList) {
                        if (mView != null && webAdJsInfo != null && EmptyCheckUtil.isNotEmpty(webAdJsInfo.jsFunctionInfo) && webAdJsInfo.jsFunctionInfo.startsWith("javascript:")) {
                            mView.loadUrl(webAdJsInfo.jsFunctionInfo);
                        }
                    }
                } else {
                    if (mView == null) return;
                    // This first snippet does not hide anything: it sets nowrap and hidden
                    // overflow on the first anchor in the page. Like every snippet here, it polls
                    // every 10 ms. cont starts at 1 and is raised before the check, so the timer
                    // stops after at most 300 ticks (cont 301), about 3 seconds, or as soon as the
                    // element is found.
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByTagName(\"a\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByTagName(\"a\")[0].style.whiteSpace = \"nowrap\";" +
                            "document.getElementsByTagName(\"a\")[0].style.overflow =\"hidden\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // The snippets from here on have the same shape: find one element by id, or
                    // the first element by class name, set display to none, then stop the timer. A
                    // page without the element only pays for the 300 polls.
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"smartAd\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"smartAd\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"down_app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"down_app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"toapp\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"toapp\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Class lookups hide only index 0; later elements with the same class stay
                    // visible.
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"wwSmt-pull\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"wwSmt-pull\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"home-clientapp-entry\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"home-clientapp-entry\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_GlobalSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_GlobalSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"index-download-app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"index-download-app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"J_smartBanner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"J_smartBanner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"footer_banner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"footer_banner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"banner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"banner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"pop\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"pop\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"top-dload\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"top-dload\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"mod_download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"mod_download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"m_appdl_tem\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"m_appdl_tem\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"globalPopupAppDownload\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"globalPopupAppDownload\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Class names are used as given. If a page renames its classes, the snippet
                    // just times out without effect.
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"FWxPBqCE\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"FWxPBqCE\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"EFweNTCq\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"EFweNTCq\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"app_download\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"app_download\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"blue\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"blue\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_BottomSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_BottomSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Acts only when the page URL contains the named host at an index above 0, and
                    // relies on the page's jQuery $. When $ is present it clears the timer on its
                    // first tick, so the sweep runs once. That sweep removes the enclosing divs of
                    // anchors whose id contains "-close", resets the body top padding and removes
                    // the two listed classes.
                    mView.loadUrl("javascript:(function (){\n" +
                            "\t\tif(location.href.indexOf(\"h5.m.taobao.com\")>0){\n" +
                            "\t\t\tvar cont=1;\n" +
                            "\t\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\t\tcont++;\n" +
                            "\t\t\t\t$(\"a\").each(function() {\n" +
                            "\t\t\t\t\tif(($(this).attr(\"id\")||\"\").match(\"-close\")) {\n" +
                            "\t\t\t\t\t\t$(this).parents(\"div\").remove();\n" +
                            "\t\t\t\t\t\t$(\"body\").css({\"padding-top\":0});\n" +
                            "\t\t\t\t\t}\n" +
                            "\t\t\t\t});\n" +
                            "\t\t\t\t$(\".native-entrance,.download-adv\").remove();\n" +
                            "\t\t\t\tclearInterval(timer);\n" +
                            "\t\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t\t},10);\n" +
                            "\t\t}\n" +
                            "\t})();");
                }
            } catch (Exception e) {
                // Any exception from loadUrl stops the remaining calls and is logged here, never
                // rethrown.
                LogUtil.log("BaseWebViewClient loadJavaScript error:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }


    /**
     * 解析json
     */
    public static ArrayList<WebAdJsInfo> parseJson(String data) {
        // Same element transform as getJavaScript, but synchronous and without saving. Example:
        // '["show(1)"]' gives one entry, "javascript:show(1);".
        ArrayList<WebAdJsInfo> infoList = new ArrayList<>();
        try {
            Object json = new JSONTokener(data).nextValue();
            // Valid JSON that is not an array, or an empty array, yields an empty list.
            if (json instanceof JSONArray) {
                JSONArray arr = (JSONArray) json;
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        WebAdJsInfo webAdJsInfo = new WebAdJsInfo();
                        webAdJsInfo.jsFunctionInfo = "javascript:" + arr.optString(i).replace("\\", "") + ";";
                        infoList.add(webAdJsInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.log("BaseWebViewClient parseJson error:" + e.getMessage());
            e.printStackTrace();
            // Callers must expect null here, for example when data is null or cannot be tokenized,
            // as opposed to the empty list for non-array input.
            return null;
        }
        return infoList;
    }

    /**
     * 移除存在漏洞的系统 JavaScript 接口
     */
    private static void removeJsInterface(WebView webView) {
        // Only these three names are removed. Interfaces that callers add after configuration are
        // not affected.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 保存cookie
     */
    public static void saveCookie(Context context, AsyncHttpClient httpClient) {
        // The cast requires the loopj client to wrap an AbstractHttpClient; any other type throws
        // ClassCastException before anything is copied.
        List<Cookie> cookieData = ((AbstractHttpClient) httpClient.getHttpClient()).getCookieStore().getCookies();
        // A new persistent store is created on each call. Cookies are added one by one and only
        // their names are logged, not their values.
        CookieStore cookieStore = new PersistentCookieStore(context);
        for (int i = 0; i < cookieData.size(); i++) {
            Cookie cookie = cookieData.get(i);
            cookieStore.addCookie(cookie);
            LogUtil.log("cookieName=" + cookie.getName());
        }
    }

    /**
     * 保存js数据
     */
    private static void saveJsDataInfo(String jsInfo) {
        // The raw JSON is handed to whatever IFhJsInterceptList implementation the protocol
        // interpreter provides; that implementation decides how it is stored.
        ProtocolInterpreter.getDefault().create(IFhJsInterceptList.class).saveJsInterceptInfo(jsInfo);
    }

    public static void setDebugMode(boolean enabled) {
        DEBUG = enabled;
    }

    /**
     * 查看cookie
     */
    public static void showCookie() {
        // Builds a store over the app's persisted cookies and logs its toString; what that string
        // contains depends on the library.
        PersistentCookieStore cookieStore = new PersistentCookieStore(AppContextHolder.getContext());
        if (cookieStore != null) {
            LogUtil.log("cookies:" + cookieStore.toString());
        }
    }

    /**
     * The value is stored in the static UAType before delegating. The delegate reads it and resets
     * it to 0, so the choice applies to this one call only.
     */
    public static WebView configWebViewSetting(Context context, WebView browser, int UATypeIn) {
        UAType = UATypeIn;
        return configWebViewSetting(context, browser);
    }
}
