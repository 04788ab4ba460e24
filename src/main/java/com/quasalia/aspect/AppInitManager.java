/*
 * Runs the app's startup work from one lazily created singleton: init() calls the private setup
 * steps in a fixed order, while public entry points such as initFresco, initKepler,
 * initDataCollection and startSocket can also be called on their own. Several steps run once only,
 * guarded by instance flags (imageInitialized, socketStarted, biAgentStarted) or by the helpers'
 * own initialized checks. Kepler setup, data collection and the foreground install report wait for
 * privacy acceptance, read through isPolicyAccepted or QuasaliaApplication.isAcceptPolicy. Many
 * steps catch and print their own exceptions so that one failing SDK does not stop the others.
 */
package com.quasalia.aspect;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.controllers.PrivacyStateController;
import com.quasalia.entity.UpdateInfo;
import com.quasalia.utils.EventBusHelper2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quasalia.init.CrashMonitorController;
import com.quasalia.init.SharedPrefsController;
import com.quasalia.init.QiYuInitController;
import com.quasalia.init.TaeInitController;
import com.quasalia.init.UMengController;
import com.quasalia.fhad.controller.FhAdController;
import com.quasalia.receiver.PushManage;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.account.auth.AuthentionController;
import com.quasalia.ui.interfaces.NetTimeCallBack;
import com.quasalia.utils.KeplerUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DateUtils;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.http.FhSmCommonHeaderInterceptor;
import com.talvotix.life.FhAppLifeListener;
import com.talvotix.life.FhAppLifeManger;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.kotlinext.ThreadExtKtKt;
import com.talvotix.utils.uri.AppUriUtils;
import com.syrora.common.socket.SocketController;
import com.syrora.ordermodel.msg.OrderNotificationMsgController;
import com.belvonia.WebViewListenerImpl;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.quavolix.anna.client.impl.AnnaManager;
import com.quavolix.wukong.WuKongManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.common.interceptor.ImageLoaderInterceptor;
import com.oblatia.app.common.door.DoorSettingsController;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.app.common.support.UtilSaver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.devicedns.DeviceDnsManager;
import com.oblatia.framework.interceptor.InterceptorRegistry;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsFilterConfig;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.statusbar.StatusBarConfigBuilder;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.trace.ExposeCallBack;
import com.oblatia.framework.ui.webview.WebViewConfig;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.pddsdkwrap.PddSdkController;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AppInitManager {
    private String TAG = "AppInitManager";
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile AppInitManager instance;

    /**
     * Read and written only inside the synchronized initImageLoader, so ImageLoader2.init runs at
     * most once. It is set before that call, so if the init throws, the flag stays true and no
     * later call retries.
     */
    private boolean imageInitialized = false;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * After the first startSocket call this makes every unforced call return at once.
     */
    private boolean socketStarted = false;
    private boolean initDone = false;

    /**
     * Taken once from AppContextHolder in the constructor; later changes to the holder are not
     * seen by this instance.
     */
    private Context appContext;
    /**
     * Last known OAID, loaded from preferences or filled in by the UMeng callback in initOaid.
     */
    private String oaid;
    /**
     * Set on the first permitted initDataCollection call so that initBiAgent runs only once.
     */
    private boolean biAgentStarted;
    private AppInitManager() {
        this.appContext = AppContextHolder.getContext();
    }

    /**
     * The unlocked null check keeps later calls free of locking; the second check inside the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static AppInitManager getInstance() {
        if (instance == null) {
            synchronized (AppInitManager.class) {
                if (instance == null) {
                    instance = new AppInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置状态栏颜色
     */
    private void initStatusBar(Context context) {
        try {
            ArrayList<String> nightModeIgnoreClass = new ArrayList();
            // Starts from the app resource colour and swaps in the skin's colour for the same id
            // only when a skin package is loaded.
            int color = context.getResources().getColor(R.color.black);
            if (SkinManager.getInstance().getSkinPackage() != null) {
                color = SkinManager.getInstance().getColor(R.color.black);
            }
            HashMap<String, Integer> labelMap = new HashMap();
            HashMap<String, Boolean> booleanMap = new HashMap();
            // The ignore list and both maps are passed empty here, so only the enabled flag and
            // the chosen colour carry values set by this method.
            StatusBarController.getInstance().applyConfig(StatusBarConfigBuilder.builder().setEnabled(true).setColor(color).setIgnoreTags(nightModeIgnoreClass).setColorMap(labelMap).setBooleanMap(booleanMap).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView(Context context){
        try {
            // For this single device model the QbSdk engine is forced to the system WebView before
            // any other WebView setup runs.
            if ("SCH-I959".equals(Build.MODEL)) {
                QbSdk.forceSysWebView();
            }

            WebViewController webViewController = WebViewController.getInstance();
            Context applicationContext = context.getApplicationContext();
            WebViewConfig webViewConfig = WebViewConfig.newBuilder().build();
            // The theme id is chosen from the night-mode state at the time of this call; this
            // class does not change it afterwards.
            if (BizHelper.getInstance().isNightMode()) {
                webViewConfig.setThemeId(21);
            } else {
                webViewConfig.setThemeId(1);
            }

            List<String> schemes = DoorSettingsController.getInstance().getWebviewSchemes(applicationContext);

            // Automatic X5 WebView creation is turned off before the controller is initialised,
            // and the scheme list is applied only after init returns.
            QbSdk.disableAutoCreateX5Webview();
            webViewController.init(context, webViewConfig, new WebViewListenerImpl(applicationContext));
            webViewController.setWebIntercepterSchemaList(schemes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化大数据统计
     */
    private void initBiAgent(){
        // 启动大数据统计
        QuavolixBiAgent.init();
        // onStart follows init. initDataCollection is the only caller, and it allows this to run
        // once, after policy acceptance.
        QuavolixBiAgent.onStart();

        /* ---埋点：启动大数据，曝光配置start--- */
        List<String> pages = new ArrayList<>();
        // The expose map receives these activities by simple class name, not by full package name.
        pages.add("HomeCategoryActivity");
        pages.add("BrowerActivity");
        WuKongManager.getWuKongManager().setExposeMap(pages);
        WuKongManager.getWuKongManager().setExposeCallBack(new ExposeCallBack());
        /* ---埋点：启动大数据，曝光配置end--- */
    }

    /**
     * 初始化MobSDK
     */
    private void initShareSdk(final boolean isPersonalized) {
        try {
            // Platform setup waits for onComplete. onFailure is empty, so if the policy submission
            // fails, no sharing platform is initialised by this method.
            MobSDK.submitPolicyGrantResult(isPersonalized, new OperationCallback<Void>() {
                @Override
                public void onComplete(Void data) {
                    try {
                        // If this preference switch is true, the platform is initialised directly
                        // on the callback's thread; otherwise the work goes to a worker thread,
                        // with one retry on the main thread if it throws there.
                        if (FhSharePreEx.Companion.getInstance().getSp().getBoolean("testSwitchKeyRemove_kadun_init_wechat", false)) {
                            ShareSdkUtils.getInstance().initPlatform();
                        } else {
                            ThreadExtKtKt.runOnSubThread(() -> {
                                try {
                                    ShareSdkUtils.getInstance().initPlatform();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    // 子线程初始化失败时回到主线程重试
                                    ThreadExtKtKt.runOnMainThread(() -> {
                                        try {
                                            ShareSdkUtils.getInstance().initPlatform();
                                        } catch (Exception e) {
                                            exception.printStackTrace();
                                        }
                                    });
                                }
                                return null;
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAuthAndAbTest(){
        // If authorisation is already in progress, the A/B test init and the unforced socket start
        // run at once. Otherwise the A/B test init waits for the refresh callback and runs
        // whatever its success value is, and no socket is started on that path.
        if(AuthentionController.getInstance().isAuthorizing(AppContextHolder.getContext())){
            HomeABTestController.getInstance().init(null);
            startSocket(false);
        }else{
            AuthentionController.getInstance().authorizeWithRefresh(AppContextHolder.getContext(), (success) -> {
                HomeABTestController.getInstance().init(null);
            }, true);
        }
    }

    private void setupAnnaExceptionCallback(){
        try {
            // Only exceptions that carry a message and whose class name contains
            // NullPointerException get further handling; any other error passed in is ignored.
            AnnaManager.setExceptionCallback(e -> {
                if (e != null
                        && e.getMessage() != null
                        && e.getClass().getName().contains("NullPointerException")) {
                    StackTraceElement[] elements = e.getStackTrace();
                    if (elements != null) {
                        StringBuilder builder = new StringBuilder();
                        for (StackTraceElement element : elements) {
                            builder.append(element.toString());
                            builder.append("\n");
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initDeviceDns(){
            DeviceDnsManager.getInstance().init();
    }
    private void initAd(){
        FhAdController.Companion.getInstance().init();
    }

    /**
     * 网络安全配置
     */
    private void initSslConfig() {
        // SSL and CA verification follow the same rule: off only for the channel named innertest,
        // on for every other channel, including a null channel, since "innertest".equals(null) is
        // false.
        String channelName = ChannelUtil.getChannel(appContext);

        Session.getInstance().setVerifySSL(!("innertest".equals(channelName)));// 内网测试，忽略https
        boolean mEnableSSL = !"innertest".equals(channelName);
        Session.getInstance().setVerifyCA(mEnableSSL);
        HttpClientUtil.getInstance().setVerifyCA(mEnableSSL);
        // setContext is called only after setVerifyCA has set the CA flag on the same client.
        HttpClientUtil.getInstance().setContext();
    }


    /**
     * 初始化图片加载器
     */
    private synchronized void initImageLoader(Context context) {
        try {
            // A second caller blocks on this method's lock until the first caller finishes, then
            // sees the flag and returns. This is why the Fresco supplier on the main thread waits
            // for a background init that is already running instead of starting a second one.
            if (imageInitialized) {
                return;
            }
            imageInitialized = true;
            long imageLoaderInitStart = System.currentTimeMillis();
            ImageLoader2.init(context, false);
            long imageLoaderInitEnd = System.currentTimeMillis();
            LogUtils.i(TAG, "==> ImageLoader.initialize  耗时：" + (imageLoaderInitEnd - imageLoaderInitStart));
            long interceptorStart = System.currentTimeMillis();
            UtilSaver saver = UserIdentifyHelper.getSaver();
            // The thumb mode, network type and picture quality are read once, at registration;
            // later changes to them do not alter this interceptor.
            InterceptorRegistry.getInstance().register(ImageLoaderInterceptor.builder().setContext(context).setThumbMode(saver.isThumbMode(context)).setNetworkType(NetworkUtils.getNetworkType(context)).setQuality(saver.getPictureQuality(context)).build());
            long interceptorEnd = System.currentTimeMillis();
            LogUtils.i(TAG, "==> ImageLoader.setInterceptor  耗时：" + (interceptorEnd - interceptorStart));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化京东开普勒SDK
     */
    private void initKeplerSdk() {
        try {
            LogUtil.d("QuasaliaApplication==>initKeplerSdk");
            long mBeforeInitKeplerSdkTime = System.currentTimeMillis();
            // appAttachTime is subtracted to log how long after application attach this step
            // begins.
            long beforeInitKeplerSdkTime = mBeforeInitKeplerSdkTime - QuasaliaApplication.appAttachTime;
            LogUtil.d("QuasaliaApplication==>beforeInitKeplerSdkTime:" + beforeInitKeplerSdkTime);
            // Skips init when KeplerUtil reports it is already initialised or still initialising;
            // initKepler performs the same check before scheduling this.
            if (!KeplerUtil.getInstance().isInitialized() && !KeplerUtil.getInstance().isInitializing()) {
                KeplerUtil.getInstance().init(AppContextHolder.getApplication());
            }
            long mAfterInitKeplerSdkTime = System.currentTimeMillis();
            long afterInitKeplerSdkTime = mAfterInitKeplerSdkTime - beforeInitKeplerSdkTime;
            LogUtil.d("QuasaliaApplication==>afterInitKeplerSdkTime:" + afterInitKeplerSdkTime);
            // The logged cost is the difference between the two wall-clock readings taken around
            // the init.
            LogUtil.d("QuasaliaApplication==>京东开普勒 Sdk 初始化耗时:" + (mAfterInitKeplerSdkTime - mBeforeInitKeplerSdkTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initMobSdk() {
        // Always submits the policy grant as true, then initialises with the configured key and
        // secret; initShareSdk later submits the grant again with its own flag and callback.
        MobSDK.submitPolicyGrantResult(true);
        MobSDK.init(FrameworkApplication.getApplication(), AppSettingUtil.getInstance().getShareSDKAppKey(), AppSettingUtil.getInstance().getShareSDKAppSecret());
    }
    private void syncNetTime() {
        // The Session start time is written only when this callback fires with the network time.
        DateUtils.fetchNetworkTime(new NetTimeCallBack() {
            @Override
            public void onNetTimeReceived(long timeMillis) {
                Session.newInstance(appContext).setStartAppTime(timeMillis);
            }
        });
    }

    //初始化pdd相关sdk
    private void initPdd() {
        try {
            // initialize is always posted to the main thread, whatever thread calls this; the
            // inner catch handles errors during initialize, and the outer one only errors from
            // posting.
            ThreadExtKtKt.runOnMainThread(() -> {
                try {
                    PddSdkController.Companion.getInstance().initialize(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void initMiPush() {
        try {
            PushManage.getInstance(appContext).startMiPush();
        } catch (Exception e) {
            // The only step in this class that also sends its caught exception to CrashReporter,
            // besides printing it.
            e.printStackTrace();
            CrashReporter.reportTryCatchException(appContext, e);
        }
    }
    private void initSharedPrefs() {
        SharedPrefsController.getInstance().init(false);
    }

    /**
     * The first call, or any forced call, reconnects the socket and starts order notifications;
     * e.g. startSocket(false) twice reconnects once. The flag is set before the attempt, so a
     * first attempt that throws is not repeated unless force is true.
     */
    public void startSocket(boolean force) {
        if (socketStarted && !force) return;
        socketStarted = true;
        try {
            SocketController.getInstance().reconnect(force);
            OrderNotificationMsgController.Companion.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initUmeng(){
        UMengController.getInstance().initUmengAsync();
    }


    //1、Fresco 主线程初始化耗时操作优化
    @Cost
    public void initFresco(){
        // Runs if a view needs Fresco before the background init has finished. It then initializes
        // on the calling thread. If the background task already finished, the guard in
        // initImageLoader makes this call do nothing.
        // Fresco's initialize replaces this supplier with its own, so it is asked only for views
        // made before that.
        SimpleDraweeView.initialize(new Supplier<PipelineDraweeControllerBuilder>() {
            @Override
            public PipelineDraweeControllerBuilder get() {
                // Logs the main-thread fallback before initialising, which then blocks this thread
                // until the loader is ready.
                LogUtils.m(TAG , "不期望的结果：ImageLoader在主线程初始化");
                initImageLoader(AppContextHolder.getContext());
                return Fresco.newDraweeControllerBuilder();
            }
        });

        // Submitted only after the supplier is registered, so any view created while this task is
        // still pending or running has the fallback. Both paths go through initImageLoader's lock
        // and flag.
        TaskManager.getInstance().submitRunnable("imageloader-opt", new Runnable() {
            @Override
            public void run() {
                LogUtils.s(TAG , "图片加载器在线程中初始化，符合预期,初始化极度耗时");
                initImageLoader(AppContextHolder.getContext());
            }
        });
    }

    /**
     * 预初始化友盟sdk
     */
    public void preInitUmeng() {
        UMengController.getInstance().preInitUmeng();
    }

    /**
     * 初始化百川Sdk
     */
    public void initBaichuan() {
        TaeInitController.getInstance().initBaichuanSdk();
    }

    public void initEvents() {
        CrashMonitorController.getInstance().initBuglySdkAsync();

    }

    /**
     * 启动后必须执行的事项
     */
    public void initAfterLaunch() {
        // SSL flags are set first, so the HttpClientUtil request in checkForceUpdate later in this
        // method runs with the CA flag already chosen.
        initSslConfig();
        ServiceLauncher.startService(appContext, ServiceLauncher.typeConfigs);
        initAuthAndAbTest();
        syncNetTime();
        initDeviceDns();
        checkForceUpdate();
    }

    /**
     * 启动时检查升级：服务器标为强制升级的版本经EventBus交给开屏页（SplashActivity），由它打开升级页
     */
    private void checkForceUpdate() {
        HttpClientUtil.getInstance().get(appContext, AppSettingUtil.getInstance().getUpdateInfomation(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The body is decoded with the platform default charset. Malformed JSON or a
                    // null body throws here, is caught below and ends the check with no event.
                    UpdateInfo info = new Gson().fromJson(new String(responseBody), UpdateInfo.class);
                    // An event is posted only when rt is 1, a result exists and that result asks
                    // for a forced update; e.g. rt 0, or rt 1 with a non-forced result, posts
                    // nothing.
                    if (info != null && info.getRt() == 1 && info.getResult() != null && info.getResult().isForceUpdate()) {
                        // Subscribers read the update result from a plain HashMap under
                        // KEY_FH_FORCE_UPDATE_APP.
                        HashMap<String, Object> event = new HashMap<>();
                        event.put(EventBusHelper2.KEY_FH_FORCE_UPDATE_APP, info.getResult());
                        EventBus.getDefault().post(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * 重置统计相关
     */
    public void resetStatistics(){
        UserController.getInstance().getAccountFlag(AppContextHolder.getContext());
        StatisticsFilterConfig.addIgnoredPath("/bi_fh_information");
        // Clearing this list drops any activities that were added to it before this call.
        StatisticsFilterConfig.ignoredActivities.clear();
    }


    /**
     * 注册app生命周期监听
     */
    public void initAppLifeListener(){
        try {
            // The app is registered with the lifecycle manager before the listener is added.
            FhAppLifeManger.get().registerApp();
            FhAppLifeManger.get().registerAppLifeListener(new FhAppLifeListener() {
                @Override
                public void onFrontDesk() {
                    try {
                        // On every return to the foreground after policy acceptance, the install
                        // states are read again and written as 0/1 flags; e.g. if only the first
                        // checked app is installed, the string is {"tb":1,"jd":0,…,"mt":0}.
                        if (QuasaliaApplication.isAcceptPolicy){
                            boolean isTaoBaoInstalled = AppUriUtils.Companion.isTaoBaoInstalled(AppContextHolder.getContext());
                            boolean isJinDongInstalled = AppUriUtils.Companion.isJinDongInstalled(AppContextHolder.getContext());
                            boolean isPDDInstalled = AppUriUtils.Companion.isPDDInstalled(AppContextHolder.getContext());
                            boolean isElemeInstalled = AppUriUtils.Companion.isElemeInstalled(AppContextHolder.getContext());
                            boolean isWeixinInstalled = AppUriUtils.Companion.isWeixinInstalled(AppContextHolder.getContext());
                            boolean isDyInstalled = AppUriUtils.Companion.isDyInstalled(AppContextHolder.getContext());
                            boolean isDyLiteInstalled = AppUriUtils.Companion.isDyLiteInstalled(AppContextHolder.getContext());
                            boolean isMeituanInstalled = AppUriUtils.Companion.isMeituanInstalled(AppContextHolder.getContext());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("tb", isTaoBaoInstalled ? 1 : 0);
                            jsonObject.put("jd", isJinDongInstalled ? 1 : 0);
                            jsonObject.put("pdd", isPDDInstalled ? 1 : 0);
                            jsonObject.put("eleme", isElemeInstalled ? 1 : 0);
                            jsonObject.put("wei", isWeixinInstalled ? 1 : 0);
                            jsonObject.put("dy", isDyInstalled ? 1 : 0);
                            jsonObject.put("dy_jsb", isDyLiteInstalled ? 1 : 0);
                            jsonObject.put("mt", isMeituanInstalled ? 1 : 0);
                            String info = jsonObject.toString();
                            // The same JSON string goes both to the common header interceptor and
                            // to saved storage.
                            FhSmCommonHeaderInterceptor.Companion.putAppInstallInfo(info);
                            AppUriUtils.Companion.saveInstallInfo(info);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onBackGround() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initKepler(){
        if (!isPolicyAccepted()) return;
        if (!KeplerUtil.getInstance().isInitialized() && !KeplerUtil.getInstance().isInitializing()) {
            // On the main thread the init is sent to a background task; on any other thread it
            // runs inline. initKeplerSdk checks the initialised and initialising states again
            // before starting.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                TaskManager.getInstance().submitRunnable("sdk-init", () -> {
                    initKeplerSdk();
                });
            } else {
                initKeplerSdk();
            }
        }
    }

    public void initOaid(){
        try {
            // A stored OAID that StringUtils.isNull accepts is used at once and the UMeng lookup
            // is skipped; otherwise the callback stores the received value, so the next launch
            // takes this quick path.
            oaid = PreferenceHelper.getString("oaid",AppContextHolder.getContext());
            if (!StringUtils.isNull(oaid)){
                FrameworkDocker.getInstance().setOaid(oaid);
                return;
            }
            UMConfigure.getOaid(AppContextHolder.getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String receivedOaid) {
                    try {
                        LogUtils.m(TAG, "xMob umeng oaid:" + receivedOaid);
                        // Results rejected by StringUtils.isNull are not kept, passed on or
                        // stored, so oaid keeps its earlier value.
                        if (!StringUtils.isNull(receivedOaid)) {
                            oaid = receivedOaid;
                            FrameworkDocker.getInstance().setOaid(oaid);
                            PreferenceHelper.putString("oaid", oaid, AppContextHolder.getContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // 耗时插桩占位方法
    @Cost
    private void onCostStub(Context context){

    }


    /**
     * 启动时即可执行的设置：状态栏颜色
     */
    public void initDeferredSetup() {
        initStatusBar(appContext);
    }

    /**
     * 页面生命周期节点，供耗时插桩统计
     */
    public void onLifecycleTick() {
        // Its only effect here is the call to the empty @Cost-annotated onCostStub.
        onCostStub(appContext);
    }

    /**
     * 同意隐私协议后启动大数据统计，只启动一次
     */
    public void initDataCollection() {
        // Before policy acceptance this returns with the flag still false, so a later call after
        // acceptance can still start data collection. The flag is set before initBiAgent, so an
        // init that throws is not retried.
        if (!isPolicyAccepted() || biAgentStarted) return;
        biAgentStarted = true;
        initBiAgent();
    }

    /**
     * 正式的主流程初始化
     */
    public void init() {
        // A stored OAID reaches FrameworkDocker before the steps below run. A step that throws
        // without its own catch ends init at that point and skips every step after it, so the
        // order written here matters.
        initOaid();
        QuasaliaApplication.getInstance().initJiYanSDK();
        initAfterLaunch();
        initKepler();
        initBaichuan();
        initUmeng();
        setupAnnaExceptionCallback();
        // MobSDK is initialised here, before initShareSdk submits the policy result again with its
        // completion callback.
        initMobSdk();
        initMiPush();
        initShareSdk(true);
        QiYuInitController.getInstance().initQiYuSdk(true);
        //一些杂项
        resetStatistics();
        initSharedPrefs();
        initEvents();
        initWebView(appContext);
        initAd();
        initAppLifeListener();

        initPdd();

    }

    public boolean isPolicyAccepted(){
        // True if the static accept flag is set, or if PrivacyStateController says no privacy
        // prompt is needed; e.g. flag false and shouldShowPrivacy false gives true.
        return QuasaliaApplication.isAcceptPolicy || !PrivacyStateController.shouldShowPrivacy();
    }
}
