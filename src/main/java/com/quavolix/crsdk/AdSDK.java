package com.quavolix.crsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.quavolix.crsdk.model.CityInfo;

/**
 * The ad SDK's shared state: the app context, whether ads are off (the "crsdk.disable" setting),
 * the user's city, the splash ad's screen size, and the page now in front.
 */
public class AdSDK {
    private static final AdSDK instance = new AdSDK();
    /** Whether the device runs an ARM CPU, which the video ads need. */
    public static final boolean isArmCPU = isArm();
    private CityInfo cityInfo;
    private String splashAdResolution;

    private static boolean isArm() {
        for (String abi : Build.SUPPORTED_ABIS) if (abi != null && abi.startsWith("arm")) return true;
        return false;
    }

    public static AdSDK Instance() {
        return instance;
    }

    public static Context getContext() {
        return AppContextHolder.getContext();
    }

    public boolean isDisableAd() {
        return Boolean.getBoolean("crsdk.disable");
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public CityInfo getCityInfo() {
        return cityInfo;
    }

    /** "width,height" of the splash ad's visible screen. */
    public void setSplashAdResolution(String resolution) {
        splashAdResolution = resolution;
    }

    public String getSplashAdResolution() {
        return splashAdResolution;
    }

    /** The simple name of the fragment shown by the activity in front, or null. */
    public String getCurrentVisibleFragmentName() {
        Object watcher = WatcherManager.getInstance().getWatcher("activity-stack");
        if (!(watcher instanceof ActivityStackWatcher)) return null;
        Activity activity = ((ActivityStackWatcher) watcher).getmCurrentActivity() == null ? null : ((ActivityStackWatcher) watcher).getmCurrentActivity().get();
        return activity instanceof FrameworkActivity ? ((FrameworkActivity) activity).getCurrentVisibleFragmentName() : null;
    }
}
