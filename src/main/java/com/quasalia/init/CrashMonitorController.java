/*
 * Sets up crash reporting for the process. initBuglySdkAsync submits initBuglySdk to the shared
 * TaskManager, and initBuglySdk builds a CrashReport.UserStrategy, starts CrashReport with the
 * production or test key chosen by ConfigManager, and then starts InnerCrashCollector or
 * CrashToolController depending on the channel. The CrashReport.initCrashReport call is not made
 * directly: it is packed into BuglyInitClosure or BuglyTestInitClosure with a JoinPoint built from
 * static parts prepared in the static initializer, then handed to AspectjUtil.handleSDKInit. The
 * initiated and initializing flags stop repeat runs, and both entry points return early until the
 * privacy policy is accepted.
 */
package com.quasalia.init;

import android.content.Context;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.InnerCrashCollector;
import com.quasalia.aspect.AppInitManager;
import com.quasalia.utils.ChannelUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.velmefen.seeyou.ui.activity.user.controller.UserController;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.crash.CrashHandler;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.tool.crashtool.CrashToolController;

import java.util.LinkedHashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CrashMonitorController {
    /**
     * Created lazily with double-checked locking; volatile makes the published instance visible to
     * other threads.
     */
    private static volatile CrashMonitorController instance = null;
    /**
     * Set only at the end of initBuglySdk and never reset, so once it is true every later call to
     * either init method returns early.
     */
    private boolean initiated = false;

    private CrashMonitorController() {

    }

    public static CrashMonitorController getInstance() {
        if (instance == null) {
            synchronized (CrashMonitorController.class) {
                if (instance == null) {
                    instance = new CrashMonitorController();
                }
            }
        }
        return instance;
    }

    /**
     * Set when initBuglySdk starts and cleared when it ends. initBuglySdkAsync reads it only
     * before submitting, so it blocks new submissions only after a submitted task has begun.
     */
    private boolean initializing = false;

    /**
     * Builds the strategy, starts CrashReport through the aspect path, then sets the channel and
     * user ID. Ordinary exceptions are printed and swallowed, which skips the remaining steps. Any
     * other Throwable is rethrown unchecked through sneakyThrow.
     */
    private void setupBuglyReport() {
        try {
            try {
                CrashReport.UserStrategy strategy =
                        new CrashReport.UserStrategy(AppContextHolder.getContext());
                try {
                    strategy.setDeviceModel(DeviceUtils.getDeviceModel());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // CrashReport calls this callback while it handles a crash; the map and bytes it
                // returns are the extra data for that crash.
                CrashReport.CrashHandleCallback callback =
                        new CrashReport.CrashHandleCallback() {
                            @Override
                            public synchronized Map<String, String> onCrashHandleStart(int crashType,
                                                                                       String
                                                                                               errorType, String errorMessage, String errorStack) {
                                LinkedHashMap<String, String> map = new LinkedHashMap();
                                // The X5 WebView crash message is stored under x5crashInfo
                                // whatever its value; LinkedHashMap also accepts null.
                                String x5CrashInfo = WebView.getCrashExtraMessage(AppContextHolder.getContext());
                                map.put("x5crashInfo", x5CrashInfo);
                                return map;
                            }

                            @Override
                            public synchronized byte[] onCrashHandleStart2GetExtraDatas(
                                    int crashType,
                                    String errorType, String errorMessage, String errorStack) {
                                try {
                                    // getBytes with a charset name declares
                                    // UnsupportedEncodingException, so the catch falls back to
                                    // null.
                                    return "Extra data.".getBytes("UTF-8");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                        };
                strategy.setCrashHandleCallback(callback);
                // This one check picks both the key and the debug flag: product builds use
                // getBuglyKey with false, all others use getBuglyTestKey with true.
                if (ConfigManager.getInstance(AppContextHolder.getContext()).isProduct()) {
                    Context context = AppContextHolder.getContext();
                    String buglyKey = AppSettingUtil.getInstance().getBuglyKey();
                    // The JoinPoint gets the four initCrashReport arguments. The closure state
                    // adds this at the front and the JoinPoint at the end, which is the order
                    // BuglyInitClosure.run unpacks.
                    JoinPoint joinPoint = Factory.makeJP(onlineCallPoint, this, null,
                            new Object[]{context, buglyKey, Conversions.booleanObject(false), strategy});
                    AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                    aspectjUtil.handleSDKInit(new BuglyInitClosure(new Object[]{
                            this, context, buglyKey, Conversions.booleanObject(false), strategy, joinPoint}).linkClosureAndJoinPoint(4096));
                } else {
                    Context context = AppContextHolder.getContext();
                    String buglyTestKey = AppSettingUtil.getInstance().getBuglyTestKey();
                    JoinPoint joinPoint = Factory.makeJP(testCallPoint, this, null,
                            new Object[]{context, buglyTestKey, Conversions.booleanObject(true), strategy});
                    AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                    aspectjUtil.handleSDKInit(new BuglyTestInitClosure(new Object[]{
                            this, context, buglyTestKey, Conversions.booleanObject(true), strategy, joinPoint}).linkClosureAndJoinPoint(4096));
                }
                // 设置渠道
                CrashReport.setAppChannel(AppContextHolder.getContext(), ChannelUtil.getChannel(AppContextHolder.getContext()));
                // 设置用户ID
                CrashReport.setUserId("" + UserController.getInstance().getLoginType(AppContextHolder.getContext()));
            } catch (Exception e) {
                // An exception from the strategy setup or handleSDKInit lands here, so the channel
                // and user ID lines after it are skipped.
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * 初始化崩溃收集&监控
     */
    private void initBuglySdk() {
        // The guards from initBuglySdkAsync are repeated because policy and flags can change
        // between submission and the moment this task runs on the worker thread.
        if (!AppInitManager.getInstance().isPolicyAccepted()) {
            LogUtil.d("QuasaliaApplication==>未同意隐私协议，不能初始化Bugly SDK");
            return;
        }
        // 初始化避免重复
        if (initiated) {
            LogUtil.d("QuasaliaApplication==>Bugly  SDK已初始化 isInitiated");
            return;
        }

        if (initializing) {
            LogUtil.d("QuasaliaApplication==>Bugly  SDK正在初始化 isInitializing");
            return;
        }

        // Work is marked as in progress before any SDK call, so initBuglySdkAsync stops submitting
        // duplicates while it runs.
        initializing = true;

        LogUtil.d("QuasaliaApplication==>initBuglySdk");
        long initBuglyStartTime = System.currentTimeMillis();
        //计算较应用启动起始位置的耗时
        long beforeInitBuglyTime = initBuglyStartTime - QuasaliaApplication.appAttachTime;
        // The delay is measured from QuasaliaApplication.appAttachTime: attach at 1000 ms and
        // start at 1600 ms gives 600.
        LogUtil.d("QuasaliaApplication==>beforeInitBuglyTime:" + beforeInitBuglyTime);
        // init Bugly crash collect
        setupBuglyReport();
        // setupBuglyReport and initCrashTool both swallow ordinary exceptions, so the controller
        // is marked initiated even if either one failed.
        initCrashTool();
        long afterInitBuglyTime = System.currentTimeMillis();
        // This subtracts the delay from the end time, not the start time. With attach 1000, start
        // 1600 and end 1900 it logs 1900 - 600 = 1300, while the next line logs the duration, 300.
        LogUtil.d("QuasaliaApplication==>afterInitBugylTime:" + (afterInitBuglyTime - beforeInitBuglyTime));
        LogUtil.d("QuasaliaApplication==>Bugly Sdk 初始化耗时:" + (afterInitBuglyTime - initBuglyStartTime));
        // If setupBuglyReport rethrows a non-Exception Throwable, these assignments are skipped
        // and initializing stays true, which makes every later attempt return early.
        initiated=true;
        initializing = false;
    }

    /**
     * 异步调用
     */
    public void initBuglySdkAsync() {
        // These checks run on the caller's thread before submitting, so no task is queued only to
        // return at once.
        if (!AppInitManager.getInstance().isPolicyAccepted()) {
            LogUtil.d("QuasaliaApplication==>未同意隐私协议，不能初始化Bugly SDK");
            return;
        }
        if (initiated) {
            LogUtil.d("QuasaliaApplication==>Bugly  SDK已初始化 isInitiated");
            return;
        }

        if (initializing) {
            LogUtil.d("QuasaliaApplication==>Bugly  SDK正在初始化 isInitializing");
            return;
        }
        // Runs initBuglySdk as an sdk-init task; this method returns before initialization
        // finishes.
        TaskManager.getInstance().submitRunnable("sdk-init", () -> initBuglySdk());
    }


    /**
     * 初始化错误收集工具
     */
    private void initCrashTool() {
        try {
            // The channel is stored in Session and picks the collector: innertest uses
            // InnerCrashCollector, and any other channel uses CrashToolController with a new
            // CrashHandler.
            String channel = ChannelUtil.getChannel(AppContextHolder.getContext());
            Session.getInstance().setChannel(channel);
            //测试环境使用内部收集工具，正式环境使用crashtool收集
            if("innertest".equals(channel)){
                InnerCrashCollector.getInstance().init();
            }
            else {
                CrashToolController.getInstance().init();
                CrashToolController.getInstance().setCrashHandler(new CrashHandler());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Static JoinPoint descriptions for the two initCrashReport call sites, one per branch of
     * setupBuglyReport. They are filled once by the static initializer before any instance can
     * exist.
     */
    private static JoinPoint.StaticPart onlineCallPoint;
    private static JoinPoint.StaticPart testCallPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CrashMonitorController.java", CrashMonitorController.class);
        // Both describe the same static CrashReport.initCrashReport(Context, String, boolean,
        // UserStrategy) call and differ only in the last number passed to makeSJP.
        onlineCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "initCrashReport", "com.tencent.bugly.crashreport.CrashReport", "android.content.Context:java.lang.String:boolean:com.tencent.bugly.crashreport.CrashReport$UserStrategy", "arg0:arg1:arg2:arg3", "", "void"), 143);
        testCallPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "initCrashReport", "com.tencent.bugly.crashreport.CrashReport", "android.content.Context:java.lang.String:boolean:com.tencent.bugly.crashreport.CrashReport$UserStrategy", "arg0:arg1:arg2:arg3", "", "void"), 146);
    }

    /**
     * Reached from BuglyInitClosure.run with the full closure state. It passes only the context,
     * key, debug flag and strategy on to CrashReport.
     */
    final static void initCrashReportOnline(CrashMonitorController crashMonitorController, Context context, String appId, boolean isDebug, CrashReport.UserStrategy userStrategy, JoinPoint joinPoint) {
        CrashReport.initCrashReport(context, appId, isDebug, userStrategy);
    }

    /**
     * Same call as initCrashReportOnline, reached from BuglyTestInitClosure with the test key and
     * debug flag true.
     */
    final static void initCrashReportTest(CrashMonitorController crashMonitorController, Context context, String appId, boolean isDebug, CrashReport.UserStrategy userStrategy, JoinPoint joinPoint) {
        CrashReport.initCrashReport(context, appId, isDebug, userStrategy);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
