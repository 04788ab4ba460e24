/*
 * Initializes the trade SDK once the privacy policy is accepted, skipping the work when
 * a_2.getInitState returns 1 or 2. doInitBaichuan turns off the SDK's debug and error logs,
 * registers the ShareNavigator URL handler and the ImageImpl image loader, calls
 * TaobaoUtil.initAlibcSdk, then registers a NotifyLogger event listener, logging timings against
 * the application attach time. A call on the main thread moves the work to the sdk-init task; on
 * any other thread it runs directly.
 */
package com.quasalia.init;

import android.os.Looper;

import com.alibaba.alibctriver.AlibcImageCenter;
import com.alibaba.alibctriver.AlibcNavigateCenter;
import com.alibaba.alibctriver.extensions.EventCenter;
import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.alibaba.baichuan.trade.common.utils.AlibcCommonUtils;
import com.baichuan.nb_trade.core.AlibcTradeBaseBiz;
import com.baichuan.nb_trade.core.a_2;
import com.quasalia.QuasaliaApplication;
import com.quasalia.extend.ImageImpl;
import com.quasalia.extend.NotifyLogger;
import com.quasalia.extend.ShareNavigator;
import com.quasalia.aspect.AppInitManager;
import com.talvotix.utils.TaobaoUtil;
import com.library.util.LogUtil;
import com.oblatia.sdk.common.task.TaskManager;

public class TaeInitController {
    private final static String TAG = "TaeInitController";
    /**
     * The class keeps no other state, so repeat protection depends entirely on the SDK's own init
     * state.
     */
    private static volatile TaeInitController instance = null;

    private TaeInitController() {
    }

    public static TaeInitController getInstance() {
        if (instance == null) {
            synchronized (TaeInitController.class) {
                if (instance == null) {
                    instance = new TaeInitController();
                }
            }
        }
        return instance;
    }

    /**
     * 注册url跳转处理和图片加载
     */
    private void registerNavigationAndImage() {
        /**
         * 注册特殊url的处理函数
         */
        AlibcNavigateCenter.registerNavigateUrl(new ShareNavigator());

        /**
         * 加载图片的处理类
         */
        AlibcImageCenter.registerImage(new ImageImpl(QuasaliaApplication.getInstance()));
    }

    private void doInitBaichuan() {
        try {
            LogUtil.d("QuasaliaApplication==>initBaichuanSdk");
            long initBaichuanSdkStartTime = System.currentTimeMillis();
            //计算较应用启动起始位置的耗时
            long beforeInitBaichuanSdkTime = initBaichuanSdkStartTime - QuasaliaApplication.appAttachTime;
            LogUtil.d("QuasaliaApplication==>beforeInitBaichuanSdkTime:" + beforeInitBaichuanSdkTime);
            // Logs are turned off and handlers registered before TaobaoUtil.initAlibcSdk, so they
            // are set when it runs; the event listener is added only after it.
            disableDebugLogs();
            registerNavigationAndImage();
            //阿里百川初始化
            TaobaoUtil.initAlibcSdk();
            EventCenter.registerEventListener(new NotifyLogger());
            long afterInitBaichuanSdkTime = System.currentTimeMillis();
            // As in the other controllers, the delay is subtracted from the end time; the next
            // line logs the actual duration.
            LogUtil.d("QuasaliaApplication==>afterInitBaichuanSdkTime:" + (afterInitBaichuanSdkTime - beforeInitBaichuanSdkTime));
            LogUtil.d("QuasaliaApplication==>百川 Sdk 初始化耗时:" + (afterInitBaichuanSdkTime - initBaichuanSdkStartTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * All calls share one try, so an exception in one skips the ones after it. The failure is
     * printed and doInitBaichuan carries on.
     */
    private void disableDebugLogs() {
        try {
            AlibcBaseTradeCommon.turnOffDebug();
            AlibcBaseTradeCommon.closeErrorLog();
            AlibcTradeBaseBiz.turnOffDebug();
            AlibcCommonUtils.setOpenAnalysisTool(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化百川SDK
     */
    public void initBaichuanSdk() {
        if (!AppInitManager.getInstance().isPolicyAccepted()) {
            LogUtil.d("QuasaliaApplication==>未同意隐私协议，不能初始化百川SDK");
            return;
        }
        int initState = a_2.getInitState();
        // Only states 1 and 2 end the call here; any other value goes on to initialization.
        if (initState == 2 || initState == 1) {
            LogUtil.d("QuasaliaApplication==>百川SDK已初始化||初始化中 InitState：" + initState);
            return;
        }

        // Main-thread callers hand the work to the sdk-init task and return at once; callers on
        // other threads run it synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TaskManager.getInstance().submitRunnable("sdk-init", () -> {
                doInitBaichuan();
            });
        } else {
            doInitBaichuan();
        }


    }


}
