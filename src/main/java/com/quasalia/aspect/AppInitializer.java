/*
 * Runs the application's start-up sequence from onAppCreate: it preloads cached server config,
 * installs an indexed EventBus on a background task, and sets the channel string, HTTP hosts, SSL
 * checks and image loaders. AppInitManager.init and the ad controller run only when the privacy
 * prompt is not due. A PageWatcher lifecycle watcher then drives AppInitManager ticks and
 * per-resume setup, and starts QiYuInitController when its screen is created. The Glide callback
 * registered here supplies the disk cache, decode format and GIF decoders. checkAntiDebug re-runs
 * itself every 30 seconds and calls exitApp, which flushes statistics and kills the process, once
 * Secguard.antiDebug returns non-zero.
 */
package com.quasalia.aspect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.quasalia.QuasaliaApplication;
import com.quasalia.QuasaliaSubscriberIndex;
import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.fhad.controller.FhAdController;
import com.quasalia.helper.dialog.AppDialogTask;
import com.quasalia.init.QiYuInitController;
import com.quasalia.ui.interfaces.NetTimeCallBack;
import com.quasalia.ui.tabs.ActivityNames;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.NewConfigUtil;
import com.talvotix.http.HostInit;
import com.talvotix.http.RequestInterceptor;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.syrora.ui.guesslike.SearchDialogLifecycle;
import com.belvonia.QuasaliaBeanFactory;
import com.library.util.LogUtil;
import com.library.util.imageloader.ImageLoaderHelper;
import com.quasalia.utils.CacheFileUtils;
import com.quavolix.android.react.ReactDebugManager;
import com.library.util.glide.cache.FileBridge;
import com.library.util.glide.gif.FileBridgeTranscoder;
import com.library.util.glide.decode.gif.FrameSequenceDecoder;
import com.library.util.glide.decode.gif.FrameSequenceDrawableTranscoder;
import com.library.util.glide.gif.GifCacheDecoder;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.framework.core.FrameworkEventIndex;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.host.HostConfig;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.EventSubscriberIndex;
import com.oblatia.framework.ui.SwipeBackController;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.glide.AppGlideModuleCallback;
import com.oblatia.framework.ui.glide.QuavolixAppGlideModuleController;
import com.oblatia.framework.ui.init.MountainMakerImpl;
import com.oblatia.framework.ui.stat.StatInfoAesManager;
import com.oblatia.framework.ui.trace.ExposeCallBack;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.framework.watcher.BehaviorActivityWatcherController;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.mountain.ExecutorProvider;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.secureguard.Secguard;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.util.NotchUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import pl.droidsonroids.gif.GifDrawable;

/**
 * APP初始化入口
 *
 */
public class AppInitializer{
    private final static String LOG_TAG = "ApplicationInit";

    /**
     * Application context captured once in the constructor; getVersionNumber, initNetTime and
     * several onAppCreate steps read this field instead of fetching it again.
     */
    private Context context;
    public static final String APP_NAME = "quasalia";
    public AppInitializer(){
        context = FrameworkApplication.getContext();
    }

    /**
     * 初始化统计
     */
    private void initAnalytics() {
        // init is called before onStart; WuKongManager is then given two Activity simple names as
        // its expose map, plus an ExposeCallBack.
        QuavolixBiAgent.init();
        QuavolixBiAgent.onStart();
        List<String> exposeMap = new ArrayList();
        exposeMap.add("HomeAActivity");
        exposeMap.add("HomeEvaluationListActivity");
        WuKongManager.getWuKongManager().setExposeMap(exposeMap);
        WuKongManager.getWuKongManager().setExposeCallBack(new ExposeCallBack());
    }

    /**
     * 预加载服务器配置缓存
     */
    private void preLoadConfig() {
        // Any exception from the config cache preload is printed and swallowed, so onAppCreate
        // continues with the remaining setup.
        try {
            NewConfigUtil.getInstance().preLoadConfigCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerGlideComponents(@NonNull Glide glide, @NonNull Registry registry) {
        // prepend puts GifCacheDecoder ahead of every InputStream decoder already registered, so
        // it gets the first try at streams. Its temp files go in the app-private "glide_temp"
        // directory (mode 0 is MODE_PRIVATE), which getDir creates if absent; FileBridgeTranscoder
        // then turns the FileBridge result into a GifDrawable.
        registry.prepend(InputStream.class, FileBridge.class, new GifCacheDecoder(glide, glide.getContext().getDir("glide_temp", 0)));
        registry.register(FileBridge.class, GifDrawable.class, new FileBridgeTranscoder());
    }

    private String getVersionNumber() {
        String newVersion = ".0";
        try {
            String appVersion = PackageUtil.getVersionName(context);
            // Version names of three characters or fewer get ".0" appended before the dots are
            // removed: "8.2" becomes "8.2.0" and then "820", while "8.20.1" gives "8201".
            if (appVersion.length() <= 3) {
                appVersion = appVersion + newVersion;
            }
            String[] versions = appVersion.split("\\.");
            StringBuffer sb = new StringBuffer();
            if (versions != null) {
                for (String num : versions) {
                    sb.append(num);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback for when reading or splitting the version name throws, for example on a null
        // name.
        return "0820";
    }

    /**
     * 初始化七鱼
     */
    private void checkServiceMessage(Activity activity) {
        try {
            // Matches on the simple class name only, so an Activity named ServiceMessageActivity
            // in any package triggers the init, and it runs again each time such a screen is
            // created.
            String activityName = activity.getClass().getSimpleName();
            if(activityName.equals("ServiceMessageActivity")){
                QiYuInitController.getInstance().initQiYuSdk(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Stetho
     */
    private void initStetho() {
        // Stetho is loaded by reflection, so this class needs no compile-time dependency on it; if
        // the class is absent, the ClassNotFoundException is printed and start-up continues.
        // invoke gets a null receiver because initializeWithDefaults is static.
        if (!ConfigManager.getInstance(AppContextHolder.getContext()).isStethoDisabled()) {
            try {
                Class<?> aClass = Class.forName("com.facebook.stetho.Stetho");
                try {
                    Method method = aClass.getMethod("initializeWithDefaults", new Class[]{Context.class});
                    method.invoke(null, AppContextHolder.getContext());
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化渠道
     */
    @Cost
    private void initChannel() {
        try {
            String clientID = AppSettingUtil.getInstance().getOblatiaClientId();
            // The channel joins the client id, "30", the dot-free version and "000100000": with
            // version "8.2", the part after the client id is "30820000100000".
            String verisonChannel = clientID + "30" + getVersionNumber() + "000100000";
            ChannelUtil.setChannel(FrameworkApplication.getContext(), verisonChannel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化弹窗管理器
     */
    private void initDialogManager(){
        DialogManager.getInstance().init(new  AppDialogTask(), 7);
    }

    private void initEventBus() {
        // 服务加载,创建index,之前先释放
        EventBus.clearCaches();
        // The default bus is built on a task named "opt", so it may not exist yet when onAppCreate
        // returns. installDefaultEventBus throws if EventBus.getDefault() already created a
        // default bus; the catch then leaves that earlier bus without these four subscriber
        // indexes.
        TaskManager.getInstance().submitRunnable("opt", new Runnable(){
            @Override
            public void run() {
                try {
                    List<SubscriberInfoIndex> indexs = new ArrayList();
                    indexs.add(new QuasaliaSubscriberIndex());
                    indexs.add(new EventSubscriberIndex());
                    indexs.add(new FrameworkEventIndex());
                    indexs.add(new com.oblatia.eventindex2.EventSubscriberIndex());
                    EventBusBuilder builder = EventBus.builder();
                    for (SubscriberInfoIndex index : indexs) builder.addIndex(index);
                    builder.installDefaultEventBus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 清理升级时的session数据
     */
    private void cleanSessionOnUpdate() {
        // Only an upgrade run clears data: a fresh install reports first launch and skips this,
        // and an ordinary restart is not an update.
        if (!Session.getInstance().isFirstLaunch()
                && Session.getInstance().isUpdate()) {
            Session.getInstance().cleanHttpSwitch();
            Session.getInstance().cleanAllCacheData();
        }
    }

    @AppApplication
    @Cost
    public void onAppCreate() {
        preLoadConfig();
        initEventBus();
        QuasaliaBeanFactory.init();

        // UserIdentifyHelper and QuasaliaApiUrls receive the context before initChannel and
        // initHttp run below.
        UserIdentifyHelper.getInstance().setContext(context);
        QuasaliaApiUrls.getInstance2().setContext(context);
        initChannel();
        SwipeBackController.getInstance().init(context);
        initLibrary();
        initStetho();

        // 清理升级时的session数据
        cleanSessionOnUpdate();

        AppInitManager.getInstance().initDeferredSetup();
        AppInitManager.getInstance().initFresco();
        // Universal Image Loader (the image pager's pages) and the React pages' application.
        ImageLoaderHelper.init(context, CacheFileUtils.getImageDir());
        ReactDebugManager.init(AppContextHolder.getApplication());
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - QuasaliaApplication.appAttachTime;

        // This call and the ad controller below run only when the privacy prompt is not due;
        // otherwise both are skipped for this process start.
        if (!PrivacyStateController.shouldShowPrivacy()) {
            AppInitManager.getInstance().init();
        }
        // The Rx error handler is installed before initHttp and before the lifecycle watcher that
        // makes the per-resume AppInitManager calls.
        initRxErrorHandler();
        initHttp();
        registerActivityCallbacks();
        initGuessLike();
        //通用弹框加载
        initDialogManager();
        initGlide();
        if (!PrivacyStateController.shouldShowPrivacy()) {
            FhAdController.Companion.getInstance().init();
        }
        // Anti-debug checking starts last and then reschedules itself.
        checkAntiDebug();
    }

    @Cost
    private void initDeferred() {

    }


    private void onForeground() {

    }

    @Cost
    private void initDeferredTasks() {
    }

    private void onExit() {

    }

    @AppApplication
    @com.oblatia.usopp.annotations.Thread
    public void initThreadHook() {
    }


//==================initLibrary===========

    /**
     * 初始化日志工具
     */
    private void initLibrary() {
        LogUtil.init(APP_NAME, false);
    }


    private void initHttpConfig(boolean httpsOnly) {
        // All hosts are allowed only when httpsOnly is false; initHttp passes true.
        HttpManager.setAllowAllHosts(!httpsOnly);
        MountainMakerImpl maker = new MountainMakerImpl();
        HttpManager.setMaker(maker);
    }

    /**
     * 异步获取网络当前时间
     */
    private void initNetTime(){
        //初始化时间戳
        DateUtils.fetchNetworkTime(new NetTimeCallBack() {
            @Override
            public void onNetTimeReceived(long time) {
                // The network time arrives asynchronously and is stored as the app start time on a
                // Session built from the captured context.
                Session.newInstance(context).setStartAppTime(time);
            }
        });
    }

    /**
     * 全局异常过滤
     */
    private void initRxErrorHandler() {
        try {
            // A no-op handler makes RxJava drop errors it cannot deliver, instead of its default
            // of throwing them on the current thread, which would crash the app. setErrorHandler
            // itself throws if the plugins are locked down, hence the catch.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHttp(){
        // The host implementation is set before initHost uses it; the request interceptor and HTTP
        // maker come next, then the SSL and CA checks are switched on.
        HostConfig.setHostImpl(new HostInit());
        HostConfig.initHost(AppContextHolder.getContext());
        ExecutorProvider.getInstance().addExecutor(new RequestInterceptor());
        initHttpConfig(true);
        initHttpsVerify();
        initDeferred();
    }

    /**
     * 所有渠道及系统版本均校验SSL与CA
     */
    private void initHttpsVerify() {
        boolean verifyCA = true;
        Session.getInstance().setVerifySSL(true);
        // The CA flag is written to both Session and HttpClientUtil, so both hold the same value.
        Session.getInstance().setVerifyCA(verifyCA);
        HttpClientUtil.getInstance().setVerifyCA(verifyCA);
        HttpClientUtil.getInstance().setContext();
    }

    /**
     * 初始化猜你喜欢弹窗，并设置页面过滤列表
     */
    private void initGuessLike() {
        SearchDialogLifecycle.getInstance().
                register(AppContextHolder.getApplication()).
                setFilterLists(ActivityNames.getActivityClassNames(),ActivityNames.getMainActivityClassNames());

    }

    /**
     * 通过PageWatcher注册Activity生命周期回调
     */
    private void registerActivityCallbacks() {
        PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@androidx.annotation.NonNull Activity activity, Bundle savedInstanceState) {
                // onLifecycleTick is called on create, resume and pause, so AppInitManager sees
                // each of these transitions; StatInfoAesManager.init(true) runs on every Activity
                // creation, not once.
                AppInitManager.getInstance().onLifecycleTick();
                StatInfoAesManager.INSTANCE.init(true);
                checkServiceMessage(activity);
            }

            @Override
            public void onActivityStarted(@androidx.annotation.NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@androidx.annotation.NonNull Activity activity) {
                // These four calls run on every resume of any Activity, not only the first.
                AppInitManager.getInstance().onLifecycleTick();
                AppInitManager.getInstance().initEvents();
                AppInitManager.getInstance().initKepler();
                AppInitManager.getInstance().initDataCollection();
            }

            @Override
            public void onActivityPaused(@androidx.annotation.NonNull Activity activity) {
                AppInitManager.getInstance().onLifecycleTick();
            }

            @Override
            public void onActivityStopped(@androidx.annotation.NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@androidx.annotation.NonNull Activity activity, @androidx.annotation.NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@androidx.annotation.NonNull Activity activity) {


            }
        });
    }

    public boolean isAppExitAllowed() {
        // A non-forced exitApp proceeds only on devices for which NotchUtils.isHuaweiNotchDevice
        // returns true.
        return NotchUtils.isHuaweiNotchDevice();
    }

    //==============================exitApp===============

    /**
     * 应用退出：上传统计后结束进程
     */
    public void exitApp(final Activity activity, boolean isForceKill) {
        try {
            // Reset in its own try, so a failure here cannot stop the exit below.
            BehaviorActivityWatcherController.getInstance().setSkipBackground(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LogUtils.print(LOG_TAG, "GaTemp killprocess");
            // Without force, exit proceeds only when isAppExitAllowed is true; a forced call, such
            // as the one from checkAntiDebug, passes this check.
            if (!isAppExitAllowed() && !isForceKill) {
                return;
            }
            try {
                // Statistics are flushed only when the privacy prompt is not due. The Activity is
                // preferred as the flush context, and the application context is used when
                // activity is null, as when no page is current.
                boolean shouldShowPrivacy = PrivacyStateController.shouldShowPrivacy();
                if (!shouldShowPrivacy) {
                    if (activity != null) {
                        StatisticsAgent.flush(activity);
                    } else {
                        StatisticsAgent.flush(AppContextHolder.getContext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            // Any failure while flushing was caught above, so it cannot prevent killProcess and
            // System.exit.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反调试检测：进程正常时30秒后再次检测，检测到调试则退出应用
     */
    public void checkAntiDebug() {
        // A config switch turns the whole check off before any task is scheduled.
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebugDisabled()) {
            return;
        }
        TaskManager.getInstance().submitRunnable("checkDebug", new Runnable() {
            @Override
            public void run() {
                try {
                    boolean debugEnable = true;
                    // When the remote flag disableCheckDebug is true, this round returns without
                    // rescheduling, so no later round runs either.
                    boolean value = ConfigCenterSDK.getInstance().getBoolean(AppContextHolder.getContext(), "apptech", "secgurad", "disableCheckDebug");
                    if (value) {
                        debugEnable = false;
                    }
                    if(!debugEnable){
                        return;
                    }
                    // antiDebug runs on the "checkDebug" task. A result of 0 schedules the next
                    // check 30 * 1000 = 30000 ms later on the main looper, and that call submits a
                    // new task. Any other value force-exits with the current Activity, which may
                    // be null.
                    int zrChannelResult = Secguard.antiDebug();
                    if (0 == zrChannelResult) {
                        LogUtils.log(LOG_TAG, "检测到进程正常");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkAntiDebug();
                            }
                        }, 30 * 1000);
                    } else {
                        LogUtils.log(LOG_TAG, "检测到有人在调试进程，自杀");
                        exitApp(PageWatcher.getInstance().getPageTracker().getCurrentActivity(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
//================initGlide===============================

    private void initGlide() {
        QuavolixAppGlideModuleController.getInstance().setAppGlideModuleCallback(new AppGlideModuleCallback() {

            /**
             * 自定义磁盘缓存及默认解码格式
             */
            @Override
            public void applyOptions(@NonNull @androidx.annotation.NonNull Context context, @NonNull @androidx.annotation.NonNull GlideBuilder builder) {
                // Disk cache limit 150 * 1024 * 1024 = 157286400 bytes in "QuasaliaImgCache".
                // Decoding defaults to ARGB_8888, 4 bytes per pixel.
                builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "QuasaliaImgCache", 150 * 1024 * 1024))
                        .setDefaultRequestOptions(RequestOptions.formatOf(DecodeFormat.PREFER_ARGB_8888));

                // Glide requires setTagId before any ViewTarget is created; using
                // R.id.glide_tag_id keeps Glide's request off the view's default tag, so views can
                // still use setTag.
                ViewTarget.setTagId(R.id.glide_tag_id);
            }


            @Override
            public boolean isManifestParsingEnabled() {
                // false stops Glide from reading GlideModule entries from the manifest, so
                // manifest-declared modules are not applied.
                return false;
            }

            @Override
            public boolean isUserCustomManifestParsingEnabled() {
                return super.isUserCustomManifestParsingEnabled();
            }

            @Override
            public void registerComponents(@NonNull @androidx.annotation.NonNull Context context, @NonNull @androidx.annotation.NonNull Glide glide, @NonNull @androidx.annotation.NonNull Registry registry) {
                super.registerComponents(context, glide, registry);

                // FrameSequence decoding is appended, so it runs after the existing InputStream
                // decoders, whereas registerGlideComponents prepends GifCacheDecoder ahead of all
                // of them; FrameSequenceDrawableTranscoder turns the decoded FrameSequence into a
                // FrameSequenceDrawable.
                registry.register(FrameSequence.class, FrameSequenceDrawable.class, new FrameSequenceDrawableTranscoder()).
                        append(InputStream.class, FrameSequence.class, new FrameSequenceDecoder());

                registerGlideComponents(glide, registry);
            }
        });
    }
}
