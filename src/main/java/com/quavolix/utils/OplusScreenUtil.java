/*
 * Static display and feature checks built from PackageManager system features, screen sizes from
 * DeviceUtils, and a reflective call to a vendor feature class. All of them use the application
 * context from AppContextHolder.
 */
package com.quavolix.utils;

import android.content.pm.PackageManager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p> 欧加屏幕工具
 */
public class OplusScreenUtil {

    /**
     * <p> 是否欧加大横屏幕
     */
    public static boolean isLandscapeLargeScreen() {
        boolean oplusLargeScreen = false;
        PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
        // The feature flag decides first. The size test runs only when the flag is absent.
        if (packageManager.hasSystemFeature("oplus.feature.largescreen.land")) {
            oplusLargeScreen = true;
        } else {
            // 屏幕尺寸为 1800*1700 时也视为大横屏
            int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
            // The width comes from getDisplayWidth while the height comes from
            // getScreenHeightLegacy, so the two may be measured differently.
            int height = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext());
            if (width > height) {
                // Only exactly 1800 by 1700 counts. For example, 1800 by 1600 is wider than tall
                // but still returns false.
                if (width == 1800 && height == 1700) {
                    oplusLargeScreen = true;
                }
            }
        }
        return oplusLargeScreen;
    }

    /**
     * <p> 是否横屏，或宽高差小于 70dp
     */
    public static boolean isCompactScreen() {
        int width = DeviceUtils.getDisplayWidth(AppContextHolder.getContext());
        int height = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext());
        // Wider than tall is always compact. When taller, the difference is compared with 70dp in
        // pixels. If that converts to 210, then 1800 by 2000 differs by 200 and returns true.
        return (width > height) || ((height - width) < DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 70.0F));
    }

    public static boolean hasLargeScreenFeature() {
        PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
        return packageManager.hasSystemFeature("oplus.feature.largescreen");
    }

    /**
     * <p> 是否折叠屏
     */
    public static boolean isFoldableDevice() {
        try {
            // Looks up the class by name at run time. Where it is absent, ClassNotFoundException
            // is caught and false is returned.
            Class<?> manager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method method = manager.getMethod("getInstance");// 普通类调用getInstance（）成员方法
            // The method is invoked with a null receiver, as for a static method.
            Object managerInstance = method.invoke(null);
            Method hasFeatureMethod = manager.getDeclaredMethod("hasFeature", new Class[]{java.lang.String.class});
            Object invoke = hasFeatureMethod.invoke(managerInstance, new Object[]{"oplus.hardware.type.fold"});
            // A null or non-Boolean result counts as false.
            Object result = invoke == null ? false : (invoke instanceof Boolean ? (Boolean) invoke : false);
            return (boolean) result;
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException exF1) {
            exF1.printStackTrace();
        }
        return false;
    }
}
