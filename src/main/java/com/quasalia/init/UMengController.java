/*
 * Starts the analytics SDK in two steps. preInitUmeng stores the channel, turns UMConfigure
 * logging on for develop or test configurations and calls UMConfigure.preInit. initUmengAsync must
 * then be called on the main thread, and it starts a new thread that runs doInitUmeng. doInitUmeng
 * routes UMConfigure.init through a UMengInitClosure handed to AspectjUtil.handleSDKInit, then
 * sets the page collection mode and process events and records two events. preInitialized is set
 * before that thread starts and makes later initUmengAsync calls return.
 */
package com.quasalia.init;

import android.content.Context;
import android.os.Looper;

import com.quasalia.QuasaliaApplication;
import com.quasalia.aspect.AppInitManager;
import com.quasalia.utils.ChannelUtil;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class UMengController {
    private final static String TAG = "UMengController";
    private static volatile UMengController instance = null;

    public static UMengController getInstance() {
        if (instance == null) {
            synchronized (UMengController.class) {
                if (instance == null) {
                    instance = new UMengController();
                }
            }
        }
        return instance;
    }

    private Context context;
    /**
     * Despite its name, this is set by initUmengAsync, not by preInitUmeng. It is read and written
     * only on the main thread, because initUmengAsync enforces that.
     */
    private boolean preInitialized = false;

    private UMengController() {
        // Captured once, on the first getInstance; every later use reads this same context.
        context = AppContextHolder.getContext();
    }

    private void doInitUmeng(String channel) {
        try {
            LogUtil.d(TAG + "==>initUmeng init");
            long initUmengStartTime = System.currentTimeMillis();
            //计算较应用启动起始位置的耗时
            long beforeInitUmengTime = initUmengStartTime - QuasaliaApplication.appAttachTime;
            LogUtil.d("QuasaliaApplication==>beforeInitUmengTime:" + beforeInitUmengTime);
            Context context = this.context;
            String umengSecret = AppSettingUtil.getInstance().getUmengSecret();
            // The JoinPoint records the five UMConfigure.init arguments: context, secret, channel,
            // device type 1 and a null push secret. The closure state adds this at the front and
            // the JoinPoint at the end, the order UMengInitClosure.run reads.
            JoinPoint joinPoint = Factory.makeJP(initUmengPoint, this, null,
                    new Object[]{context, umengSecret, channel, Conversions.intObject(1), null});
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            aspectjUtil.handleSDKInit(new UMengInitClosure(new Object[]{
                    this, context, umengSecret, channel, Conversions.intObject(1), null, joinPoint}).linkClosureAndJoinPoint(4096));
            // These settings and events come after handleSDKInit has been given the init closure.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
            UMConfigure.setProcessEvent(true);
            StatisticsAgent.onEvent(this.context, "umeng_data");
            CrashReporter.onEvent(this.context, "umeng_init");
            long afterInitUmengTime = System.currentTimeMillis();
            LogUtil.d("QuasaliaApplication==>afterInitUmengTime:" + (afterInitUmengTime - beforeInitUmengTime));
            LogUtil.d("QuasaliaApplication==>友盟 Sdk 初始化耗时:" + (afterInitUmengTime - initUmengStartTime));
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves the background thread uncaught, because
            // the catch in initUmengAsync does not cover that thread.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 异步调用
     */
    public void initUmengAsync() {
        try {
            //必须在主线程调用
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                // This exception is caught just below and only printed, so a call from the wrong
                // thread does nothing beyond the stack trace.
                throw new RuntimeException("友盟初始化必须在主线程中调用");
            }

            LogUtil.d(TAG + "==>initUmeng" + " isInitiated:" + preInitialized);
            // The flag is set before the thread starts, so a second main-thread call returns even
            // while the first is still running. Calls made before policy acceptance leave it
            // false, so a later call can still proceed.
            if (preInitialized || !AppInitManager.getInstance().isPolicyAccepted()) {
                return;
            }
            LogUtil.d(TAG + "==>initUmeng" + " preInit");
            preInitialized = true;
            // The channel is resolved on the main thread and captured by the worker lambda.
            String channel = ChannelUtil.getChannel(context);
            Session.getInstance().setChannel(channel);
            new Thread(() -> {
                doInitUmeng(channel);
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 预初始化友盟
     */
    public void preInitUmeng() {
        try {
            String channel = ChannelUtil.getChannel(context);
            Session.getInstance().setChannel(channel);
            //Log开关
            UMConfigure.setLogEnabled(ConfigManager.getInstance(context).isDevelop() || ConfigManager.getInstance(context).isTest());
            // Uses the same secret and channel source as doInitUmeng, but has no privacy or repeat
            // guard of its own.
            UMConfigure.preInit(context, AppSettingUtil.getInstance().getUmengSecret(), channel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static JoinPoint.StaticPart initUmengPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UMengController.java", UMengController.class);
        // Describes the static UMConfigure.init(Context, String, String, int, String) call made in
        // doInitUmeng.
        initUmengPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "init", "com.umeng.commonsdk.UMConfigure", "android.content.Context:java.lang.String:java.lang.String:int:java.lang.String", "arg0:arg1:arg2:arg3:arg4", "", "void"), 81);
    }

    /**
     * Reached from UMengInitClosure.run; it forwards the context, secret, channel, device type and
     * push secret to UMConfigure.init.
     */
    final static void invokeUmengInit(UMengController uMengController, Context context, String umengSecret, String channel, int deviceType, String pushSecret, JoinPoint joinPoint) {
        UMConfigure.init(context, umengSecret, channel, deviceType, pushSecret);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
