/*
 * Decides once per process whether the screen has a notch and caches the answer in two static
 * flags. hasNotch chooses a check by Build.MANUFACTURER, ignoring case: reflection into vendor
 * classes, a vendor system feature, a system property, or the DisplayCutout API on API 28 and up.
 * The vendor checks turn a failed reflective lookup into false. Whatever the first caller's
 * Context yields becomes the result for all later calls.
 */
package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 全面屏、刘海屏幕工具
 */
public class NotchScreenUtils {

    //是否有刘海屏
    private static boolean notchDetected;
    //是否已做了刘海屏检测，只检测一次，便于效率提升
    private static boolean notchChecked;

    //定义 FtFeature 相关常量 -- start
    private static final int FT_SCREEN_FLAG = 0x00000008;

    //是否有刘海
    private static final int FT_NOTCH_FEATURE_ID = 0x00000020;
    //定义 FtFeature 相关常量 -- end

    private static boolean hasAndroidPNotch(Context ctx) {
        if (ctx == null) {
            return false;
        }

        // Only an Activity gives access to a window here, so any other Context yields false.
        if(ctx instanceof Activity) {
            Activity mActivity = (Activity) ctx;
            View decorView = mActivity.getWindow().getDecorView();
            if (decorView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // getRootWindowInsets returns null until the decor view is attached. An early call
                // then yields false and, through the cache in hasNotch, keeps it.
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    // Any non-null cutout counts, whatever its size or position.
                    if (displayCutout != null) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 华为刘海屏检测
     *
     * @param context mContext
     * @return Boolean 是否支持
     */
    private static boolean hasHuaweiNotch(Context context) {
        if (context == null) {
            return false;
        }

        boolean notch = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method, and the class object passed as
            // receiver is ignored. Any Throwable, such as the class being absent, leaves notch
            // false.
            notch = (boolean) get.invoke(hwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return notch;
    }

    /**
     * OPPO刘海屏检测
     *
     * @param ctx Context
     * @return Boolean 是否支持
     */
    private static boolean hasOppoNotch(Context ctx) {
        if (ctx == null) {
            return false;
        }

        // Vendor feature flag read through PackageManager, so no reflection or exception handling
        // is needed.
        return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo刘海屏检测
     *
     * @param ctx Context
     * @return Boolean 是否支持
     */
    private static boolean hasVivoNotch(Context ctx) {
        if (ctx == null) {
            return false;
        }

        boolean notch = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Static call with the feature id as its only int argument. A missing class or method
            // ends in the empty catch, and the method returns false.
            notch = (boolean) get.invoke(ftFeature, FT_NOTCH_FEATURE_ID);
        } catch (Throwable e) {
        }
        return notch;
    }

    private static boolean hasNotchByProperty(Context mContext) {
        int notch = 0;
        // The property is read only when the manufacturer matches this constant. Otherwise notch
        // stays 0 and the method returns false.
        if ("".equals(android.os.Build.MANUFACTURER)) {
            try {
                ClassLoader cl = mContext.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeParams = new Class[]{String.class, int.class};
                Method getInt = SystemProperties.getMethod("getInt", typeParams);
                //参数
                Object[] valueParams = new Object[]{new String(""), new Integer(0)};
                // getInt returns the given default of 0 when the property is unset. Only the value
                // 1 counts as a notch.
                notch = (int) getInt.invoke(SystemProperties, valueParams);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        if (notch == 1) {
            return true;
        }
        return false;
    }

    public static boolean hasNotch(Context mContext) {

        //只做一次刘海屏检测，缓存起来，便于性能提升
        if (!notchChecked) {
            // Set before the checks run, so even the early return below leaves a cached false for
            // every later call.
            notchChecked = true;

            String manufacturer = Build.MANUFACTURER;

            if (StringUtils.isNull(manufacturer)) {
                return false;
            }

            // Branches compare the manufacturer ignoring case, and the first match decides.
            // Anything unmatched goes to the DisplayCutout check.
            if ("".equalsIgnoreCase(manufacturer)) {
                notchDetected = hasNotchByProperty(mContext);
            } else if ("".equalsIgnoreCase(manufacturer)) {
                notchDetected = hasHuaweiNotch(mContext);
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                notchDetected = hasOppoNotch(mContext);
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                notchDetected = hasVivoNotch(mContext);
            } else {
                //原生Android P或者大于Android P（可能）
                notchDetected = hasAndroidPNotch(mContext);
            }
        }

        return notchDetected;
    }

}
