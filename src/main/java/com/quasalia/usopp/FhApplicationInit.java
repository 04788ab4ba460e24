/*
 * Sets up app-wide SDKs and framework singletons at startup through two entry points. init runs
 * the main chain in a fixed order: contexts on shared singletons, the stat interceptor and version
 * stat id, lifecycle tracking, UI, React Native debugging, logging, customer service, cache
 * cleanup with service start, and the HTTP client context. initThread separately runs device DNS
 * setup, the server start time request and crash reporting. Most methods begin by asking the
 * Robust PatchProxy whether a patch handles the call, and return at once if so.
 */
package com.quasalia.usopp;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.ActivityLifecycleRegistry;
import com.quasalia.common.InnerCrashCollector;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.state.AppStateManager;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.callback.SignInCallback;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.SignInHelper;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.belvonia.QuasaliaBeanFactory;
import com.belvonia.WebViewListenerImpl;
import com.library.util.LogUtil;
import com.velmefen.seeyou.ui.activity.user.login.controller.LoginController;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.anna.client.impl.AnnaManager;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.door.DoorManager;
import com.oblatia.app.common.imageloader.ImageInterceptor;
import com.oblatia.app.common.support.AppSupport;
import com.oblatia.app.common.support.AppSupportProvider;
import com.oblatia.framework.base.BaseManager;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.devicedns.DeviceDnsManager;
import com.oblatia.framework.imageloader.ImageInterceptorManager;
import com.oblatia.framework.module.ModuleInitializer;
import com.oblatia.framework.share.ShareConfig;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.UiInitializer;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.statusbar.StatusBarConfig;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.trace.ExposeCallBack;
import com.oblatia.framework.ui.webview.WebViewConfig;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.util.StatInfoUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.calrovel.CustomerServiceHelper;
import com.reyun.tracking.common.ReYunConst;
import com.reyun.tracking.sdk.Tracking;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.umeng.analytics.MobclickAgent;
import com.ut.device.UTDevice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Usopp(value = "FhApplicationInit")
public class FhApplicationInit {
    public static ChangeQuickRedirect quickRedirect;

    private final static String logTag = "ApplicationInit";
    /**
     * Passed as the tag to LogUtil.init in initLibraryLogger.
     */
    public static final String quasaliaTag = "quasalia";

    /**
     * Read from AppContextHolder when the instance is built; every setup step below that needs a
     * context uses this one unless a context is passed in.
     */
    private Context appContext = AppContextHolder.getContext();

    @AppApplication
    @com.oblatia.meetyoucostplugin.Cost
    public void init() {
        // If a loaded patch reports that it supports this call, the patched code handles it and
        // the original body is skipped. The same check opens the other methods that have one.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.i(logTag, "on init start");
        QuasaliaBeanFactory.init();

        // Both singletons get the context before any later step in init runs.
        AppSupportProvider.getInstance().setContext(appContext);
        QuasaliaApiUrls.getInstance2().setContext(appContext);
        //初始化stat上报信息的，截取
        initStatInfoInterceptor();
        // Runs after the interceptor is installed, so it follows the stat step that was set up
        // first.
        initClientVersionStat();
        // Registers with the Application object from the holder, not with appContext.
        ActivityLifecycleRegistry.getInstance().register(AppContextHolder.getApplication());
        UiInitializer.getInstance().init(appContext);
        initReactNative();
        initLibraryLogger();
        initPlaceholder();
        // Times only CustomerServiceHelper.init, measured from this point and not from app attach.
        long qiyuTime = System.currentTimeMillis();
        CustomerServiceHelper.getInstance().init(MainActivity.class);
        Log.e(logTag, "qiyuTime:" + (System.currentTimeMillis() - qiyuTime));
        initStetho();
        //清理 缓存及启动广播服务
        cleanupAndStartService();
        HttpClientUtil.getInstance().setContext(appContext);

        Log.i(logTag, "on init end");
        // Both timing logs measure from QuasaliaApplication.appAttachTime, so they show total
        // startup time so far, not the cost of this method alone.
        Log.e(logTag, "ApplicationInit end time:" + (System.currentTimeMillis() - QuasaliaApplication.appAttachTime));
    }

    private void initCache() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppStateManager.getInstance().init();
    }

    private void cleanupAndStartService() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Caches are cleared only when Session reports an update and the launch is not the first
        // one.
        if (!Session.getInstance().isFirstLaunch() && Session.getInstance().isUpdate()) {
            Session.getInstance().cleanHttpSwitch();
            Session.getInstance().cleanAllCacheData();
        }
        // Runs on every launch, whether or not the caches were cleared above.
        ServiceLauncher.startService(appContext, ServiceLauncher.typeConfigs);
    }

    private void initStetho() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stetho is looked up by reflection, so this class needs no compile-time dependency on it.
        // Each reflection failure is printed and ignored.
        if ("innertest".equals("product")) {
            try {
                Class stetho = Class.forName("com.facebook.stetho.Stetho");
                Method initializeWithDefaultsMethod = stetho.getMethod("initializeWithDefaults", Context.class);
                // The target is null because initializeWithDefaults is a static method.
                initializeWithDefaultsMethod.invoke(null, appContext);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void initBiAgent() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The agent is initialized, then started. After that, WuKongManager gets the two activity
        // names and its callback.
        QuavolixBiAgent.init();
        QuavolixBiAgent.onStart();
        List<String> exposureMap = new ArrayList<>();
        exposureMap.add("HomeAActivity");
        exposureMap.add("HomeEvaluationListActivity");
        WuKongManager.getWuKongManager().setExposeMap(exposureMap);
        WuKongManager.getWuKongManager().setExposeCallBack(new ExposeCallBack());
    }

    /**
     * 初始化anna回调,处理空指针异常
     */
    private void initAnnaCallback() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The method reference sends every Throwable that AnnaManager passes to the callback into
        // handleAnnaException.
        AnnaManager.setExceptionCallback(FhApplicationInit::handleAnnaException);
    }

    /**
     * Drops a null Throwable and any Throwable with a null message, then logs the class name and
     * message. When the class name contains NullPointerException, for example
     * java.lang.NullPointerException, it builds the whole stack trace as text, one frame per line.
     * That text is used only by the toast inside the guarded block.
     */
    static final void handleAnnaException(Throwable e) {
        // A NullPointerException thrown without a message returns here too, so it is neither
        // logged nor traced.
        if (e == null || e.getMessage() == null) return;
        LogUtil.log("AnnaManager====handleException：" + e.getClass().getName() + ":" + e.getMessage());
        String errCode = e.getClass().getName();
        if (errCode.contains("NullPointerException")) {
            //空指针异常
            StackTraceElement[] stackTraceElements = e.getStackTrace();
            if (stackTraceElements != null) {
                StringBuilder nullStack = new StringBuilder();
                for (StackTraceElement element : stackTraceElements) {
                    nullStack.append(element.toString()).append("\n");
                }
                if ("innertest".equals("product"))
                    ToastUtils.show(AppContextHolder.getContext(), "测试环境检测空指针异常：\n" + nullStack.toString());
            }
        }
    }

    /**
     * Builds the StatusBarController config with the enabled flag and a default color. The white
     * list and both maps are passed in empty. Any Exception here is printed, and the controller is
     * then left uninitialized.
     */
    private void initStatusBar(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 4180, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ArrayList<String> placeholderWhiteList = new ArrayList<String>();
            int defaultStatusBarColor = context.getResources().getColor(R.color.black);
            // When a skin package is loaded, the skin's version of the black color replaces the
            // resource color read just above.
            if (SkinManager.getInstance().getSkinPackage() != null) {
                defaultStatusBarColor = SkinManager.getInstance().getColor(R.color.black);
            }
            HashMap<String, Integer> map = new HashMap<String, Integer>();
            HashMap<String, Boolean> showStatusLight = new HashMap<>();
            StatusBarController.getInstance().init(StatusBarConfig.newBuilder().setEnabled(true).setDefaultColor(defaultStatusBarColor).setPlaceholderWhiteList(placeholderWhiteList).setColorMap(map).setStatusLightMap(showStatusLight).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlaceholder() {
    }

    /**
     * 友盟分渠道统计
     */
    private void initUmeng() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The channel is read once and used both for Session and for the Umeng channel, so both
        // record the same value.
        String channel = ChannelUtil.getChannel(appContext);
        Session.getInstance().setChannel(channel);
        Log.e("channel:", "" + channel);
        com.umeng.commonsdk.UMConfigure.init(
                appContext, AppSettingUtil.getInstance().getUmengSecret(), channel, com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
        // InnerCrashCollector starts only when StatisticsUtil reports the innertest environment.
        if ("innertest".equals(StatisticsUtil.getEnvironment(appContext))) {
            InnerCrashCollector.getInstance().init();
        }
    }

    // 初始化一些框架层中的模块
    private void initFrameworkModules() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Module setup runs first, then BaseManager.start.
        ModuleInitializer.getInstance().init(appContext);
        BaseManager.getInstance().start();
    }

    @AppApplication
    @com.oblatia.usopp.annotations.Thread
    public void initThread() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three steps run in this order: DNS setup, the server time request, then Bugly crash
        // reporting.
        initDeviceDns();
        initSessionStartTime();
        initCrashReport(appContext);
    }

    /**
     * 记录应用启动时间
     */
    private void initSessionStartTime() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start time is stored from the callback, not returned. The value saved is the server
        // time passed to onServerTime, not the device clock, and nothing is stored until the
        // callback fires.
        SignInHelper.requestServerTime(new SignInCallback() {
            @Override
            public void onServerTime(long time) {
                if (PatchProxy.proxy(new Object[]{new Long(time)}, this, quickRedirect, false, 4196, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Session.newInstance(appContext).setStartAppTime(time);
            }
        });
    }

    private void initLibraryLogger() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.init(quasaliaTag, false);
    }

    private void initWebView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 4186, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only on the SCH-I959 model, QbSdk is told to use the system WebView before the
            // controller is set up.
            if ("SCH-I959".equals(Build.MODEL)) {
                QbSdk.forceSysWebView();
            }
            WebViewController instance = WebViewController.getInstance();
            // This local shadows the field. WebViewListenerImpl and DoorManager get the passed
            // context's application context, while instance.init gets the context as passed.
            Context appContext = context.getApplicationContext();
            WebViewConfig config = WebViewConfig.newBuilder().build();
            // 设置webview皮肤
            if (BizHelper.getInstance().useAlternateTheme()) {
                config.setThemeId(21);
            } else {
                config.setThemeId(1);
            }
            // The schema list is read before the controller is initialized and set on it only
            // after init.
            List<String> webIntercepterSchemaList = DoorManager.getInstance().getWebInterceptSchemaList(appContext);
            instance.init(context, config, new WebViewListenerImpl(appContext));
            instance.setWebIntercepterSchemaList(webIntercepterSchemaList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDeviceDns() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DeviceDnsManager.getInstance().init();
    }

    @com.oblatia.meetyoucostplugin.Cost
    private void initShareSdk() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This call is outside the try. If it throws, the share config and the login init below
        // are both skipped. An exception inside the try is only printed, and the login init still
        // runs.
        ShareSdkUtils.getInstance().initPlatform();
        try {
            ShareConfig shareConfig = SocialService.getInstance().getConfig();
            // 新浪微博
            shareConfig.setPlatformWithRedirect(ShareType.SINA, AppSettingUtil.getInstance().getSinaAppKey(), AppSettingUtil.getInstance().getSinaAppSecret(), AppSettingUtil.getInstance().getSinaAppRedirectURL());
            // QQ空间;手机QQ
            shareConfig.setPlatform(ShareType.QQ_ZONE, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            // 微信朋友圈
            shareConfig.setPlatform(ShareType.WX_CIRCLES, AppSettingUtil.getInstance().getWXMomentAppId(), AppSettingUtil.getInstance().getWXMomentAppSecret());
            // 微信;
            shareConfig.setPlatform(ShareType.WX_FRIENDS, AppSettingUtil.getInstance().getWXAppId(), AppSettingUtil.getInstance().getWXAppSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //登录模块初始化
        LoginController.getInstance().init(AppContextHolder.getContext());
    }

    public void initImageLoader(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 4189, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Each of the two steps is timed separately, restarting start in between, and logged
            // through Logger.
            long start = System.currentTimeMillis();
            ImageLoader2.initialize(context, false);
            Logger.i(logTag, "==> ImageLoader.initialize  耗时：" + (System.currentTimeMillis() - start));
            start = System.currentTimeMillis();
            AppSupport util = AppSupportProvider.getInstance();
            //设置图片加载拦截器
            ImageInterceptorManager.getInstance().setInterceptor(
                    ImageInterceptor.newBuilder()
                            .setContext(context)
                            .setThumbMode(util.isThumbMode(context))
                            .setWifi(NetworkUtils.isWifi(context))
                            .setPictureQuality(util.getPictureQuality(context))
                            .build());
            Logger.i(logTag, "==> ImageLoader.setInterceptor  耗时：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化RN
     */
    @com.oblatia.meetyoucostplugin.Cost
    private void initReactNative() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ReactDebugManager.init(AppContextHolder.getApplication());
    }

    /**
     * 客户端版本数据上报
     */
    @Cost
    private void initClientVersionStat() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Worked example: version 3.5 has three characters, becomes 3.5.0 and joins to 350. A
            // version 3.5.1 joins to 351 unchanged. A version of 3 becomes 3.0 and yields 30.
            String name = PackageUtil.getVersionName(appContext);
            // Only names of three characters or fewer are padded. A version 10.2 has four
            // characters, stays as is and joins to 102. If the version name is null, the exception
            // is printed and no id is set.
            if (name.length() <= 3) {
                name = name + ".0";
            }
            String[] version = name.split("\\.");
            StringBuilder str = new StringBuilder();
            if (version != null) {
                for (String num : version) {
                    str.append(num);
                }
            }
            //template 30+%s+000100000  %s 替换成三位数版本号 如 3.5.0 = 350
            StatInfoUtil.setVersionStatId(AppSettingUtil.getInstance().getOblatiaClientId() + "30" + str + "000100000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化stat截取的上报信息,统一加上utdid字段
     */
    private void initStatInfoInterceptor() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4192, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each stat JSON passed through StatInfoUtil gets a utdid entry from UTDevice.
        // JSONObject.put replaces any utdid already present. A null object is returned unchanged
        // after being logged.
        StatInfoUtil.setInterceptor(new StatInfoUtil.StatInfoInterceptor() {
            @Override
            public JSONObject intercept(JSONObject jsonObject) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, quickRedirect, false, 4197, new Class[]{JSONObject.class}, JSONObject.class);
                if (result.isSupported) {
                    return (JSONObject) result.result;
                }
                if (jsonObject != null) {
                    try {
                        jsonObject.put("utdid", UTDevice.getUtdid(appContext));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Logger.d("StatInfo" + jsonObject);
                return jsonObject;
            }
        });
    }

    /**
     * 初始化Bugly
     *
     * @param context 上下文
     */
    private void initCrashReport(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, quickRedirect, false, 4193, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The strategy is built from the appContext field, while initCrashReport below
            // receives the context passed in.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
            //设置X5内核异常回调监听
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(crashType), errorType, errorMessage, errorStack}, this, quickRedirect, false, 4198, new Class[]{Integer.TYPE, String.class, String.class, String.class}, byte[].class);
                    if (result.isSupported) {
                        return (byte[]) result.result;
                    }
                    try {
                        // Every crash gets the same fixed extra bytes; if encoding throws, null is
                        // returned instead.
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(crashType), errorType, errorMessage, errorStack}, this, quickRedirect, false, 4199, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Map.class);
                    if (result.isSupported) {
                        return (Map) result.result;
                    }
                    // The map holds one entry, x5crashInfo, read from the X5 WebView at crash
                    // time.
                    LinkedHashMap map = new LinkedHashMap();
                    map.put("x5crashInfo", WebView.getCrashExtraMessage(appContext));
                    return map;
                }
            });
            // ConfigManager.isProduct picks the production or the test Bugly key. Any Exception in
            // setup is printed, and crash reporting may then be left uninitialized.
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduct()) {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyKey(), false, strategy);
            } else {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyTestKey(), false, strategy);
            }
            // The user id is read from Session once, after Bugly is initialized.
            CrashReport.setUserId(Session.newInstance(AppContextHolder.getContext()).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化热云追踪SDK
     */
    private void initTracking() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4194, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //仅主App才开启
        if (AppSettingUtil.getInstance().isQuasaliaApp()) {
            // The channel is read only inside this branch, so another app reads nothing and sets
            // up nothing here.
            String channel = ChannelUtil.getChannel(appContext);
            Tracking.a(appContext, "YOUR_REYUN_APP_KEY", channel);
            if ("innertest".equals("product")) {
                ReYunConst.a = true;
            }
        }
    }
}
