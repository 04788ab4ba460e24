/*
 * Gates home start-up work behind two static flags. init asks the server for the privacy-policy
 * state. requestPermissions goes through checkAndInitSdk, which initializes the SDK and reports
 * true to the callback unless permissionPending or permissionRequested is already set.
 * startServices separately clears the ad-reload flag and launches the ad service.
 */
package com.quasalia.ui.home;

import android.app.Activity;

import com.quasalia.QuasaliaApplication;
import com.quasalia.service.ServiceLauncher;
import com.talvotix.http.FHBaseRequestManager;
import com.talvotix.utils.Session;

/**
 * 首页权限控制
 *
 */
public class HomePermissionManager {
    private boolean initialized = false;
    /**
     * Static, so every instance shares them; while either is true, checkAndInitSdk returns without
     * initializing anything or calling the callback.
     */
    public static boolean permissionPending = false;
    public static boolean permissionRequested = false;
    /**
     * 请求隐私政策信息
     */
    public static void requestPrivacyPolicy() {
        // The request carries Session's first-launch flag.
        FHBaseRequestManager.getInstance()
                .getPrivacyPolicyInfo(Session.getInstance().isFirstLaunch());
    }

    /** At the start: asks the server for the privacy policy's state. */
    public static void init() {
        requestPrivacyPolicy();
    }

    /**
     * 请求权限
     */
    public void requestPermissions(Activity activity, PermissionCallBack callBack) {
        checkAndInitSdk(activity, callBack);
    }

    /**
     * 启动广告服务
     */
    public void startServices(Activity activity) {
        // The reload flag is cleared before the ad service starts with the address and splash
        // extras.
        Session.getInstance().setIsReLoadAd(false);
        ServiceLauncher.startServiceWithExtra(activity, ServiceLauncher.typeAd,
                ServiceLauncher.extraAddress, ServiceLauncher.extraSplash);
    }

    /**
     * 检查并初始化SDK
     */
    public void checkAndInitSdk(Activity activity, PermissionCallBack callBack) {
        try {
            // A blocked call never reaches the callback, so a caller waiting on it gets no answer.
            if (permissionPending || permissionRequested) {
                return;
            }
            QuasaliaApplication.getInstance().initJiYanSDK();
            if (callBack != null) {
                callBack.result(true);
            }
        } catch (Exception e) {
            // The catch repeats the same initialization and callback, so an exception still ends
            // in a true result unless this retry throws as well.
            QuasaliaApplication.getInstance().initJiYanSDK();
            if (callBack != null) {
                callBack.result(true);
            }
        }
    }

    public interface PermissionCallBack {
        /**
         * 是否同意请求
         *
         * @param isPermissionGranted
         */
        void result(boolean isPermissionGranted);
    }
}
