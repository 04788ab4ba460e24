/*
 * Static helpers for screen metrics, running-task lookups, screen-on state, bitmap capture and
 * stacking, a navigation-bar setting and display-cutout detection. A single application Context
 * cached by initialize() backs the metric, foreground, power and notch-height helpers, so
 * initialize() must run before them. The other methods use the Context or Activity given by the
 * caller, or read AppContextHolder directly. Cutout detection tries several vendor probes and then
 * the platform DisplayCutout API. The reflection probes log the failure and fall back to false
 * when their class or method is missing. The two merge helpers draw one bitmap directly above
 * another into a newly created bitmap.
 */
package com.quavolix.crsdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.video.core.VideoDownManager;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * AD系统工具相关，Activity相关等
 */
public class AdSytemUtil {

    /**
     * Application context set by initialize() and null until then. isForeground() checks it for
     * null and powerOn() catches the resulting failure, but getScreenHeightWithStatusBar() and
     * getNotchHeight() dereference it directly.
     */
    private static Context mApplicationContent;

    /**
     * Settings key read by checkNavigation() from whichever settings table the platform level and
     * brand select.
     */
    private static final String mDeviceInfo = "navigationbar_is_min";

    /**
     * Stores the application context rather than the holder's context itself, so this static field
     * never holds a shorter-lived context such as an Activity.
     */
    public static void initialize() {
        mApplicationContent = AppContextHolder.getContext().getApplicationContext();
    }

    /**
     * This helper and the four below are thin wrappers over ScreenUtils that pass the cached
     * application context, so they depend on initialize() having run.
     */
    public static int dp2pix(int dp) {
        return ScreenUtils.dp2px(mApplicationContent, dp);
    }

    public static int pix2dp(int px) {
        return ScreenUtils.px2dp(mApplicationContent, px);
    }

    public static float getDeviceDensity() {
        return ScreenUtils.getDensity(mApplicationContent);
    }

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth(mApplicationContent);
    }

    public static int getScreenHeight() {
        return ScreenUtils.getScreenHeight(mApplicationContent);
    }

    /**
     * 屏幕高度（包含状态栏）
     */
    public static int getScreenHeightWithStatusBar() {
        // Reads heightPixels straight from the display metrics of the application resources.
        return mApplicationContent.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * Returns the class name of the top activity of the most recent task, but only when that
     * activity belongs to the one hard-coded package, compared case-insensitively. A missing
     * service, an empty task list or any other package yields an empty string.
     */
    public static String getRunningActivityName(Context context) {
        String contextString = "";
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) return contextString;
        // getRunningTasks(1) asks for at most one task. Since Android 5.0 this call is restricted
        // for ordinary apps and generally returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.size() == 0) return contextString;

        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        if (componentName != null && componentName.getPackageName().equalsIgnoreCase("com.velmefen.seeyou")) {
            return componentName.getClassName();
        }
        return contextString;
    }

    /**
     * 判断一个Activity是否在前台
     */
    public static boolean isForeground(String activityName) {
        // Returns false without querying when initialize() has not run or the name is empty.
        if (mApplicationContent == null || TextUtils.isEmpty(activityName)) return false;

        ActivityManager am = (ActivityManager) mApplicationContent.getSystemService(Context.ACTIVITY_SERVICE);
        // The first in the list of RunningTasks is always the foreground task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // The name must equal the top activity's full class name exactly, so a simple or partial
        // class name never matches.
        if (tasks != null && tasks.size() > 0
                && activityName.equals(tasks.get(0).topActivity.getClassName())) {
            return true;
        }
        return false;
    }

    /**
     * Finds the name of the calling process by scanning the running app processes for the current
     * pid. Returns null when no entry matches.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Reports whether the screen is on using PowerManager.isScreenOn(). Any exception, including a
     * null context before initialize(), is treated as screen on and returns true.
     */
    public static boolean powerOn() {
        try {

            boolean isScreenOn = true;

            PowerManager pm = (PowerManager) mApplicationContent
                    .getSystemService(Context.POWER_SERVICE);

            isScreenOn = pm.isScreenOn();

            return isScreenOn;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Enables the drawing cache on the window's decor view and returns whatever getDrawingCache()
     * yields. The cache is left enabled on that view afterwards.
     */
    public static Bitmap saveCustomViewBitmap(Activity activity) throws IOException {
        Bitmap bitmap;
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * Stacks secondBitmap under firstBitmap without scaling, and returns null if either one is
     * null or recycled. The result is as wide as the first image and as tall as both: for example,
     * 100x50 over 80x30 gives 100x80, with the second image drawn into (0,50)-(80,80). A wider
     * second image is clipped at the right edge.
     */
    public static Bitmap mergeBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {

        if (firstBitmap == null || firstBitmap.isRecycled()
                || secondBitmap == null || secondBitmap.isRecycled()) {
            return null;
        }

        // RGB_565 has no alpha channel, so transparent pixels of either source are not transparent
        // in the result.
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight() + secondBitmap.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Rect(0, 0, firstBitmap.getWidth(),
                firstBitmap.getHeight()), new Rect(0, 0,
                firstBitmap.getWidth(), firstBitmap.getHeight()), null);
        canvas.drawBitmap(secondBitmap, new Rect(0, 0,
                secondBitmap.getWidth(), secondBitmap.getHeight()), new Rect(0,
                firstBitmap.getHeight(), secondBitmap.getWidth(), bitmap
                .getHeight()), null);
        return bitmap;
    }

    /**
     * Writes the image as a PNG named strFileName into the record zip directory from
     * VideoDownManager. Opening a FileOutputStream replaces any existing file of that name. File
     * and IO errors are printed and not rethrown, so callers see no exception.
     */
    public static void saveBitmap(Bitmap image, Activity activity, String strFileName) throws IOException {

        File filePic = new File(VideoDownManager.getRecordZipDir(activity) + File.separator + strFileName);
        try {

            FileOutputStream fos = new FileOutputStream(filePic);
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            if (image.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 将两个Bitmap混合成一个
     *
     * @param firstBitmap  第一个Bitmap
     * @param secondBitmap 第二个Bitmap
     * @param isAsMax      以较宽的为基础 还是以较窄的为基础
     * @return 一个Bitmap 混合前两个
     */
    public static Bitmap mergeBitmap_TB(Bitmap firstBitmap, Bitmap secondBitmap, boolean isAsMax) {
        Bitmap retBitmap = null;
        if (firstBitmap == null || firstBitmap.isRecycled()
                || secondBitmap == null || secondBitmap.isRecycled()) {
            return retBitmap;
        }

        // tmpWidth is the common output width: the larger of the two widths when isAsMax is true,
        // otherwise the smaller. When the widths are equal, either branch yields that width.
        int tmpWidth = 1;
        // 以较宽的为基础(直接拿较宽的宽度即可，较窄的等比例拉伸)
        if (isAsMax) {
            if (firstBitmap.getWidth() > secondBitmap.getWidth()) {
                tmpWidth = firstBitmap.getWidth();
            } else {
                tmpWidth = secondBitmap.getWidth();
            }
        } else {
            if (firstBitmap.getWidth() < secondBitmap.getWidth()) {
                tmpWidth = firstBitmap.getWidth();
            } else {
                tmpWidth = secondBitmap.getWidth();
            }
        }


        // Because tmpWidth always equals one of the two widths, at most one bitmap differs from
        // it, and the else-if rescales only that one.
        Bitmap finalFirstBitmap = firstBitmap;
        Bitmap finalSecondBitmap = secondBitmap;
        // 拉伸
        if (finalFirstBitmap.getWidth() != tmpWidth) {
            // The new height keeps the aspect ratio and is truncated by the int cast. For example,
            // a 200x100 first image against a 400x300 second with isAsMax true is scaled to
            // 100/200*400 = 200, giving a 400x500 result.
            finalFirstBitmap = Bitmap.createScaledBitmap(firstBitmap, tmpWidth, (int) ((firstBitmap.getHeight() * 1.0f / firstBitmap.getWidth()) * tmpWidth), false);
        } else if (finalSecondBitmap.getWidth() != tmpWidth) {
            finalSecondBitmap = Bitmap.createScaledBitmap(secondBitmap, tmpWidth, (int) ((secondBitmap.getHeight() * 1.0f / secondBitmap.getWidth()) * tmpWidth), false);
        }

        // 第一张位图的矩形
        Rect baseRect = new Rect(0, 0, finalFirstBitmap.getWidth(), finalFirstBitmap.getHeight());
        // 第二张位图的矩形
        Rect headerRect = new Rect(0, 0, finalSecondBitmap.getWidth(), finalSecondBitmap.getHeight());
        // 第二张位图在最终位图中的矩形
        Rect finalRect = new Rect(0, finalFirstBitmap.getHeight(), tmpWidth, finalFirstBitmap.getHeight() + finalSecondBitmap.getHeight());


        // Unlike mergeBitmap, the output is ARGB_8888, so alpha in the sources is kept.
        retBitmap = Bitmap.createBitmap(tmpWidth, finalFirstBitmap.getHeight() + finalSecondBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(retBitmap);
        // The source and destination rectangles are equal, so the first image is copied unscaled
        // to the top-left corner.
        canvas.drawBitmap(finalFirstBitmap, baseRect, baseRect, null);
        // The second image already has width tmpWidth, so finalRect places it directly below the
        // first without horizontal stretching.
        canvas.drawBitmap(finalSecondBitmap, headerRect, finalRect, null);


        return retBitmap;
    }

    /**
     * Like getRunningActivityName but without the package filter. Returns the top activity class
     * of the most recent task, or an empty string when the service, the task list or the component
     * is missing.
     */
    public static String getCurrentTopActivity(Context context) {
        String contextString = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return contextString;
        }

        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            contextString = componentName == null ? contextString : componentName.getClassName();
        }
        return contextString;
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getNavigationBarHeight() {
        int sBottomBarHeight = 0;
        try {
            // Reads AppContextHolder directly, so this works before initialize(). If the platform
            // dimen is absent, getIdentifier returns 0 and getDimensionPixelSize throws
            // NotFoundException, which is caught so the method returns 0.
            Resources resources = AppContextHolder.getContext().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            sBottomBarHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return sBottomBarHeight;

    }


    /**
     * 检查是否有虚拟键盘
     * 设置值为1时返回false
     */
    public static boolean checkNavigation() {
        // Starts at 0 so that a missing setting or any exception counts as a navigation bar being
        // present.
        int result = 0;
        try {
            // Below Lollipop the key is read from Settings.System. From Lollipop on, the two
            // brands matched on Build.BRAND use Settings.Secure and all others use
            // Settings.Global, each with default 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                result = Settings.System.getInt(AppContextHolder.getContext().getContentResolver(), mDeviceInfo, 0);
            } else {
                if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase("OPPO")) {
                    result = Settings.Secure.getInt(AppContextHolder.getContext().getContentResolver(), mDeviceInfo, 0);
                } else {
                    result = Settings.Global.getInt(AppContextHolder.getContext().getContentResolver(), mDeviceInfo, 0);
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Only the exact value 1 returns false; 0, 2 or any other value returns true.
        return result != 1;

    }

    /**
     * 判断是否是刘海屏类型
     */
    public static boolean hasNotch(Activity activity) {
        // The probes are ORed in this order and short-circuit, so the first one that reports a
        // notch ends the check. The platform cutout check runs only when every vendor probe
        // returns false.
        return hasNotchAtHuawei(activity)
                || hasNotchAtXiaoMi("ro.miui.notch", activity)
                || hasNotchAtOPPO(activity)
                || hasNotchAtVivo(activity) || hasNotchP(activity);

    }

    /**
     * 是否为刘海屏, 全面屏
     */
    public static boolean hasNotchP(Activity activity) {
        // True only on API 28 and above when the decor view has root insets whose cutout has at
        // least one bounding rect. Before the view is attached, getRootWindowInsets returns null,
        // which yields false.
        boolean ret = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                if (displayCutout != null) {
                    List<Rect> rects = displayCutout.getBoundingRects();
                    if (rects != null && !rects.isEmpty()) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }


    /**
     * 判断是否是华为刘海屏类型
     */
    public static boolean hasNotchAtHuawei(Context context) {
        // Loads a vendor utility class through the context's class loader and invokes its static
        // no-argument method. The class object is passed as the receiver, which a static invoke
        // ignores. The return in finally discards every exception, so any failure yields false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }


    /**
     * 判断是否是OPPO 刘海屏
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // Asks PackageManager for a vendor-defined system feature; devices without that feature
        // report false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }


    /**
     * @return 异形屏 ，刘海屏:      true
     * 正常屏：     false
     */
    public static boolean hasNotchAtVivo(Context context) {
        // Same reflection pattern as hasNotchAtHuawei, passing a fixed integer flag to a static
        // method taking one int. The finally return again turns every failure into false.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }


    /**
     * Compares Build.MANUFACTURER case-sensitively with a single manufacturer string.
     */
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Returns the current DisplayCutout on API 28 and above when root insets are available.
     * Otherwise returns null, which includes older platforms and views not yet attached.
     */
    public static DisplayCutout isAndroidP(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets windowInsets = decorView.getRootWindowInsets();
                if (windowInsets != null) {
                    return windowInsets.getDisplayCutout();
                }
            }
        }
        return null;
    }

    /**
     * 判断是否是小米刘海屏类型
     */
    public static boolean hasNotchAtXiaoMi(String key, Activity activity) {
        // Only on that manufacturer does it read the integer system property named by key, through
        // reflection on the hidden SystemProperties class with default 0. Returns true only when
        // the value is exactly 1; other devices return false without any reflection.
        if (isXiaomi()) {
            try {
                Class systemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method get = systemProperties.getMethod("getInt", String.class, int.class);
                int hasNotch = (Integer) get.invoke(systemProperties, new String(key), new Integer(0));
                if (hasNotch == 1) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return false;
    }

    /**
     * 刘海的高度
     */
    public static int getNotchHeight() {
        // A resource id of 0 means the platform defines no such dimen, and then 0 is returned
        // instead of throwing. Requires initialize() to have run.
        int resourceId = mApplicationContent.getResources()
                .getIdentifier("notch_height", "dimen", "android");
        return resourceId > 0 ? mApplicationContent.getResources().getDimensionPixelSize(resourceId) : 0;
    }

}
