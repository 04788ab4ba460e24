/*
 * Decides whether an H5 URL is served from a local template and sets up the HTML and API helpers
 * to do it. preload reads the mywtb_name query parameter and fetches the config for
 * "mywtb_name=<name>". It looks up the entry keyed by the URL path and then follows either
 * only-file mode (a fixed HTML file) or index mode (an HTML file in the module directory). Both
 * branches then build the API URL from the config and the page query, configure mApiModule and
 * start the API request. When offline, the template is kept only if a cached API response exists.
 * Callers hear the outcome through PreloadCallback, or through the return value of the deprecated
 * synchronous overloads.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * WebModule控制器
 */

public class WebModule {

    private static final String TAG = "WebModule";

    private WebApiModule mApiModule = new WebApiModule();//api控制
    private WebHtmlModule mHtmlModule = new WebHtmlModule();//html文件加载控制

    /**
     * The value is handed to each HTML and API request at the moment preload runs, so setCallBack
     * must be called first for that request to use it.
     */
    private WebModuleLoadCallback mCallBack;
    private WebModuleApiCallback mApiCallBack;
    /**
     * Passed as request headers to only-file loads; null means loadUrl is called without headers.
     */
    private HashMap webviewHeader;

    /**
     * Assigned only after a config entry is accepted; the early returns in preload leave the value
     * from the previous call unchanged.
     */
    private boolean mUseModule = false;//是否真的有使用模板


    /**
     * api加载控制
     */
    public WebApiModule getApiModule() {
        return mApiModule;
    }

    /**
     * 获得api的webview,用于加载Javascript等操作
     */
    public WebView getApiWebView() {
        // Returns whatever WebView was last given to the API helper through setWebView, loadApi or
        // loadApiWhenPageFinish.
        return getApiModule().getWebView();
    }

    /**
     * html加载控制
     */
    public WebHtmlModule getHtmlModule() {
        return mHtmlModule;
    }

    /**
     * 获得webview的头信息
     */
    public HashMap getWebViewHeader() {
        return webviewHeader;
    }

    /**
     * 是否真的有使用模板
     */
    public boolean isUseModule() {
        return mUseModule;
    }

    /**
     * 加载api
     */
    @Deprecated
    public void loadApi(WebView webView) {
        LogUtils.trace(TAG, "loadApi loadData");
        // Sets the WebView and loads API data unconditionally, whereas loadApiWhenPageFinish skips
        // the load when new data was already loaded.
        mApiModule.setWebView(webView);
        mApiModule.loadData();
    }

    /**
     * 页面加载完成后加载api数据（框架内部使用）
     */
    public void loadApiWhenPageFinish(WebView webView) {
        try {
            mApiModule.setWebView(webView);
            // Skips loadData when the API helper reports it has already loaded new data, which
            // avoids a second injection after the page finishes.
            if (!mApiModule.isLoadedApiNewData()) {
                LogUtils.trace(TAG, "loadApiWhenPageFinish mApiModule.loadData");
                mApiModule.loadData();
            }
        } catch (Exception e) {
            // Any failure here is only printed, so page-finish handling carries on.
            e.printStackTrace();
        }
    }

    /**
     * 加载html
     */
    public void loadHtml(CustomWebView webView) {
        // Loads the HTML stored by the last requestWebModuleHtml; it does nothing if that read has
        // not finished or its content was already loaded.
        mHtmlModule.loadData(webView);
    }

    /**
     * 准备预加载
     */
    @Deprecated
    public boolean preload(final Context context, final String url, final String orgin_h5url) {
        // Defaults: preload the HTML, honour the API cache rules, and do not restrict the request
        // to cached data.
        return preload(context, url, orgin_h5url, true, false, false);
    }

    /**
     * 加载模板（预加载html，检查API缓存）
     */
    public void preload(Context context, String url, String orgin_h5url, PreloadCallback callback) {
        // Same defaults as the synchronous overload, but the result arrives through the callback.
        preload(context, url, orgin_h5url, true, false, false, callback);
    }

    /**
     * 加载模板
     *
     * @param context 上下文
     * @param url     h5url
     * @param preloadHtml 是否应该预加载html文件
     * @param forceNewApi 是否完全刷新模板直接从api获取模板文件
     * @param justUseCache 是否仅仅使用模板api的缓存数据
     */
    public void preload(final Context context, final String url, final String orgin_h5url,
                        final boolean preloadHtml, final boolean forceNewApi, final boolean justUseCache, final PreloadCallback callback) {
        try {
            final Uri uri = Uri.parse(url); //H5 url
            //取出template名字
            String mywtb_name = uri.getQueryParameter("mywtb_name");
            // onUseTemplate(true) fires as soon as the name is present, before the config is
            // checked. Later config failures send only onCallback(false); the exception paths send
            // onUseTemplate(false) as well.
            if (!StringUtils.isEmpty(mywtb_name)) {
                //有模板
                if (callback != null) {
                    callback.onUseTemplate(true);
                }
            } else {
                LogUtils.warn(TAG,"url上没携带模板名称");
                if (callback != null) {
                    callback.onUseTemplate(false);
                    callback.onCallback(false);
                }
                return;
            }

            LogUtils.trace(TAG, "模板名称:" + mywtb_name + "=>preloadHtml:" + preloadHtml);
            // E.g. name "shop" becomes "mywtb_name=shop", which serves both as the config lookup
            // key and as the module directory name.
            final String mywtb_name_full = StringUtils.buildString("mywtb_name=", mywtb_name);
            //取出config.json相关配置
            WebModuleUtils.getInstance().getConfig(context, mywtb_name_full, new WebModuleUtils.LoadConfigCallback() {
                @Override
                public void onCallback(String configData) {
                    try {
                        //无配置信息 直接走url
                        if (StringUtils.isEmpty(configData)) {
                            LogUtils.warn(TAG, "没使用模板，原因：configData 为空。" + "mywtb_name_full是" + mywtb_name_full);
                            WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, false, mywtb_name_full, configData, null, "configData 为空");
                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        String path = uri.getPath();
                        if (StringUtils.startsWith(path, "/")) {
                            // The config is keyed without a leading slash, e.g. path
                            // "/goods/detail" becomes key "goods/detail".
                            path = path.substring(1, path.length());
                        }
                        JSONObject json = new JSONObject(configData);

                        // A missing key, or a value that is not a JSON object, yields null and
                        // sends the page to its plain URL.
                        JSONObject config = json.optJSONObject(path);
                        if (config == null) {
                            //无配置信息 直接走url
                            LogUtils.warn(TAG, "没使用模板，原因：configData里不包含path：" + path + " configData是" + configData);
                            WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, false, mywtb_name_full, configData, null, "configData里不包含path：" + path);

                            if (callback != null) {
                                callback.onCallback(false);
                            }
                            return;
                        }

                        //是否是onlyFile模式
                        boolean onlyFile = config.optBoolean("onlyFile");
                        // Only-file mode needs both onlyFile true and a non-null onlyFilePath;
                        // otherwise the index branch runs even when onlyFile is true.
                        String onlyFilePath = config.optString("onlyFilePath");
                        if (onlyFile && !StringUtils.isNull(onlyFilePath)) {
                            //非法onlyFilePath 直接走url
                            File temp = new File(onlyFilePath);
                            // The path must exist on disk as given; it is not resolved against the
                            // module directory.
                            if (!temp.exists()) {
                                LogUtils.warn(TAG, "没使用onlyFile模板，原因：conlyFile为true，但是不存在onlyFilePath：" + onlyFilePath + " configData是" + configData);
                                WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, false, mywtb_name_full, configData, null, "conlyFile为true，但是不存在onlyFilePath：" + onlyFilePath);

                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                                return;
                            }

                            // With preloadHtml false, no HTML request is made, but the API setup
                            // below still runs.
                            if (preloadHtml) {
                                LogUtils.warn(TAG, "使用了onlyFile模板，开始加载requestWebModuleOnlyFileHtml,mywtb_name_full：" + mywtb_name_full + " configData是：" + configData);
                                WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(true, false, mywtb_name_full, configData, null, "开始加载requestWebModuleOnlyFileHtml");

                                // Converted to a file URL so requestWebModuleOnlyFileHtml can
                                // append the query and the loading flag to it.
                                String filePath = "file://" + temp.getAbsolutePath();
                                mHtmlModule.requestWebModuleOnlyFileHtml(context, url, filePath, getWebViewHeader(), mCallBack);
                            }
                        } else {
                            //获得html文件路径
                            String index = config.optString("index");
                            // Mirrors the path that requestWebModuleHtml builds, so this check
                            // fails early when that read would fail.
                            String dir = WebModuleUtils.getInstance().getWebModuleDir(context, mywtb_name_full);
                            String mCurrentHtmlDataPath = dir + File.separator + index;
                            File file = new File(mCurrentHtmlDataPath);
                            if (!file.exists()) {
                                //模板文件不存在
                                LogUtils.warn(TAG, "没有使用非onlyFile模板，原因，获取不到模板文件：" + mCurrentHtmlDataPath + " configData是：" + configData);
                                WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, false, mywtb_name_full, configData, null, "获取不到模板文件：" + mCurrentHtmlDataPath);

                                if (callback != null) {
                                    callback.onCallback(false);
                                }
                                return;
                            }

                            if (preloadHtml) {
                                //加载html
                                LogUtils.warn(TAG, "使用了非onlyFile模板，mywtb_name_full：" + mywtb_name_full + " configData是：" + configData);
                                // The two flags distinguish the modes: (true, false) marks
                                // only-file loading, (false, true) marks index loading.
                                WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, true, mywtb_name_full, configData, null, "执行：mHtmlModule.requestWebModuleHtml");

                                mHtmlModule.requestWebModuleHtml(context, url, mywtb_name_full, index, mCallBack);
                            }
                        }

                        //获得api
                        String api_orgin = getOriginApi(config);
                        String mywtb_query = uri.getEncodedQuery(); //获取url的所有query参数
                        String api = api_orgin;

                        //有参数的话  拼接请求的api地址
                        if (!StringUtils.isEmpty(mywtb_query)) {
                            // E.g. config api "x/list?t=1" with page query "a=2" gives
                            // "x/list?t=1&a=2"; without a "?" it gives "x/list?a=2".
                            if (StringUtils.contains(api, "?")) {
                                api = api + "&" + mywtb_query;
                            } else {
                                api = api + "?" + mywtb_query;
                            }
                        }

                        //设置api地址
                        LogUtils.trace(TAG, "setApi api_orgin：" + api);
                        // The API helper's current URL, origin URL, callback and H5 URL are all
                        // set before the request is made, so the request sees this call's values.
                        mApiModule.setApi(api);//当前api

                        LogUtils.trace(TAG, "setOriginApi orign：" + api_orgin);
                        mApiModule.setOriginApi(api_orgin);//原始api
                        mApiModule.setApiCallBack(mApiCallBack);//设置api相关回调

                        LogUtils.trace(TAG, "setH5 orgin_h5url：" + orgin_h5url);
                        mApiModule.setH5(orgin_h5url);//设置H5链接

                        //开始请求数据
                        //html无缓存时使用api缓存
                        boolean useCache = !mHtmlModule.hasCache() ? true : false;

                        // A forced refresh ignores both nocache and the HTML cache flag and passes
                        // useCache false. useCache itself stays at its initial value for the
                        // offline check below.
                        if (forceNewApi) {
                            //不检查API缓存，直接进行请求API数据
                            LogUtils.trace(TAG, "不检查API缓存，直接进行请求API数据 requestWebModuleApi  justUseCache：" + justUseCache);
                            mApiModule.requestWebModuleApi(context, false, mCallBack, justUseCache);
                        } else {
                            //判断nocache 不使用缓存
                            if (config.has("nocache") && config.optInt("nocache") == 1) {
                                // nocache 1 turns off the API cache, even when no HTML cache
                                // exists.
                                useCache = false;
                            }

                            //进行请求API数据
                            LogUtils.trace(TAG, "开始加载模板API数据 requestWebModuleApi useCache：" + useCache + " justUseCache：" + justUseCache);
                            mApiModule.requestWebModuleApi(context, useCache, mCallBack, justUseCache);
                        }

                        //使用模板
                        mUseModule = true;

                        //无网络时的特殊处理
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            //当前无网络

                            //取缓存
                            String orgin_cache = null;
                            // The cache key is the origin API concatenated with the H5 URL's
                            // hashCode; it is read only when both the origin and current API are
                            // non-null.
                            if (!StringUtils.isNull(mApiModule.mOrginApi) && !StringUtils.isNull(mApiModule.mCurrentApi)) {
                                orgin_cache = PreferenceHelper.getString(mApiModule.mOrginApi + mApiModule.mH5Url.hashCode(), context);
                            }

                            //使用缓存且有api缓存才启动模板，否则直接走原url
                            if (useCache && !TextUtils.isEmpty(orgin_cache)) {
                                // Offline, the template stays in use only if cache use is allowed
                                // and a non-empty cached API response exists; otherwise the page
                                // goes to its plain URL.
                                mUseModule = true;
                            } else {
                                mUseModule = false;
                            }
                        }

                        // At this point mUseModule can only be false because of the offline
                        // branch.
                        if (!mUseModule) {
                            LogUtils.warn(TAG, "没有使用模板，当前无网络，并且无api缓存，mywtb_name_full：" + mywtb_name_full + " configData是：" + configData);
                            WebViewController.getInstance().getWebViewManager().setCurrentWebModuleInfo(false, false, mywtb_name_full, configData, null, "当前无网络，并且无api缓存");
                        }

                        // Reports the final decision once; this is the only success exit of the
                        // async config callback.
                        if (callback != null) {
                            callback.onCallback(mUseModule);
                        }
                    } catch (Exception e) {

                        // A parse or request failure reports no template, even though
                        // onUseTemplate(true) may already have been sent.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onUseTemplate(false);
                            callback.onCallback(false);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures that happen before the config is requested, such as URL parsing.
            e.printStackTrace();
            if (callback != null) {
                callback.onUseTemplate(false);
                callback.onCallback(false);
            }
        }
    }

    /**
     * 加载模板
     *
     * @param context 上下文
     * @param url     h5url
     * @param preloadHtml 是否应该预加载html文件
     * @param forceNewApi 是否完全刷新模板直接从api获取模板文件
     * @param justUseCache 是否仅仅使用模板api的缓存数据
     * @return 是否使用模板
     */
    @Deprecated
    public boolean preload(final Context context, final String url, final String orgin_h5url,
                           boolean preloadHtml, boolean forceNewApi, boolean justUseCache) {
        // Synchronous variant: it reads the config directly, has no only-file branch and returns
        // the decision instead of calling back. It returns false when the name, config, entry or
        // index file is missing, or when any exception occurs.
        try {
            LogUtils.i("webmodule", "preload:" + url + ",orgin_h5:" + orgin_h5url);
            Uri uri = Uri.parse(url); //H5 url
            //取出template名字
            String mywtb_name = uri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(mywtb_name)) {
                String mywtb_name_full = StringUtils.buildString("mywtb_name=", mywtb_name);
                //取出config.json相关配置
                String configData = WebModuleUtils.getInstance().getConfig(context, mywtb_name_full);

                if (!StringUtils.isEmpty(configData)) {
                    String path = uri.getPath();
                    if (StringUtils.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }
                    JSONObject json = new JSONObject(configData);

                    JSONObject config = json.optJSONObject(path);
                    if (config == null) {
                        return false;
                    }
                    //获得html文件路径
                    String index = config.optString("index");
                    String dir = WebModuleUtils.getInstance().getWebModuleDir(context, mywtb_name_full);
                    String mCurrentHtmlDataPath = dir + File.separator + index;
                    File file = new File(mCurrentHtmlDataPath);
                    if (!file.exists()) {
                        return false;
                    }

                    LogUtils.i("webmodule", "准备preload");
                    if (preloadHtml) {
                        //加载html
                        mHtmlModule.requestWebModuleHtml(context, url, mywtb_name_full, index, mCallBack);
                    }

                    //获得api
                    String api_orgin = getOriginApi(config);
                    String mywtb_query = uri.getEncodedQuery(); //获取url的所有query参数
                    String api = api_orgin;

                    if (!StringUtils.isEmpty(mywtb_query)) {
                        if (StringUtils.contains(api, "?")) {
                            api = api + "&" + mywtb_query;
                        } else {
                            api = api + "?" + mywtb_query;
                        }
                    }

                    mApiModule.setApi(api);//当前api
                    mApiModule.setOriginApi(api_orgin);//原始api
                    mApiModule.setApiCallBack(mApiCallBack);//设置api相关回调

                    mApiModule.setH5(orgin_h5url);//设置H5链接

                    //开始请求数据
                    //html无缓存时使用api缓存
                    boolean useCache = !mHtmlModule.hasCache() ? true : false;
                    if (forceNewApi) {
                        //不检查API缓存，直接进行请求API数据
                        mApiModule.requestWebModuleApi(context, false, mCallBack, justUseCache);
                    } else {
                        //判断nocache 不使用缓存
                        if (config.has("nocache") && config.optInt("nocache") == 1) {
                            useCache = false;
                        }

                        //进行请求API数据
                        mApiModule.requestWebModuleApi(context, useCache, mCallBack, justUseCache);
                    }
                    //使用模板
                    mUseModule = true;

                    //无网络时的特殊处理
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        //当前无网络

                        //取缓存
                        String orgin_cache = null;
                        if (!StringUtils.isNull(mApiModule.mOrginApi) && !StringUtils.isNull(mApiModule.mCurrentApi)) {
                            orgin_cache = PreferenceHelper.getString(mApiModule.mOrginApi + mApiModule.mH5Url.hashCode(), context);
                        }

                        //使用缓存且有api缓存才启动模板，否则直接走原url
                        if (useCache && !TextUtils.isEmpty(orgin_cache)) {
                            mUseModule = true;
                        } else {
                            mUseModule = false;
                        }
                    }

                    //测试环境弹出 预加载是成功
                    if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv() && mUseModule) {
                        // In the test environment, a toast shows the template name whenever the
                        // template is used.
                        ToastUtils.showToast(AppContextHolder.getContext(), "当前页走了模板：" + mywtb_name);
                    }

                    return mUseModule;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void refreshApi(Context context) {
        // Always bypasses the API cache, using the three-argument request form.
        mApiModule.requestWebModuleApi(context, false, mCallBack);
    }

    public void saveHtml(CustomWebView webView) {
        // The page's html innerHTML is wrapped in head tags and passed to showSource on
        // window.local_obj, so it reaches native code only when that JavaScript object exists on
        // the page.
        if (mHtmlModule.getCurrentHtmlDataPath() == null) {
            return;//如果没有在指定的目录读取过文件，说明是网络页面，不保存
        }
        //通过javascript回传页面源码
        webView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    /**
     * 获得使用的api地址  测试的话  进行转换
     *
     * @param config ：config配置文件
     */
    private String getOriginApi(JSONObject config) {
        String api_orgin = null;
        // Test and yf environments prefer testApi and yfApi. When that value fails
        // StringUtils.isNull, the plain api key is used.
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
            api_orgin = config.optString("testApi");
        } else if (ConfigManager.getInstance(AppContextHolder.getContext()).isYfEnv()) {
            api_orgin = config.optString("yfApi");
        }
        //无项目测试配置api地址使用正式的
        if (StringUtils.isNull(api_orgin)) {
            // An empty or missing environment-specific key falls back here, so a production-only
            // config still works in test environments.
            api_orgin = config.optString("api");
        }
        return api_orgin;
    }

    public void setWebView(CustomWebView webView) {
        // Only the API helper keeps this WebView; HTML loads take theirs from the load callback or
        // from the argument to loadHtml.
        mApiModule.setWebView(webView);
    }

    public void setCallBack(WebModuleLoadCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setApiCallBack(WebModuleApiCallback mApiCallBack) {
        this.mApiCallBack = mApiCallBack;
    }

    @Deprecated
    public String getTestToastString() {
        return "";
    }

    public void setWebViewHeader(HashMap webviewHeader) {
        // Used only by later only-file preloads, which read it through getWebViewHeader when they
        // run.
        this.webviewHeader = webviewHeader;
    }

    /**
     * 预加载结束回调
     */
    public interface PreloadCallback {
        /**
         * 否使用模板
         */
        void onCallback(boolean useTemplate);

        /**
         * 是否有模板
         *
         * @param use true：有模板
         */
        void onUseTemplate(boolean use);
    }
}
