/*
 * Runs the framework's one-time start-up for the app. init() guards a single call to startInit.
 * startInit first does the synchronous setup steps (HTTP stack, router, media, toast, analytics,
 * UI utilities, OAID), each wrapped so one failure does not stop the rest. It then hands
 * background work to a TaskManager task in initThread and queues deferred tasks on
 * RunnableController through runWithPolicy. Last, it registers lifecycle watchers, swipe-back
 * device lists, the privacy callback, the GA test forwarder, the APM error filter and the
 * request-sign setup. Fields such as oaid, privacyAccepted, resolvedTraceErrors and abnormalUrls
 * are shared between these steps and the lifecycle and config-center callbacks that fire later.
 */
package com.oblatia.framework.ui.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.util.Utils;
import com.quavolix.pullrefresh.PullRefreshUtils;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.manager.RuleManager;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.common.new_apm.model.TraceErrorModel;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppIds;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.devicedns.DeviceDnsManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.DefaultInterceptor;
import com.oblatia.framework.http.InterceptorRules;
import com.oblatia.framework.http.OaidHelper;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.imageuploader.ImageUploadManager;
import com.oblatia.framework.imageuploader.ImageUploaderConfig;
import com.oblatia.framework.storage.FileStoreProxy;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.statistics.GaEventListener;
import com.oblatia.framework.statistics.StatisticsFilterConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.RunnableController;
import com.oblatia.framework.ui.SwipeBackController;
import com.oblatia.framework.ui.collectinfo.CollectInfoController;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.configlist.ConfigListFacade;
import com.oblatia.framework.ui.http.CommonHeaderInterceptor;
import com.oblatia.framework.ui.http.EncryptHttpInterceptor;
import com.oblatia.framework.ui.http.HostWhitelist;
import com.oblatia.framework.ui.http.HttpErrorInterceptor;
import com.oblatia.framework.ui.http.V2HttpInterceptorManager;
import com.oblatia.framework.ui.http.V2Interceptor;
import com.oblatia.framework.ui.http.sign.HttpSignManager;
import com.oblatia.framework.ui.http.sign.SignMountainInterceptor;
import com.oblatia.framework.ui.http.sign.SignOldHttpInterceptor;
import com.oblatia.framework.ui.launcher.LauncherManager;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.protocol.DilutionGlobalInterceptorManager;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.protocol.RnProtocol;
import com.oblatia.framework.ui.receiver.NetworkStatusReceiver;
import com.oblatia.framework.ui.safe.SafeInterceptorProvider;
import com.oblatia.framework.ui.trace.LoginTraceManager;
import com.oblatia.framework.ui.utils.AbiUtils;
import com.oblatia.framework.ui.utils.GrayColorManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.watch.UIPageWatcher;
import com.oblatia.framework.ui.webview.Abi64WebViewCompat;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.share.controller.ShareInterceptorManager;
import com.oblatia.framework.ui.widgets.expression.ExpressionManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.MmkvStoreManager;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.cache.CacheConfig;
import com.oblatia.sdk.common.http.mountain.ExecutorProvider;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.volley.toolbox.HeaderInterceptor;
import com.oblatia.sdk.common.image.HeicImageLoader;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.framework.ui.avif.AvifInterceptorManager;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;
import com.oblatia.sdk.common.log.LogConfig;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DirectoryUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;
import com.oblatia.app.common.time.OpenTimeUtil;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.app.common.util.AvatarUrlHelper;
import com.oblatia.usopp.annotations.FrameworkApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.cjump.jni.DeviceUtils;

/**
 * Holds the start-up flags and caches. Its fields are read and written from init(), from
 * background tasks, from activity lifecycle callbacks and from config-center callbacks, not only
 * from the thread that calls init().
 */
@Usopp("")
public class FrameworkInit {
    private static final String LOG_TAG = "FrameworkInit";

    /**
     * Set by init() before startInit runs, so a second call to init() returns at once and no setup
     * step is registered twice.
     */
    private boolean initStarted = false;

    /**
     * Makes the APM interceptor load the resolved-error config lazily on its first call; the
     * config-center callback reloads without looking at this flag.
     */
    private boolean traceErrorConfigLoaded = false;
    /**
     * Entries reuse TraceErrorModel as a holder: detail carries the config's category and message
     * carries the message fragment to look for. The list is cleared and refilled by
     * loadTraceErrorConfig.
     */
    private List<TraceErrorModel> resolvedTraceErrors = new ArrayList<>();
    /**
     * 是否已同意隐私
     */
    private boolean privacyAccepted = false;

    // 首次启动时清理webview目录
    private void clearWebViewOnFirstStart() {
        // The runtime-info store keeps FIRST_START; reading it with default true means a fresh
        // install, which has no key, counts as a first start.
        MmkvStore mmkvStore = MmkvStoreManager.getInstance().getStore("APP_RUNTIME_INFO");
        // 是否第一次启动
        boolean isFirstStart = mmkvStore.getBoolean("FIRST_START", true);
        // The flag is written false after this branch whatever the bitness, so the WebView
        // directory is checked for deletion on the first start only, and 64-bit devices just
        // record that the first start happened.
        if (isFirstStart) {
            // 只清理32位
            if ("32".equals(AbiUtils.instance.getBitness())) {
                // Deletion only happens when AbiUtils reports bitness "32"; any other value,
                // including null, skips it.
                DirectoryUtils.deleteDirectory("/data/data/com.velmefen.seeyou/app_webview");
            }
            mmkvStore.putBoolean("FIRST_START", false);
        }
    }

    /**
     * Wraps initSkin so it can be passed to runWithPolicy as a method reference.
     */
    private void initSkinEntry() {
        initSkin();
    }

    /**
     * Rebuilds the resolved-error list from the config-center array at apptech / errors /
     * resolved. Each element's category and message become one TraceErrorModel; optString turns
     * absent keys into empty strings instead of failing.
     */
    private void loadTraceErrorConfig() {
        try {
            // Clearing first makes each reload replace the list rather than append to it; if the
            // config has no array, the list stays empty and the interceptor returns early.
            resolvedTraceErrors.clear();
            JSONArray jsonArray = ConfigCenterSDK.getInstance().getJsonArray(AppContextHolder.getContext(), "apptech", "errors", "resolved");
            if (jsonArray != null) {
                LogUtils.info(LOG_TAG, "获取到TraceError配置：" + jsonArray.toString());
                // Uses getJSONObject, which throws for an element that is not an object. The catch
                // below then ends the loop, leaving the entries read before it in the list.
                for (int i = 0,size = jsonArray.length(); i < size; i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    String category = obj.optString("category");
                    String message = obj.optString("message");
                    TraceErrorModel traceErrorModel = new TraceErrorModel();
                    traceErrorModel.detail = category;
                    traceErrorModel.message = message;
                    resolvedTraceErrors.add(traceErrorModel);
                }
            }

            // Read on every reload: when apptech / wukong_config / disableTimeOpt is true,
            // RuleManager's maximum timeout is set to 5000 ms. When it is false, the timeout is
            // left untouched.
            if (ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(),
                    "apptech", "wukong_config",
                    "disableTimeOpt")) {
                RuleManager.setMaxTimeout(5000L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records only router URIs that contain "/login" into the login trace. onBeforeOpen calls this
     * before its empty check, so a null URI reaches contains and the catch handles it.
     */
    private void traceDilutionUri(String uri) {
        try {
            if (uri.contains("/login")) {
                LoginTraceManager.getInstance().trace("dilution uri:" + uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLogEntry() {
        initLogLevel(AppContextHolder.getContext());
    }

    /**
     * Installs a resume watcher that releases RunnableController's queued work once privacy is
     * accepted. For the main app it does so only while the controller reports busy; otherwise it
     * returns without registering anything.
     */
    private void registerPrivacyCallback() {
        try {
            if (AppPackages.isMainApp() && !RunnableController.getInstance().isBusy()) {
                return;
            }
            PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Device info is collected on every resume, before and independent of the
                    // privacy check.
                    CollectInfoController.getInstance().collectDeviceInfo();
                    // privacyAccepted latches after the first resume that sees acceptance, so
                    // flushAll runs once and later resumes skip the IUI lookup.
                    if (!privacyAccepted) {
                        if (ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                            privacyAccepted = true;
                            // 清空待执行队列
                            RunnableController.getInstance().flushAll();
                        }
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs an APM filter that marks reported errors as ERROR_FIXED when they match a resolved
     * entry from config, and subscribes to config-center results so the list is reloaded when new
     * config arrives. The filter returns false on every path, so it changes the model's errorType
     * and does not drop the report.
     */
    private void initApmTraceErrors() {
        ApmController.getInstance().setTraceErrorInterceptor(new ApmController.OnTraceErrorInterceptor() {
            @Override
            public boolean shouldIntercept(TraceErrorModel traceErrorModel) {
                try {
                    // Loads on the first reported error rather than at start-up, so the config
                    // center has had time to deliver values.
                    if (!traceErrorConfigLoaded) {
                        traceErrorConfigLoaded = true;
                        LogUtils.info(LOG_TAG, "==>OnTraceErrorInterceptor onInterceptor->handleGetApmTraceConfig");
                        loadTraceErrorConfig();
                    }
                    // An empty list means no config was found, so the report passes unchanged.
                    if (resolvedTraceErrors.size() == 0) {
                        return false;
                    }
                    for (TraceErrorModel configTraceError : resolvedTraceErrors) {
                        // Match rule: the config's detail equals the report's category name
                        // ignoring case, and the report's message contains the config's message.
                        // Example: config {category "net", message "timeout"} with a report of
                        // category name "NET" and message "read timeout 30s" gets ERROR_FIXED.
                        if (!StringUtils.isNull(configTraceError.detail) && configTraceError.detail.equalsIgnoreCase(traceErrorModel.category.getName())
                                && !StringUtils.isNull(traceErrorModel.message) && !StringUtils.isNull(configTraceError.message)) {
                            // The empty-string concatenation passes the fragment to contains as a
                            // String. Matching keeps looping after a hit, so several entries may
                            // match the same report; the result is the same either way.
                            if (traceErrorModel.message.contains("" + configTraceError.message)) {
                                LogUtils.debug(LOG_TAG, "命中已解决类型，无需修改类型为888");
                                traceErrorModel.errorType = ErrorType.ERROR_FIXED;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        // Each config-center result calls loadTraceErrorConfig again, so newer config replaces the
        // list and also re-applies the wukong timeout switch.
        ConfigCenterSDK.getInstance().addCallback(new ConfigCenterSDK.onRequestCallBack() {
            @Override
            public void onResult(@Nullable Object o) {
                LogUtils.info(LOG_TAG, "==>ConfigCenterSDK callback->handleGetApmTraceConfig");
                loadTraceErrorConfig();
            }
        });
    }

    /**
     * Wrapper that lets clearExpiredCache be queued through runWithPolicy.
     */
    private void clearExpiredCacheEntry() {
        clearExpiredCache();
    }

    /**
     * Starts device DNS only for the package flavors tested here. startInit also skips queuing
     * this when isYouzijie is true, so that flavor does not reach it through startInit even though
     * it is listed.
     */
    private void initDeviceDns() {
        if (AppPackages.isMainApp() || AppPackages.isYunqi() || AppPackages.isYouzijie() || AppPackages.isSheep() || AppPackages.isDoctor()) {
            DeviceDnsManager.getInstance().init();
        }
    }

    /**
     * Initializes the router with the single config file uiInterpreter.conf and registers a global
     * listener. That listener lets another component intercept routes, logs login routes, and
     * reopens web routes through a fixed web path.
     */
    @Cost
    private void initDilution(final Context context) {
        List<String> confFiles = new ArrayList<>();
        confFiles.add("uiInterpreter.conf");
        QuavolixDilutions.initWithOptions(context, confFiles, true, new QuavolixDilutions.OnInitFinishListener() {
            @Override
            public void onFinish() {
                // These extra paths are added only inside onFinish, after the router reports its
                // init finished, not straight after initWithOptions returns.
                QuavolixDilutions.getInstance().addPath("wukong");
                QuavolixDilutions.getInstance().addPath("meetyouopen");
            }
        });
        QuavolixDilutions.getInstance().addGlobalListener(new DilutionsGlobalListener() {
            @Override
            public boolean onIntercept(RouteResult routeResult) {
                // The interceptor is looked up on every route, so one installed in
                // DilutionGlobalInterceptorManager after start-up still takes effect; with none
                // set, routes pass with false.
                if (DilutionGlobalInterceptorManager.getInstance().getInterceptor() != null) {
                    return DilutionGlobalInterceptorManager.getInstance().getInterceptor().onIntercept(routeResult);
                }
                return false;
            }

            @Override
            public boolean onBeforeOpen(String uri) {
                // Returns true for empty URIs and for any URI containing "//web/", and false for
                // the rest. Web URIs are then handled by onRedirect.
                traceDilutionUri(uri);// 登录流程记录
                if (StringUtils.isEmpty(uri)) {
                    return true;
                }
                if (uri.contains("//web/")) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean onRedirect(String uri) {
                // 网页链接重定向
                if (StringUtils.isEmpty(uri)) {
                    return false;
                }
                try {
                    if (uri.contains("//web/")) {
                        Uri parsedUri = Uri.parse(uri);
                        String params = parsedUri.getQueryParameter("params");
                        if (StringUtils.isNull(params)) {
                            QuavolixDilutions.getInstance().openPath("oblatia:///web");
                        } else {
                            // 指定跳转
                            QuavolixDilutions.getInstance().openPath("oblatia:///web?params=" + params);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns false on every path, including after reopening the web path.
                return false;
            }

            @Override
            public boolean onOpenFinished(RouteResult routeResult) {
                return false;
            }
        });
    }

    /**
     * Sets FileDownloader's foreground check to report true for any context, then initializes
     * DLManager with the application.
     */
    private void initFileDownloader() {
        FileDownloadUtils.setAppOnForegroundListener(new FileDownloadUtils.IAppOnForegroundListener() {
            @Override
            public boolean isAppOnForeground(Context context) {
                return true;
            }
        });
        DLManager.getInstance(AppContextHolder.getContext()).init(AppContextHolder.getApplication());
    }

    /**
     * Sets up the GA filter config: uploadEnabled comes from the DoorData switch GABatch, which
     * defaults to true. When the feeds_mock_uid preference is above 0, all GA is turned off.
     */
    private void initGaStatistics() {
        Context context = AppContextHolder.getContext();
        StatisticsFilterConfig statisticsFilterConfig = new StatisticsFilterConfig();
        statisticsFilterConfig.uploadEnabled = DoorData.getStatus(context, "GABatch", true);
        GaController.getInstance(context).setConfig(statisticsFilterConfig);
        // Ga初始化完成了
        GaConstant.initialized.set(true);
        // 走查模式下拦截所有ga
        if (PreferenceHelper.getInt("feeds_mock_uid", AppContextHolder.getContext(), 0) > 0) {
            LogUtils.debug(LOG_TAG, "命中走查，拦截所有ga");
            statisticsFilterConfig.enabled = false;
            // Turns off both the local config object and whatever the controller now returns from
            // getConfig, so GA is disabled whether or not setConfig kept the same instance.
            GaController.getInstance(AppContextHolder.getContext()).getConfig().enabled = false;
        }
    }

    /**
     * Wrapper run in startInit through initUiUtilsEntry; sets up GrayColorManager.
     */
    private void initUiUtils() {
        GrayColorManager.getInstance().init();
    }

    @Cost
    private void initHttpHostTimed() {
        HostConfig.setHostImpl(new UrlHostImpl());
        HostConfig.initHost(AppContextHolder.getContext());
        HostWhitelist.initHostWhitelist();
    }

    private void initDeviceDnsEntry() {
        initDeviceDns();
    }

    private void initHttpHost() {
        HostConfig.setHostImpl(new UrlHostImpl());
        HostConfig.initHost(AppContextHolder.getContext());
        HostWhitelist.initHostWhitelist();
    }

    /**
     * Builds the HTTP stack in order: interceptor rules, the interceptor chains and HttpHelper,
     * host config, then the request maker for HttpManager. Each step is followed by a launch-phase
     * mark. The last two marks have no work between them.
     */
    @Cost
    private void initHttp() {
        // Response code 101 and URLs matching "/v2/address" are registered as ignored in
        // InterceptorRules before any interceptor is added.
        InterceptorRules.addIgnoredCode(101);
        InterceptorRules.getIgnoredUrls().add("/v2/address");
        // 初始化Http默认拦截器
        initHttpInterceptors(AppContextHolder.getContext(), false);
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors");
        initHttpHostTimed();
        logLaunchPoint("FrameworkInit--initHttp-initHost");
        // Passing false makes initMountain allow all hosts, because it inverts its argument.
        initMountain(false);
        logLaunchPoint("FrameworkInit--initHttp-initMountain");
        logLaunchPoint("FrameworkInit--initHttp-PhotoController.init");
    }

    private void initDilutionEntry() {
        initDilution(AppContextHolder.getContext());
    }

    /**
     * HttpHelper gets the inverse of debugHttps plus the "utf-8" charset; every caller here passes
     * false, so the second argument is true.
     */
    @Cost
    private void initHttpHelper(boolean debugHttps) {
        HttpHelper.init(AppContextHolder.getContext(), !debugHttps, "utf-8");
    }

    /**
     * Sets up the HTTP layer in a fixed order. Cache setup is submitted as a task. The safe
     * interceptor is added to HttpHelper before HttpHelper.init. V2 encryption is set before the
     * HttpHelper chain is built. Then come the Mountain executors and interceptors, host config,
     * and the maker. initHttp later sets the maker again through initMountain.
     */
    @Cost
    private void initHttpInterceptors(Context context, boolean debugHttps) {
        // 初始化缓存策略
        initHttpCacheOpt(context);
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initOkHttpCache");
        initHttpSafeFactory();
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initOKHttpInterceptor");
        initHttpHelper(debugHttps);
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initHttpHelper");
        // 初始化V2加密
        initV2Encrypt(context);
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initV2EncryptInterept");
        // 添加Http默认拦截器
        initHttpInterceptorChain();
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initOnlyHttpInterceptor");
        initRequesterInterceptors();
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initRequesterInterceptor");
        initMountainInterceptors();
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initMountainInterceptor");


        initHttpHost();
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-initHostConfig");

        HttpManager.setMaker(new MountainMakerImpl());
        logLaunchPoint("FrameworkInit-initHttp-initHttpInterceptors-Mountain.setMaker");
    }

    /**
     * Only the main app enables request signing. It initializes once with false right away, then
     * on each config-center result re-initializes with true and refreshes the OAID switch. When
     * apptech / NetworkStatusOpt / openOpt is true, it turns off the network status check that
     * startInit turned on.
     */
    private void initHttpSignSdk() {
        if (AppPackages.isMainApp()) {
            LogUtils.info(LOG_TAG, "==>initHttpSignSDK");
            HttpSignManager.getInstance().setEnabled(true);
            HttpSignManager.getInstance().init(false);
            ConfigCenterSDK.getInstance().addCallback(new ConfigCenterSDK.onRequestCallBack() {
                @Override
                public void onResult(@Nullable Object o) {
                    LogUtils.info(LOG_TAG, "==>ConfigCenterSDK callback->initHttpSignSDK");
                    HttpSignManager.getInstance().init(true);
                    OaidHelper.getInstance().refreshOaidEnabled();

                    if (ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(),
                            "apptech",
                            "NetworkStatusOpt",
                            "openOpt")) {
                        NetworkUtils.setNetworkStatusCheck(false);
                    }
                }
            });

        }
    }

    /**
     * Adds an image-load failure callback that reports failures to APM as HTTPS errors, but only
     * for URLs that contain a fragment from the config-center list quavolix_app_setting /
     * abnormal_request_reporting / urls. It then sets up the AVIF interceptor inside the same try.
     */
    private void initImageLoader() {
        try {
            ImageLoader2.getInstance().addCallBack(new AbstractImageLoader.onCallBack() {
                @Override
                public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... params) {

                }

                @Override
                public void onFail(String failUrl, Object... params) {
                    try {
                        // The URL list is read on the first failure only; nothing in this class
                        // resets abnormalUrlsLoaded, so later config changes do not reach this
                        // callback during the process.
                        if (!abnormalUrlsLoaded) {
                            abnormalUrlsLoaded = true;
                            JSONObject jsonObject = ConfigCenterSDK.getInstance().getJsonObject(AppContextHolder.getContext(), "quavolix_app_setting", "abnormal_request_reporting");
                            if (jsonObject != null) {
                                JSONArray jsonArray = jsonObject.optJSONArray("urls");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    int length = jsonArray.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject obj = jsonArray.optJSONObject(i);
                                        String url = obj.optString("url");
                                        // Skips empty entries and duplicates, so each fragment is
                                        // held once. optJSONObject returns null for a non-object
                                        // element, and the catch then ends loading.
                                        if (!StringUtils.isNull(url) && !abnormalUrls.contains(url)) {
                                            abnormalUrls.add(url);
                                        }
                                    }
                                }
                            }
                        }
                        // With no fragments configured, no failure is reported.
                        if (abnormalUrls.size() == 0) {
                            return;
                        }
                        boolean isContains = false;
                        // The first fragment found anywhere in the failed URL is enough; for
                        // fragment "/upload/" a failure at any URL containing "/upload/" is
                        // reported.
                        for (String urlContains : abnormalUrls) {
                            if (failUrl.contains(urlContains)) {
                                isContains = true;
                                break;
                            }
                        }
                        if (!isContains) {
                            LogUtils.debug(LOG_TAG, "没命中，不统计请求错误");
                            return;
                        }

                        Uri uri = Uri.parse(failUrl);
                        // The APM message is the URL's host followed directly by its path, with
                        // the query dropped, so different queries on one path group under one
                        // message.
                        String message = uri.getHost() + uri.getPath();
                        // The error body is taken from the first extra parameter. If none is
                        // passed, or it is not a String, the exception is caught and nothing is
                        // reported.
                        String errbody = (String) params[0];
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", failUrl);
                        // The code is fixed at 0, and reason and errbody both carry the same body
                        // text.
                        jsonObject.put("code", 0);
                        jsonObject.put("reason", errbody);
                        jsonObject.put("errbody", errbody);

                        TraceErrorModel traceErrorModel = new TraceErrorModel();
                        // The error is named after the simple class name of the page the page
                        // tracker reports as current.
                        traceErrorModel.name = PageWatcher.getInstance().getPageTracker().getCurrentPage().getClass().getSimpleName();
                        traceErrorModel.errorType = ErrorType.ERROR_HTTPS;
                        traceErrorModel.category = ModuleName.API_COMMON;
                        traceErrorModel.message = message;
                        traceErrorModel.detail = jsonObject.toString();
                        ApmController.getInstance().onTraceError(traceErrorModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onProgress(int done, int total) {

                }

                @Override
                public void onExtend(Object... params) {

                }
            });
            // AVIF setup sits in the same try as the callback registration, so a failure there is
            // only logged.
            AvifInterceptorManager.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToastEntry() {
        initToast();
    }

    /**
     * Builds the upload HTTP config from DoorProtocolHelper's protocol with the common parameters
     * applied, then initializes ImageUploadManager with it.
     */
    private void initImageUploader() {
        try {
            CommonHttpProtocol protocol = CommonProtocolHelper.applyCommonParams(AppContextHolder.getContext(), new DoorProtocolHelper(AppContextHolder.getContext()).getProtocol());
            ImageUploaderConfig config = ImageUploaderConfig.builder()
                    .setHttpConfig(protocol)
                    .build();
            ImageUploadManager.getInstance().initialize(AppContextHolder.getContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBiAgentEntry() {
        initBiAgent();
    }

    /**
     * Picks logger flags by environment. PRE_PRODUCT and TEST both pass (not real x86, true);
     * every other environment passes (false, false). Example: TEST on a real x86 device gives
     * (false, true).
     */
    private void initLogLevel(Context context) {
        ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
        boolean isX86Arch = DeviceUtils.isRealX86Arch();
        if (environment == ConfigManager.Environment.PRE_PRODUCT) {
            LogConfig.initLogger(context, !isX86Arch, true);
        } else if (environment == ConfigManager.Environment.TEST) {
            LogConfig.initLogger(context, !isX86Arch, true);
        } else {
            LogConfig.initLogger(context, false, false);
        }

    }

    private void initMediaPlayer() {
        try {
            // isTestHost is true when either debug mode or test mode is on; it is passed to the
            // player engine init.
            boolean isTestHost = ConfigManager.isDebugMode(AppContextHolder.getContext())
                    || ConfigManager.getInstance(AppContextHolder.getContext()).isTestMode();
            QuavolixPlayerEngine.Instance().init(AppContextHolder.getApplication(), isTestHost);
            if (isTestHost) {
                com.danikula.videocache.j.d(true);
            } else {
                com.danikula.videocache.j.d(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMedia() {
        initMediaPlayer();
    }

    private void initUiUtilsEntry() {
        initUiUtils();
    }

    @Cost
    private void initMountain(boolean allow) {
        // The argument is inverted: initMountain(false), as initHttp calls it, allows all hosts.
        HttpManager.setAllowAllHosts(!allow);
        // Installs a fresh MountainMakerImpl after the one set at the end of initHttpInterceptors.
        HttpManager.setMaker(new MountainMakerImpl());
    }

    @Cost
    private void initMountainInterceptors() {
        // 添加通用的请求拦截器
        HttpManager.addInterceptor(new HeaderInterceptor());
        // The same SafeInterceptorProvider interceptor is also added to HttpHelper in
        // initHttpSafeFactory, so both HTTP paths use it.
        HttpManager.addInterceptor(SafeInterceptorProvider.getInstance().getInterceptor());
    }

    private void initOaidEntry() {
        fetchOaid();
    }

    /**
     * Called on every activity resume. networkReceiverRegistered limits it to one registration of
     * a NetworkStatusReceiver for connectivity-change broadcasts, at the highest filter priority.
     */
    private void registerNetworkReceiver() {
        try {
            if (networkReceiverRegistered) {
                return;
            }
            // The flag is set before registerReceiver, so if registration throws it is not retried
            // on later resumes.
            networkReceiverRegistered = true;
            LogUtils.info(LOG_TAG, "==>initNetworkStatusReceiver NetworkStatusReceiver");
            NetworkStatusReceiver networkStatusReceiver = new NetworkStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.setPriority(Integer.MAX_VALUE);
            AppContextHolder.getContext().registerReceiver(networkStatusReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by registerNetworkReceiver; no code here unregisters the receiver or clears the
     * flag.
     */
    private boolean networkReceiverRegistered = false;

    /**
     * On API 26 and 27 the swipe-back global switch is turned on. Then fixed device model strings
     * are added to the allowed and blocked lists; these additions happen on every API level.
     */
    private void configDeviceWhitelist() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            SwipeBackController.getInstance().setGlobalSwitch(true);
        }
        SwipeBackController.getInstance().addAllowedPage("vivo X9");
        SwipeBackController.getInstance().addAllowedPage("oppo r9s");
        SwipeBackController.getInstance().addAllowedPage("PHZ110");
        SwipeBackController.getInstance().addBlockedPage("23127PN0CC");
        SwipeBackController.getInstance().addBlockedPage("23013RK75C");
        SwipeBackController.getInstance().addBlockedPage("Redmi K60");
        SwipeBackController.getInstance().addBlockedPage("2410DPN6CC");
    }

    /**
     * Catches Exception so one failing step in startInit does not skip the ones after it; Errors
     * still propagate.
     */
    private void runSafely(Runnable task) {
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initHttpSafeFactory() {
        HttpHelper.addInterceptor(SafeInterceptorProvider.getInstance().getInterceptor());
    }

    /**
     * Cached OAID shared by fetchOaid, its callbacks, the stat-info interceptor and the resume
     * watcher. A non-empty value is also stored in preferences under "oaid" and in
     * FrameworkDocker.
     */
    private String oaid;
    /**
     * Set when the stat-info interceptor starts a request and cleared only when a non-empty OAID
     * comes back, which stops repeated requests while one is pending.
     */
    private boolean oaidRequesting;

    /**
     * Prefers an OAID already stored in preferences and returns at once when one is found.
     * Otherwise it asks UMConfigure after privacy is accepted, and registers a stat-info
     * interceptor that asks again once privacy is accepted and the OAID is still missing. Each
     * call that passes the stored-value check adds another interceptor to ChannelUtil.
     */
    private void fetchOaid() {
        try {
            oaid = PreferenceHelper.getString("oaid", AppContextHolder.getContext());
            if (!StringUtils.isNull(oaid)) {
                FrameworkDocker.getInstance().setOaid(oaid);
                return;
            }
            try {
                // No OAID request is made before privacy is accepted; before that, only the
                // interceptor below can start one later.
                if (ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                    UMConfigure.getOaid(AppContextHolder.getContext(), new OnGetOaidListener() {
                        @Override
                        public void onGetOaid(String oaidStr) {
                            try {
                                LogUtils.info(LOG_TAG, "Mob umeng oaid:" + oaidStr);
                                if (!StringUtils.isNull(oaidStr)) {
                                    oaid = oaidStr;
                                    FrameworkDocker.getInstance().setOaid(oaid);
                                    PreferenceHelper.putString("oaid", oaid, AppContextHolder.getContext());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the privacy lookup itself throws, the OAID is requested anyway with the same
                // success handling.
                UMConfigure.getOaid(AppContextHolder.getContext(), new OnGetOaidListener() {
                    @Override
                    public void onGetOaid(String oaidStr) {
                        try {
                            LogUtils.info(LOG_TAG, "Mob umeng oaid:" + oaidStr);
                            if (!StringUtils.isNull(oaidStr)) {
                                oaid = oaidStr;
                                FrameworkDocker.getInstance().setOaid(oaid);
                                PreferenceHelper.putString("oaid", oaid, AppContextHolder.getContext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // 统计信息中缺少oaid时，同意隐私后再次获取
            ChannelUtil.addInterceptor(new ChannelUtil.IStatInfoInterceptor() {
                @Override
                public JSONObject intercept(JSONObject jsonObject) {
                    try {
                        // Starts at most one request at a time, and only while the OAID is still
                        // empty and privacy is accepted. The request is posted to the main looper
                        // because intercept may run on any thread.
                        if (!oaidRequesting && StringUtils.isNull(oaid) && ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                            oaidRequesting = true;
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    UMConfigure.getOaid(AppContextHolder.getContext(), new OnGetOaidListener() {
                                        @Override
                                        public void onGetOaid(String oaidStr) {
                                            try {
                                                LogUtils.info(LOG_TAG, "Mob umeng oaid:" + oaidStr);
                                                if (!StringUtils.isNull(oaidStr)) {
                                                    oaid = oaidStr;
                                                    FrameworkDocker.getInstance().setOaid(oaid);
                                                    PreferenceHelper.putString("oaid", oaid, AppContextHolder.getContext());
                                                    oaidRequesting = false;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns the stat JSON unchanged; an OAID obtained here only affects stats
                    // built after the callback stores it.
                    return jsonObject;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化缓存策略
     */
    private void initHttpCacheOpt(final Context context) {
        // Runs on the TaskManager "opt" task so config parsing stays off the calling thread.
        // Defaults are set first: the cache is initialized, one default host is added, and
        // cache-all is off. The http_cache_opt config then adds hosts.
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                try {
                    CacheConfig.init(context);// 初始化http缓存
                    CacheConfig.addHost("live.shop.example");// 添加默认的必缓存域名
                    CacheConfig.setCacheAll(false);// 初始化必缓存策略为否
                    JSONObject jsonObject = ConfigHelper.reader.getConfigObject(context, "http_cache_opt");
                    if (jsonObject != null) {
                        LogUtils.info(LOG_TAG, "http_cache_opt，内容为：" + jsonObject.toString());
                        // The config layout is nested: the top object holds "list", and that
                        // object holds a "list" array plus http_cache_all. Example:
                        // {"list":{"list":["h1",{"k":"h2"}],"http_cache_all":1}} adds h1 and h2
                        // and turns cache-all on.
                        jsonObject = jsonObject.optJSONObject("list");
                        if (jsonObject == null) {
                            // With no inner object, set-up stops here and cache-all stays false.
                            return;
                        }
                        JSONArray array = jsonObject.optJSONArray("list");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                Object object = array.get(i);
                                if (object instanceof JSONObject) {
                                    JSONObject json = (JSONObject) object;
                                    Iterator<String> iterator = json.keys();
                                    // For object entries every value is added as a host and the
                                    // key is ignored.
                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        String value = json.optString(key);
                                        CacheConfig.addHost(value);
                                    }

                                } else if (object instanceof String) {
                                    CacheConfig.addHost((String) object);
                                }

                            }
                        }
                        // optInt gives 0 when http_cache_all is absent, so only an explicit 1
                        // turns on caching for all requests.
                        if (jsonObject.optInt("http_cache_all") == 1) {//http所有请求必须缓存
                            CacheConfig.setCacheAll(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化Http拦截器，并添加默认的拦截器
     */
    @Cost
    private void initHttpInterceptorChain() {
        // Registers HttpHelper interceptors in this order: DefaultInterceptor, V2Interceptor,
        // SignOldHttpInterceptor. It also sets the factory that turns each request into an
        // InterceptRequest.
        HttpHelper.addHttpInterceptor(new DefaultInterceptor(AppContextHolder.getContext()));
        if (AppPackages.isMainApp()) {
            HttpHelper.addHttpInterceptor(new V2Interceptor(AppContextHolder.getContext()));
        } else {
            // For apps other than the main app, the V2 result is passed on to
            // V2HttpInterceptorManager, which initV2Encrypt has given an EncryptHttpInterceptor.
            HttpHelper.addHttpInterceptor(new V2Interceptor(AppContextHolder.getContext()) {
                @Override
                public HttpInterceptor.InterceptRequest processRequest(HttpInterceptor.InterceptRequest interceptRequest) {
                    interceptRequest = super.processRequest(interceptRequest);
                    return V2HttpInterceptorManager.getInstance().processResponse(interceptRequest);
                }
            });
        }

        HttpHelper.addHttpInterceptor(new SignOldHttpInterceptor());

        // Builds the object the interceptors work on from url, type, protocol and params. Headers
        // come from generateHeaders for a CommonHttpProtocol and from generate() for other
        // protocols. With a null protocol the headers stay as the constructor set them.
        HttpHelper.setCreateInterceptorDataListener(new HttpHelper.CreateInterceptorDataListener() {
            @Override
            public HttpInterceptor.InterceptRequest createInterceptorData(String url, int type,
                                                                          HttpBizProtocol protocol, HttpParams requestParams) {
                HttpInterceptor.InterceptRequest interceptRequest = new HttpInterceptor.InterceptRequest(null, 0, null, null);
                interceptRequest.url = url;
                interceptRequest.type = type;
                interceptRequest.protocol = protocol;
                interceptRequest.requestType = requestParams;
                if (protocol != null) {
                    if (protocol instanceof CommonHttpProtocol) {
                        interceptRequest.headers = ((CommonHttpProtocol) protocol).generateHeaders();
                    } else {
                        interceptRequest.headers = protocol.generate();
                    }
                }
                return interceptRequest;
            }
        });

    }

    /**
     * Called on every resume. The album initializes once, the first time it is not yet inited and
     * privacy is accepted; before acceptance later resumes try again.
     */
    private void initPhotoAlbum() {
        try {
            if (!PhotoController.getInstance(null).isInited()) {
                if (ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                    LogUtils.info(LOG_TAG, "初始化相册");
                    PhotoController.getInstance(null).init(AppContextHolder.getContext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pull-to-refresh views inflate through the skin ViewFactory's inflater for their context, so
     * they follow the skin in use.
     */
    private void initPullRefresh() {
        PullRefreshUtils.setViewFactoryListener(new PullRefreshUtils.ViewFactoryListener() {
            @Override
            public LayoutInflater getLayoutInflater(Context context) {
                return ViewFactory.from(context).getLayoutInflater();
            }
        });
    }

    private void initSkin() {
        // 皮肤初始化
        ProtocolInterpreter.getDefault().create(RnProtocol.class).skinInit();
    }

    /**
     * Adds Mountain request executors in this order: CommonHeaderInterceptor, then
     * SignMountainInterceptor, then HttpErrorInterceptor. For apps other than the main app, the
     * header step's result is also passed through V2HttpInterceptorManager.prepareExecute.
     */
    @Cost
    private void initRequesterInterceptors() {
        if (AppPackages.isMainApp()) {
            ExecutorProvider.getInstance().addExecutor(new CommonHeaderInterceptor());
        } else {
            ExecutorProvider.getInstance().addExecutor(new CommonHeaderInterceptor() {
                @Override
                public RequestBuilder beforeExecute(RequestBuilder mountainRequestBuilder) {
                    mountainRequestBuilder = super.beforeExecute(mountainRequestBuilder);
                    return V2HttpInterceptorManager.getInstance().prepareExecute(mountainRequestBuilder);
                }
            });
        }
        ExecutorProvider.getInstance().addExecutor(new SignMountainInterceptor());//Mountain 统一加签名
        ExecutorProvider.getInstance().addExecutor(new HttpErrorInterceptor());
    }

    /**
     * The launch sequence. The synchronous steps run in order, each inside runSafely and followed
     * by a launch mark. initThread then submits the background task, and the runWithPolicy calls
     * queue work on RunnableController. The registrations after that are not wrapped in runSafely,
     * though most have their own try.
     */
    private void startInit(Context context) {
        WebViewController.isFirstTimeUseX5 = true;
        // Turned on at every start; the config-center callback in initHttpSignSdk can turn it off
        // again later.
        NetworkUtils.setNetworkStatusCheck(true);

        ProtocolInterpreter.getDefault().isUseReflect(false);
        logLaunchPoint("FrameworkInit-isUseReflect");
        runSafely(this::initHttpEntry);
        logLaunchPoint("FrameworkInit-initHttp");
        runSafely(() -> FileStoreProxy.init(context));
        logLaunchPoint("FrameworkInit-FileStoreProxy.init");
        runSafely(() -> CacheManager.setAppContext(context));
        logLaunchPoint("FrameworkInit-QuavolixCacheLoader.init");
        // Calling getInstance only makes ProtocolUIManager create itself now, during start-up.
        runSafely(() -> ProtocolUIManager.getInstance());
        logLaunchPoint("FrameworkInit-ProtocolUIManager.init");
        runSafely(this::initDilutionEntry);
        logLaunchPoint("FrameworkInit-initDilution");
        runSafely(this::initMedia);
        logLaunchPoint("FrameworkInit-initMedia");
        runSafely(this::initToastEntry);
        logLaunchPoint("FrameworkInit-initToast");
        runSafely(this::initBiAgentEntry);
        logLaunchPoint("FrameworkInit-initWukong");
        runSafely(this::initUiUtilsEntry);
        logLaunchPoint("FrameworkInit-initGrayPattern");
        runSafely(this::initOaidEntry);
        logLaunchPoint("FrameworkInit-initOaid");
        runSafely(() -> OpenTimeUtil.record());
        logLaunchPoint("FrameworkInit-AppActiveTimeRecorder.record");
        // 异步线程
        initThread();

        // Every queued task passes false for ioThread. The three flags are forwarded unchanged to
        // RunnableController.enqueue, which applies them.
        runWithPolicy(false, false, false, () -> ConfigListFacade.instance.init());
        runWithPolicy(false, true, true, this::initFirstStart);
        runWithPolicy(false, true, true, this::initImageFormatsEntry);
        runWithPolicy(false, true, true, this::initSkinEntry);
        runWithPolicy(false, true, true, this::initLogEntry);
        runWithPolicy(false, true, true, this::clearExpiredCacheEntry);
        runWithPolicy(false, true, true, () -> ExpressionManager.getInstance().init(AppContextHolder.getContext()));
        runWithPolicy(false, false, true, () -> CollectInfoController.getInstance().collectDeviceInfo());
        runWithPolicy(false, false, false, () -> CollectInfoController.getInstance().collectAppInstallTime());

        // The Youzijie flavor does not queue device DNS here, even though initDeviceDns lists it.
        if (!AppPackages.isYouzijie()) {
            runWithPolicy(false, false, true, this::initDeviceDnsEntry);
        }
        configDeviceWhitelist();
        // Must follow the queuing above: the privacy callback flushes RunnableController's pending
        // tasks once acceptance is seen.
        registerPrivacyCallback();

        registerWatchers();
        // Does nothing outside test mode.
        initGaTest();
        logLaunchPoint("FrameworkInit-opt");
        initPullRefresh();
        initApmTraceErrors();
        initHttpSignSdk();
    }

    @Cost
    private void initFileStore() {
        PreferenceHelper.init(AppContextHolder.getContext());
    }

    /**
     * Sets which file extensions go to the HEIC loader. It always adds .nef and .arw, then applies
     * the fresco_nosupport_format config, which uses the same nested list layout as
     * http_cache_opt.
     */
    private void initImageFormats() {
        try {
            HeicImageLoader.getInstance().addExtension(".nef");
            HeicImageLoader.getInstance().addExtension(".arw");
            JSONObject jsonObject = ConfigHelper.reader.getConfigObject(AppContextHolder.getContext(), "fresco_nosupport_format");
            if (jsonObject != null) {
                LogUtils.info(LOG_TAG, "fresco_support_format，内容为：" + jsonObject.toString());
                jsonObject = jsonObject.optJSONObject("list");
                if (jsonObject == null) {
                    return;
                }
                JSONArray array = jsonObject.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        Object object = array.get(i);
                        if (object instanceof JSONObject) {
                            JSONObject json = (JSONObject) object;
                            Iterator<String> iterator = json.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = json.optString(key);
                                // Inside object entries, a key containing "remove" removes its
                                // value and any other key adds it. Example:
                                // {"remove1":".nef","a":".x"} removes .nef and adds .x. Empty
                                // values are skipped.
                                if (key != null && key.contains("remove")) {
                                    if (!StringUtils.isNull(value)) {
                                        HeicImageLoader.getInstance().removeExtension(value);
                                    }
                                } else {
                                    if (!StringUtils.isNull(value)) {
                                        HeicImageLoader.getInstance().addExtension(value);
                                    }
                                }
                            }
                        } else if (object instanceof String) {
                            // Plain string entries are added as extensions.
                            String url = (String) object;
                            if (!StringUtils.isNull(url)) {
                                HeicImageLoader.getInstance().addExtension(url);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created once on the first test-mode call and reused; GA test uploads run on this thread's
     * looper.
     */
    private HandlerThread gaTestThread;
    private Handler gaTestHandler;

    /**
     * Test mode only. Each GA event goes to the default listener behavior first, then to a
     * background thread that wraps it with app, user, channel and page-trail data. The result is
     * posted to the burying_point_log path of a fixed test service, tagged with the event index.
     */
    private void initGaTest() {
        try {
            if (!ConfigManager.getInstance(AppContextHolder.getContext()).isTestMode()) {
                return;
            }
            if (gaTestThread == null) {
                gaTestThread = new HandlerThread("ga-test-thread");
                gaTestThread.start();
                gaTestHandler = new Handler(gaTestThread.getLooper());
            }
            GaController.getInstance(AppContextHolder.getContext()).setListener(new GaEventListener() {
                @Override
                public void onEvent(final String client, final String index, final Map<String, String> param, final String content) {
                    super.onEvent(client, index, param, content);
                    gaTestHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The event content must be JSON text; if parsing fails the
                                // exception is caught and that event is not uploaded.
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
                                com.alibaba.fastjson.JSONObject uploadJsonObject = new com.alibaba.fastjson.JSONObject();
                                uploadJsonObject.put("path", client);
                                uploadJsonObject.put("content", jsonObject);
                                uploadJsonObject.put("client_version", PackageUtil.getVersionName(AppContextHolder.getContext()));
                                uploadJsonObject.put("client_platform", 3);
                                uploadJsonObject.put("client_id", AppIds.getAppId());
                                uploadJsonObject.put("uid", FrameworkDocker.getInstance().getUserId());
                                uploadJsonObject.put("source", ChannelUtil.getChannel(AppContextHolder.getContext()));
                                uploadJsonObject.put("maintab", PageWatcher.getInstance().getPageTracker().getMainTab());
                                uploadJsonObject.put("history", GaTaskUtil.getRecentPageTrail());
                                HttpManager.newService("http://203.0.113.10:6666", null).newRequest()
                                        .tag(index)
                                        .path("burying_point_log")
                                        .body(uploadJsonObject.toString())
                                        .post().enqueue();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToast() {
        // Toasts are suppressed while the time tracker reports the app in the background. If the
        // tracker throws, the condition still returns true and the toast shows.
        ToastUtils.setShowCondition(new ToastUtils.onShowToastConditionListener() {
            @Override
            public boolean isConditionMet() {
                try {
                    if (PageWatcher.getInstance().getTimeTracker().isInBackground()) {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    private void initV2Encrypt(Context context) {
        // Only apps other than the main app get the encrypting interceptor; it is used by the V2
        // wrappers in initHttpInterceptorChain and initRequesterInterceptors.
        if (!AppPackages.isMainApp()) {
            V2HttpInterceptorManager.getInstance().setIntercept(new EncryptHttpInterceptor());
        }
    }

    /**
     * 有网时清除当天1点1分1秒之前的缓存
     */
    private void clearExpiredCache() {
        // Runs only when the network is available. The cutoff is today at 01:01:01 in the default
        // time zone; milliseconds are not reset, so a run at 15:30:20.456 clears cache older than
        // 01:01:01.456 today. A run before 01:01:01 gets a cutoff later the same day.
        try {
            if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                Calendar mCalendar = (Calendar) Calendar.getInstance().clone();
                mCalendar.set(Calendar.HOUR_OF_DAY, 1);
                mCalendar.set(Calendar.MINUTE, 1);
                mCalendar.set(Calendar.SECOND, 1);
                Utils.clearCacheBeforeTime(mCalendar.getTimeInMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds UIPageWatcher and a lifecycle callback. On resume it re-runs OAID fetch when one is
     * already cached, initializes the photo album and registers the network receiver. When the
     * share flag is set, it clears the flag and shows a success toast. On destroy it detaches the
     * activity from PhotoController.
     */
    private void registerWatchers() {
        PageWatcher.getInstance().addWatcher(new UIPageWatcher());
        PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Runs only when the field already holds an OAID; fetchOaid then returns early if
                // the value is also in preferences.
                if (!StringUtils.isNull(oaid)) {
                    fetchOaid();
                }
                initPhotoAlbum();
                registerNetworkReceiver();
                // 分享判定
                if (ShareInterceptorManager.getInstance().isEnabled()) {
                    // Clearing the flag before the toast makes the share-success message appear on
                    // one resume only.
                    ShareInterceptorManager.getInstance().setEnabled(false);
                    ToastUtils.showToast(AppContextHolder.getContext(), "分享成功");
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Unregisters and releases the activity from PhotoController on each destroy.
                PhotoController.getInstance().unregisterActivity(activity);
                PhotoController.getInstance().releaseActivity(activity);
            }
        });
    }

    private void initBiAgent() {
        // A fixed device model string is registered with ViewScreenUtil before the BI agent
        // initializes, followed by four white-listed event names.
        ViewScreenUtil.addSpecialDevices("itel A666LN");
        QuavolixBiAgent.init();
        //添加bi白名单事件
        QuavolixBiAgent.addWhiteEventName("ttq_forum_list");
        QuavolixBiAgent.addWhiteEventName("msg_system_list");
        QuavolixBiAgent.addWhiteEventName("msg_list");
        QuavolixBiAgent.addWhiteEventName("mine_collect");
    }


    private void initHttpEntry() {
        initHttp();
    }

    private void initFirstStart() {
        clearWebViewOnFirstStart();
    }

    /**
     * Forwards the three flags and the task unchanged; RunnableController decides when and where
     * it runs.
     */
    private void runWithPolicy(boolean ioThread, boolean delayed, boolean idle, Runnable task) {
        RunnableController.getInstance().enqueue(ioThread, delayed, idle, task);
    }

    private void initImageFormatsEntry() {
        initImageFormats();
    }

    /**
     * Marks a launch phase; failures are swallowed so marking cannot break start-up.
     */
    private void logLaunchPoint(String section) {
        try {
            LauncherManager.Companion.markPhase(section);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the text after the last dot. Example: "java.lang.String" gives "String". Text with no
     * dot comes back unchanged, and "a.b." gives "b" because split drops trailing empty parts.
     */
    public String getSimpleName(String name) {
        String[] args = name.split("\\.");
        if (args.length > 0) {
            name = args[args.length - 1];
        }
        return name;
    }

    @FrameworkApplication
    public void init() {
        // Repeated calls return here, so startInit and every registration it makes happen once per
        // instance.
        if (initStarted) {
            return;
        }
        initStarted = true;
        startInit(AppContextHolder.getContext());
    }

    /**
     * Submits one TaskManager "opt" task that runs its steps in order inside a single try. A throw
     * in any step skips the ones after it, for example a failing initImageUploader skips GA
     * set-up.
     */
    public void initThread() {
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                try {
                    // 初始化图片加载失败回调
                    initImageLoader();
                    AvatarUrlHelper.getInstance().update(false);
                    // 初始化下载器
                    initFileDownloader();
                    // 初始化文件存储工具
                    initFileStore();
                    initImageUploader();
                    initPlaceholder();
                    // 初始化ga策略
                    initGaStatistics();
                    Abi64WebViewCompat.obliterate(AppContextHolder.getContext());
                    //  初始化TraceError开关
                    ApmController.getInstance().setTraceErrorEnabled(!ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disableTraceError"));
                    //  初始化头像监听开关
                    AvatarUrlHelper.setListenEnabled(!ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "disableAvatarOpt"));
                    //  初始化高德开关
                    if (ConfigHelper.reader.hasConfig(AppContextHolder.getContext(), "openGaodeLocationOpt")) {
                        ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes one warning line with type as the tag. The line is the hash code, the proxy's simple
     * class name, four spaces, the caller's simple class name, "." and the method name, then the
     * simple names of the comma-separated types taken from methodDesc before its first ";".
     * Example: hashCode "h", proxy "a.P", caller "b.C", method "run" and desc
     * "java.lang.String,int;V" give "hP    C.run(String,int)".
     */
    public void log(String type, String hashCode, String selecter, String callerClass, String proxyClass, String methodName, String methodDesc) {
        String[] split = proxyClass.split("\\.");
        if (split.length > 0) {
            proxyClass = split[split.length - 1];
        }
        split = callerClass.split("\\.");
        if (split.length > 0) {
            callerClass = split[split.length - 1];
        }

        StringBuilder descs = new StringBuilder();
        split = methodDesc.split(";");
        // Only the part before the first ";" is used; an empty description gives "()".
        String desc = split[0];
        String[] descArgs = desc.split(",");
        for (int i = 0; i < descArgs.length; i++) {
            descs.append(getSimpleName(descArgs[i]));
            if (i + 1 < descArgs.length) {
                descs.append(",");
            }
        }
        Log.w(type, hashCode + proxyClass + "    " + callerClass + "." + methodName + "(" + descs.toString() + ")");
    }

    @Cost
    private void initReserved(final Context context, boolean allowed) {
    }

    /**
     * Filled lazily by the image-failure callback with URL fragments from config; the flag makes
     * that load happen once.
     */
    private boolean abnormalUrlsLoaded = false;
    private List<String> abnormalUrls = new ArrayList<>();

    private void initPlaceholder() {
    }
}
