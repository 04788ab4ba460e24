/*
 * Runs the application's startup setup through two entry points that share the context captured at
 * construction. init() calls the setup steps in a fixed sequence, and initThread() handles device
 * DNS, network time, crash reporting and module startup. Several steps catch their own exceptions
 * and only print the stack trace, so a failure there lets the remaining steps continue. Some steps
 * depend on earlier ones: the image interceptor reads AppSupportProvider after its context is set,
 * and initQuasaliaConfig comes last, so its cache clearing and config service start follow all
 * other setup.
 */
package com.belvonia;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.common.R;
import com.quasalia.common.InnerCrashCollector;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.CacheFileUtils;
import com.quasalia.controllers.ActivityLifecycleRegistry;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.ChannelUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.anna.client.impl.AnnaManager;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.share.ShareType;
import com.oblatia.framework.share.SocialService;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.ui.UiInitializer;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.toast.ToastUtils;
import com.oblatia.framework.ui.statusbar.StatusBarConfig;
import com.oblatia.framework.ui.trace.ExposeCallBack;
import com.oblatia.framework.ui.webview.WebViewConfig;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.util.StatInfoUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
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

@Usopp("ApplicationInit")
public class ApplicationInit {
    public static final String QUASALIA = "quasalia";
    private static final String TAG = "ApplicationInit";

    private Context mContext;

    /**
     * Reads the context once at construction, so AppContextHolder must already hold it; most steps
     * below use this field, while a few ask AppContextHolder again directly.
     */
    public ApplicationInit() {
        mContext = AppContextHolder.getContext();
    }

    /**
     * Order matters: QuasaliaBeanFactory is set up before anything else, and AppSupportProvider
     * receives its context before initImageLoader reads thumb mode and picture quality from it.
     * Steps without their own try/catch, such as initAnalytics or initWukong, stop the rest of
     * this method if they throw.
     */
    @AppApplication
    @Cost
    public void init() {
        Log.i(TAG, "on init start");
        // 设置所有的自定义接口
        QuasaliaBeanFactory.init();
        //初始化信息
        com.oblatia.app.common.support.AppSupportProvider.getInstance().setContext(mContext);
        initStatInfo();
        initDefalutChannel();
        // 初始化分享
        initSocialService();
        //初始化图片缓存，内部需要调用setInterceptor()
        initImageLoader(mContext);
        // 日志&&错误&&异常 上报
        UiInitializer.getInstance().init(mContext);

        initRN();
        //x5
        initWebViewController(mContext);
        // 自定义配置Umeng
        initAnalytics();
        // 处理不同手机的statusbar
        initStatusBar(mContext);
        // 初始化日志
        initLogger();
        // 初始化业务相关
        initQuasalia();
        //注册全局生命周期监听器
        ActivityLifecycleRegistry.getInstance().register((Application)mContext);
        // Gives this image helper the cache image directory; it is a setup separate from the
        // ImageLoader2 initialized earlier in initImageLoader.
        com.library.util.imageloader.ImageLoaderHelper.init(mContext, CacheFileUtils.getImageDir());
        //七鱼
        com.calrovel.CustomerServiceHelper.getInstance().init(MainActivity.class);
        // 埋点统计相关业务
        com.quasalia.common.QuasaliaApiUrls.getInstance2().setContext(mContext);
        //设置HttpClientUtil的mcontext
        HttpClientUtil.getInstance().setContext(mContext);
        //阿里百川
        TaobaoUtil.initAlibcSdk();
        //悟空
        initWukong();
        //Anna
        initAnna();
        //调试工具
        initDebugStetho();
        //初始化配置
        initQuasaliaConfig();
        Log.i(TAG, "on init end");
    }

    /**
     * 初始化配置
     */
    private void initQuasaliaConfig() {
        // 若非第一次启动，并且已经升级，则清除缓存。
        if (!Session.getInstance().isFirstLaunch()) {
            // Caches are cleared only when this is not the first launch and Session reports an
            // upgrade, so a fresh install skips both clean calls. The config service is started in
            // every case, after any cleanup.
            if (Session.getInstance().isUpdate()) {
                // 清除HttpSwitch配置
                Session.getInstance().cleanHttpSwitch();
                // 清除所有缓存数据
                Session.getInstance().cleanAllCacheData();
            }
        }
        // 初始化统计配置信息
        ServiceLauncher.startService(mContext, ServiceLauncher.typeConfigs);
    }

    /**
     * 调试工具
     */
    private void initDebugStetho() {
        if ("innertest".equals("product")) {
            try {
                final Class<?> stetho = Class.forName("com.facebook.stetho.Stetho");
                final Method initializeWithDefaults = stetho.getMethod("initializeWithDefaults", Context.class);
                initializeWithDefaults.invoke(null, mContext);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 初始化悟空信息
     */
    private void initWukong() {
        // The BI agent is initialized and started before the WuKong manager is configured; the two
        // activity names go to setExposeMap by simple class name, and ExposeCallBack is registered
        // afterwards.
        QuavolixBiAgent.init();
        QuavolixBiAgent.onStart();
        final List<String> mAoyouActivitys = new ArrayList<>();
        mAoyouActivitys.add("HomeAActivity");
        mAoyouActivitys.add("HomeEvaluationListActivity");
        WuKongManager.getWuKongManager().setExposeMap(mAoyouActivitys);
        WuKongManager.getWuKongManager().setExposeCallBack(new ExposeCallBack());
    }

    private void initAnna() {
        // The callback ignores null throwables and those with no message; for the rest it logs
        // class name and message, and when the class name contains NullPointerException it joins
        // every stack frame into one newline-separated string.
        AnnaManager.setExceptionCallback(new AnnaManager.Callback() {
            @Override
            public void onException(Throwable throwable) {
                if (throwable != null && throwable.getMessage() != null) {
                    LogUtil.d("AnnaManager====handleException：" + throwable.getClass().getName() + ":" + throwable.getMessage());
                    // 空指针异常
                    if (throwable.getClass().getName().contains("NullPointerException")) {
                        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
                        if (stackTraceElements != null) {
                            String head = "测试环境检测空指针异常：\n";
                            StringBuilder builder = new StringBuilder();
                            for (StackTraceElement stackTraceElement : stackTraceElements) {
                                builder.append(stackTraceElement.toString()).append("\n");
                            }
                            // 测试环境弹框
                            if ("innertest".equals("product")) {
                                ToastUtils.show(AppContextHolder.getContext(), head + builder.toString());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化状态栏
     *
     * @param context:上下文
     */
    private void initStatusBar(Context context) {
        try {
            ArrayList<String> statusBarActivity = new ArrayList<>();
                // The default status bar color is the skin's black when a skin package is loaded,
                // otherwise the black from app resources; the activity whitelist and both maps are
                // passed empty, and any exception is printed so startup continues.
                int color = context.getResources().getColor(
                        R.color.black);

                int inittncolor;
                if (SkinManager.getInstance().getSkinPackage() != null) {
                    inittncolor =  SkinManager.getInstance().getColor(R.color.black);
                } else {
                    inittncolor = color;
                }
                HashMap<String, Integer> colors = new HashMap<String, Integer>();
                HashMap<String, Boolean> activitysBlack = new HashMap<String, Boolean>();

                com.oblatia.framework.ui.statusbar.StatusBarController.getInstance().init(
                        StatusBarConfig.newBuilder().setEnabled(true).setDefaultColor(inittncolor).setPlaceholderWhiteList(statusBarActivity)
                                .setColorMap(colors).setStatusLightMap(activitysBlack).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化业务（进行产品定制相关）
     */
    private void initQuasalia() {
    }

    /**
     * 初始化统计相关
     */
    private void initAnalytics() {
        // The channel from ChannelUtil is stored in Session and also passed to UMConfigure, so
        // both hold the same value; InnerCrashCollector starts only when StatisticsUtil reports
        // the innertest environment.
        String channel = ChannelUtil.getChannel(mContext);
        Session.getInstance().setChannel(channel);
        Log.e("channel:", "" + channel);
        // 在友盟后台申请的appkey和UMENG_CHANNEL
        com.umeng.commonsdk.UMConfigure.init(
                mContext, AppSettingUtil.getInstance().getUmengSecret(), channel, com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, null);
        boolean ret = "innertest".equals(StatisticsUtil.getEnvironment(mContext));
        if (ret) {
            InnerCrashCollector.getInstance().init();
        }
    }

    /**
     * 初始化Tinker
     */
    private void initTinker() {
        // Starts the module initializer and then BaseManager; it is called only from initThread,
        // as the last step there.
        com.oblatia.framework.module.ModuleInitializer.getInstance().init(mContext);
        com.oblatia.framework.base.BaseManager.getInstance().start();
    }

    /**
     * 初始化多线程
     */
    @AppApplication
    @com.oblatia.usopp.annotations.Thread
    public void initThread() {
        //初始化DNA
        initDNA();
        //初始化同步网络时间
        initNetTime();
        //初始化bugly
        initBugly(mContext);
        //tinker
        initTinker();
    }

    /**
     * 获取网络当前时间
     */
    private void initNetTime() {
        // The network time comes back through the callback rather than as a return value; when it
        // arrives it is saved as the app start time on a Session obtained through newInstance with
        // the captured context.
        DateUtils.fetchNetworkTime(new com.quasalia.ui.interfaces.NetTimeCallBack() {
            @Override
            public void onNetTimeReceived(long time) {
                Session.newInstance(mContext).setStartAppTime(time);
            }
        });
    }

    /**
     * 初始化日志
     */
    private void initLogger() {
        LogUtil.init("quasalia", false);
    }

    /**
     * 初始化WebView
     *
     * @param context
     */
    private void initWebViewController(Context context) {
        try {
            // Devices reporting the SCH-I959 model are switched to the system WebView before the
            // controller is set up.
            if ("SCH-I959".equals(Build.MODEL)) {
                QbSdk.forceSysWebView();
            }
            WebViewController webViewController = WebViewController.getInstance();
            Context applicationContext = context.getApplicationContext();
            WebViewConfig build = WebViewConfig.newBuilder().build();
            if (BizHelper.getInstance().useAlternateTheme()) {
                build.setThemeId(21);
            } else {
                build.setThemeId(1);
            }
            // The intercept schema list is read with the application context before init, but
            // applied only after init has run with the original context, the config and a
            // WebViewListenerImpl; an exception anywhere is printed and skips the calls after it.
            List<String> schemas = com.oblatia.app.common.door.DoorManager.getInstance().getWebInterceptSchemaList(applicationContext);
            webViewController.init(context, build, new WebViewListenerImpl(applicationContext));
            webViewController.setWebIntercepterSchemaList(schemas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化mDNA
     */
    private void initDNA() {
        com.oblatia.framework.devicedns.DeviceDnsManager.getInstance().init();
    }

    @Cost
    private void initSocialService() {
        // Share platforms are registered first; if reading the config or any platform key throws,
        // the remaining platform entries are skipped, but LoginController is still initialized
        // because it sits outside the try block.
        com.quasalia.utils.share.ShareSdkUtils.getInstance().initPlatform();

        try {
            com.oblatia.framework.share.ShareConfig config = SocialService.getInstance().getConfig();
            config.setPlatformWithRedirect(ShareType.SINA, AppSettingUtil.getInstance().getSinaAppKey(), AppSettingUtil.getInstance().getSinaAppSecret(), AppSettingUtil.getInstance().getSinaAppRedirectURL());
            config.setPlatform(ShareType.QQ_ZONE, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            config.setPlatform(ShareType.WX_CIRCLES, AppSettingUtil.getInstance().getWXMomentAppId(), AppSettingUtil.getInstance().getWXMomentAppSecret());
            config.setPlatform(ShareType.WX_FRIENDS, AppSettingUtil.getInstance().getWXAppId(), AppSettingUtil.getInstance().getWXAppSecret());
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.velmefen.seeyou.ui.activity.user.login.controller.LoginController.getInstance().init(AppContextHolder.getContext());
    }

    /**
     * 初始化图片缓存，内部需要调用setInterceptor()
     *
     * @param mContext
     */
    public void initImageLoader(final Context mContext) {
        try {
            // The parameter hides the field of the same name, so the passed context is used
            // throughout. ImageLoader2 is initialized before the interceptor is set, and each
            // phase's elapsed milliseconds are logged, e.g. a start at 1000 and an end at 1045
            // logs 45.
            long beginTime = System.currentTimeMillis();

            com.oblatia.sdk.common.image.ImageLoader2.initialize(mContext, false);

            Logger.i(TAG, "==> ImageLoader.initialize  耗时：" + (System.currentTimeMillis() - beginTime));
            long begin = System.currentTimeMillis();


            final com.oblatia.app.common.support.AppSupport mAppService = com.oblatia.app.common.support.AppSupportProvider.getInstance();
            // Each setting is evaluated once here: thumb mode and picture quality come from
            // AppSupportProvider, which init() gives its context beforehand, and the Wi-Fi flag
            // reflects the network at this moment.
            com.oblatia.framework.imageloader.ImageInterceptorManager.getInstance().setInterceptor(//初始化建立拦截器
                    com.oblatia.app.common.imageloader.ImageInterceptor.newBuilder()
                            .setContext(mContext)//设置上下文
                            .setThumbMode(mAppService.isThumbMode(mContext))//设置缩略图模式（单张图模式）
                            .setWifi(NetworkUtils.isWifi(mContext))//设置SD卡缓存大小
                            .setPictureQuality(mAppService.getPictureQuality(mContext))//设置图片质量
                            .build());//创建拦截的属性参数

            Logger.i(TAG, "==> ImageLoader.setInterceptor  耗时：" + (System.currentTimeMillis() - begin));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initRN() {
        ReactDebugManager.init(AppContextHolder.getApplication());
    }

    @Cost
    private void initDefalutChannel() {
        try {
            // The version name is padded with ".0" when it has three characters or fewer, then
            // split on dots and rejoined: "7.5" becomes "7.5.0" and then "750", while "7.5.1"
            // gives "751". The stat id is the client id, "30", those digits and "000100000"; a
            // null version name throws and is printed, skipping setVersionStatId.
            String defaultChannelID = PackageUtil.getVersionName(mContext);
            if (defaultChannelID.length() <= 3) {
                defaultChannelID = defaultChannelID + ".0";
            }
            String[] versionIds = defaultChannelID.split("\\.");
            StringBuilder builder = new StringBuilder();
            if (versionIds != null) {
                for (String id : versionIds) {
                    builder.append(id);
                }
            }
            StatInfoUtil.setVersionStatId(AppSettingUtil.getInstance().getOblatiaClientId() + "30" + builder.toString() + "000100000");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化上报的统计信息
     */
    private void initStatInfo() {
        // Each payload passed to the interceptor gets the device utdid under the key "utdid"; a
        // null object is logged and returned unchanged, and a failure while adding the id still
        // returns the object.
        StatInfoUtil.setInterceptor(new StatInfoUtil.StatInfoInterceptor() {

            @Override
            public JSONObject intercept(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        jsonObject.put("utdid", UTDevice.getUtdid(mContext));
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
     * @param context:上下文
     */
    private void initBugly(Context context) {
        try {
            // The crash callback attaches a fixed "Extra data." byte payload and a map holding the
            // X5 WebView crash message under "x5crashInfo"; both handlers are synchronized on the
            // callback, so concurrent calls take turns.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mContext);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

                public synchronized byte[] onCrashHandleStart2GetExtraDatas(int crashType,
                                                                            String errorType, String errorMessage, String errorStack) {
                    try {
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                ;

                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    LinkedHashMap map = new LinkedHashMap();
                    String x5CrashInfo = WebView.getCrashExtraMessage(mContext);
                    map.put("x5crashInfo", x5CrashInfo);
                    return map;
                }
            });
            // The production Bugly key is used when ConfigManager reports a product build and the
            // test key otherwise; the user id is read from Session after reporting is initialized.
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduct()) {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyKey(), false, strategy);//腾讯Bugly
            } else {
                CrashReport.initCrashReport(context, AppSettingUtil.getInstance().getBuglyTestKey(), false, strategy);//测试包配置
            }
            CrashReport.setUserId(Session.newInstance(AppContextHolder.getContext()).getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
