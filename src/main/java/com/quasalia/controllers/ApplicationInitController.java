/*
 * Runs the app's startup work once the user accepts the privacy policy, then decides which screen
 * follows the splash. acceptPolicy records acceptance in Session and either hands control to the
 * caller's BreakProcessCallBack or schedules onSplashFinished on the main looper, and in both
 * cases initialises SDKs and starts services. onSplashFinished resets per-launch Session flags and
 * caches, then branches on first launch, update and login state. Every branch ends in
 * showFullGreenAdOrNext or a registration prompt. showFullGreenAdOrNext opens FullGreenActivity
 * when a stored ad image and ad data exist and the ad has shows left; otherwise it shows a splash
 * ad whose listener opens MainActivity, and both screens finish the calling activity.
 */
package com.quasalia.controllers;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quasalia.QuasaliaApplication;
import com.quasalia.aspect.AppInitManager;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.AdData;
import com.quasalia.fhad.controller.FhAdController;
import com.quasalia.fhad.controller.FhAdSplashController;
import com.quasalia.fhad.ga.FhAdGaController;
import com.quasalia.fhad.listener.FhAdSplashGoToMainListener;
import com.quasalia.receiver.PushStateManager;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.home.AdPopupManager;
import com.quasalia.ui.home.HomeController;
import com.quasalia.ui.home.HomePermissionManager;
import com.quasalia.ui.login.AccessTokenManager;
import com.quasalia.ui.login.LoginManager;
import com.quasalia.ui.main.HomeTabRepository;
import com.quasalia.utils.BitmapUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.IpUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.dialog.HomeDialogController;
import com.talvotix.db.MallCacheDTOController;
import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.taskold.ThreadUtil;

public class ApplicationInitController {
    /**
     * Shared instance, created on the first getInstance call under a lock on the class.
     */
    private static ApplicationInitController instance;
    /**
     * Only read and written through the accessors below; nothing else in this class sets it.
     */
    public boolean breakProcessed = false;
    public ApplicationInitController(){}
    public static ApplicationInitController getInstance(){
        if (instance == null){
            synchronized (ApplicationInitController.class){
                if (instance == null){
                    instance = new ApplicationInitController();
                }
            }
        }
        return instance;
    }

    /**
     * 接受协议初始化App所以sdk
     * @param activity
     * @param mSession
     * @param breakProcessCallBack
     */
    public void acceptPolicy(Activity activity, Session mSession, BreakProcessCallBack breakProcessCallBack) {
        // The static acceptance flag is set first, before any SDK or service is started below.
        QuasaliaApplication.isAcceptPolicy = true;
        // 用户确定了条款
        mSession.setIsClickKnow(true);
        mSession.setIsClickUpdateKnow(true);
        mSession.setIsShowPolicyChanged(false);
        mSession.setChangePolicyKeyStatus(false);
        mSession.setMainShowPolicy(false);

        // The delayed post runs only after the current call returns, so initAppSdks completes
        // before onSplashFinished when no callback is given.
        delayedStartup(activity, mSession, breakProcessCallBack);
        initAppSdks(activity, mSession, breakProcessCallBack);
    }

    private void delayedStartup(Activity activity, Session mSession, BreakProcessCallBack breakProcessCallBack) {
        // 启动开屏画面登录状态逻辑
        if (breakProcessCallBack != null) {
            // With a callback, onSplashFinished is not scheduled here and the caller decides how
            // to continue; only onBreak is ever invoked in this class.
            breakProcessCallBack.onBreak();
        } else {
            // 启动开屏画面登录状态逻辑
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread after SplashActivity.delayedMethodTime milliseconds.
                    onSplashFinished(activity, mSession);
                }
            }, SplashActivity.delayedMethodTime);
        }
    }

    private void initAppSdks(Activity activity, Session mSession, BreakProcessCallBack breakProcessCallBack) {
        AppInitManager.getInstance().init();
        QuasaliaApplication.getInstance().initJiYanSDK();
        FhAdController.Companion.getInstance().init();
        startServices(activity, mSession);
        initServicesAndPermissions(activity, breakProcessCallBack);
        //用户接受隐私政策Ga统计
        StatsTracker.onEvent(StatsTracker.DEFAULT_SOURCE, "privacy_policy_banner",
                "privacy_policy_sure");
    }

    public void startServices(Activity activity, Session mSession) {
        // Clears the reload-ad flag before starting the ad service with the splash extra.
        mSession.setIsReLoadAd(false);
        ServiceLauncher.startServiceWithExtra(activity, ServiceLauncher.typeAd, ServiceLauncher.extraAddress, ServiceLauncher.extraSplash);
    }

    public void initServicesAndPermissions(Activity activity, BreakProcessCallBack breakProcessCallBack) {
        initOuterIpAddress(activity);
        HomePermissionManager.init();
        ServiceLauncher.startService(activity, ServiceLauncher.typeConfigs);
        StatsTracker.onEvent("", "startup", "open");
    }

    private void initOuterIpAddress(Activity activity) {
        // The address used to look up the outer IP comes from the shared Session.
        IpUtils.fetchOuterIp(activity, Session.getInstance().getOuterIpAddressUrl());
    }

    private void goToMain(Activity activity) {
        startMainActivity(activity);
    }





    private void resetLaunchState() {

    }

    /**
     * The counter is keyed by user key and ad id; for example, a stored count of 2 becomes 3.
     */
    private void recordFullGreenAdShown(String mAdId, AdData data, Session session) {
        int count = session.getFullGreenAdIdHasShowCount(mAdId, data.getID());
        count++;
        session.setFullGreenAdIdHasShowCount(mAdId, data.getID(), count);
    }


    private void navigateWithAdCheck(Activity activity, Session session) {
        // When one-click login is supported, a registration prompt may take precedence over the
        // full-screen ad.
        if (LoginManager.getInstance().isOneClickSupported()) {
            showAdIfAvailable(activity, session);
        } else {
            showFullGreenAdOrNext(activity, session);
        }
    }

    private void showFullGreenAdOrNext(Activity activity, Session session) {
        String mAdId = session.getUserId();
        if (!TextFormatUtils.isValidText(mAdId)) {
            // Without a valid user id, the fixed key "947" is used, so all such users share one
            // set of show counts.
            mAdId = "947";
        }
        String mStr = session.getFullGreenAdIdHasShow(mAdId);
        AdData data = AdPopupManager.getInstance().getFullGreenAd();
        // Requires the local ad image in slot 1, ad data, and fewer recorded shows than getNum.
        // For example, with getNum 3 and count 2 the ad shows and the count becomes 3, so the next
        // launch falls through to the splash ad.
        if (BitmapUtil.loadLocalAdBitmap(activity, 1) != null && data != null && data.getNum() > session.getFullGreenAdIdHasShowCount(mAdId, data.getID())) {
            // Appends the id between commas; an empty history with id 5 becomes ",5,", and adding
            // id 7 then gives ",5,,7,".
            session.setFullGreenAdIdHasShow(mAdId, mStr + "," + data.getID() + ",");
            recordFullGreenAdShown(mAdId, data, session);
            session.setFullGreenLastId(data.getID());
            startFullGreenActivity(activity);
            FhAdSplashController.Companion.setIsSplashShowing(true);
        } else {
            // A fresh trace id is generated on each call, and the listener opens MainActivity when
            // the splash ad is done.
            FhAdSplashController.Companion.getInstance().showSplashAd(new FhAdSplashGoToMainListener(() -> {
                goToMain(activity);
            }, FhAdGaController.Companion.getInstanceLazy().generateTraceId(), false));
        }
    }

    private void startFullGreenActivity(Activity activity) {
        Intent intent = new Intent(activity, FullGreenActivity.class);
        intent.putExtra("splash", "splash");
        activity.startActivity(intent);
        activity.finish();
    }

    private void showAdIfAvailable(Activity activity, Session session) {
        // When openRegister returns true, the registration prompt takes over and neither the ad
        // nor any navigation starts from here.
        if (LoginManager.getInstance().openRegister(activity)) {
            // 弹出注册框就不显示全屏支持了
        } else {
            showFullGreenAdOrNext(activity, session);
        }
    }

    private void startMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("splash", "splash");
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 开屏SplashActivity画面逻辑处理全部完成.
     */
    public void onSplashFinished(Activity activity, Session mSession) {
        AccessTokenManager.getInstance().refreshSignStatus();
        HomeTabRepository.getInstance().loadHomeTabs(null);
        CrashReporter.onEvent(activity,"splash");
        ChannelUtil.initChannel(activity);
        // 初始化与更新标记
        mSession.setFirstLaunchOrUpdate(mSession.isFirstLaunch() || mSession.isUpdate());

        // 初始化各种动画显示标志
        mSession.setHasShownMainLoginBar(false);
        mSession.setHasShownSMSLogin(false);
        mSession.setHasShownAccountLogin(false);

        // Empties the JS list and tab info only when they hold something, then clears store data.
        clearSessionCache();

        reportLoginFeedback();
        HomeController homeController = new HomeController();
        // First launch resets home data and turns on the one-time hints and the home dialog.
        if (mSession.isFirstLaunch()) {
            homeController.resetHomeData();
            // 如果是首次启动程序
            mSession.setIsFirstLaunch(false);
            mSession.setIsSaveNative(false);
            mSession.setShowPopwindowOkButton(true);
            mSession.setShowGuessYouLikeSingleFinger(true);
            HomeDialogController.Companion.getInstance().setNeedShow(true);
            if (mSession.isLogin()) {
                // 启动推送服务，请求服务器Push状态
                PushStateManager.getInstance().startPushService(activity);
                homeController.loadUserData();
                showFullGreenAdOrNext(activity, mSession);
            } else {
                // new Handler() binds to the calling thread's looper; guests wait one second
                // before the login or ad decision.
                new Handler().postDelayed(() -> {
                    navigateWithAdCheck(activity, mSession);
                }, 1000);
            }
        } else {
            // On a returning launch, banner and store caches are cleared before branching on
            // whether the app was updated.
            mSession.cleanAllHomeBannerAdKeyAndCache();
            mSession.setIsSaveNative(false);
            mSession.cleanStoreData();
            mSession.setCleanGlideDiskCache(false);
            resetLaunchState();
            // After an update, the mall cache is dropped and both flags are cleared, so the next
            // launch takes the plain path below.
            if (mSession.isUpdate()) {
                cleanMallCache();
                mSession.setIsFirstLaunch(false);
                mSession.setUpdate(false);
                HomeDialogController.Companion.getInstance().setNeedShow(true);
                homeController.resetHomeData();
                // Repeats the choice made by navigateWithAdCheck, without the one-second delay.
                if (!mSession.isLogin()) {
                    if (LoginManager.getInstance().isOneClickSupported()) {
                        showAdIfAvailable(activity, mSession);
                    } else {
                        showFullGreenAdOrNext(activity, mSession);
                    }
                } else {
                    showFullGreenAdOrNext(activity, mSession);
                    homeController.loadUserData();
                }
            } else {
                // An ordinary launch goes straight to the ad decision, and logged-in users also
                // get their data refreshed.
                showFullGreenAdOrNext(activity, mSession);
                if (mSession.isLogin()) {
                    homeController.refreshUserData();
                }
            }
        }
    }

    private void clearSessionCache() {
        if (EmptyCheckUtil.isNotEmpty(Session.getInstance().getJsList())) {
            Session.getInstance().setJsList("");
        }
        if (EmptyCheckUtil.isNotEmpty(Session.getInstance().getTabInfos())) {
            Session.getInstance().setTabInfos("");
        }
        Session.getInstance().cleanStoreData();
    }

    /**
     * Deletes one cache key as a background task; onFinish does nothing, and exceptions thrown
     * while scheduling are only printed.
     */
    private void cleanMallCache() {
        try {
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {

                @Override
                public void onFinish(Object objResult) {

                }

                @Override
                public Object onExcute() {
                    MallCacheDTOController
                            .delete("mc_privilege_mall_cache_key");
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void reportLoginFeedback() {
        try {
            // Reports "get" or "lose" depending on QuasaliaApplication.isInitJiYanSDK at the
            // moment splash processing finishes.
            StatsTracker.onEventWithValue(StatsTracker.DEFAULT_SOURCE, "", "login_phone", "login_phone_feedback",
                    QuasaliaApplication.isInitJiYanSDK ? "get" : "lose");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isBreakProcessed() {
        return breakProcessed;
    }

    public void setBreakProcessed(boolean breakProcessed) {
        this.breakProcessed = breakProcessed;
    }

    public interface BreakProcessCallBack{
        void onBreak();
        void onContinue();
    }
}
