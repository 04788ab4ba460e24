/*
 * Static helpers that query the PackageManager about this app and other packages, install an APK,
 * launch apps and check running processes. This app's PackageInfo is looked up once in a
 * synchronized method and cached in a static field, and the version name is memoised on top of it.
 * The helpers for version, package name and app identity all read that cache. The static
 * initializer builds an AspectJ static join point, which isProcessRunning needs so it can route
 * its getSystemService call through AspectjUtil.
 */
package com.oblatia.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * comment: 获取版本信息相关
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";

    public final static String SEEYOU_PACKAGE = "com.velmefen.seeyou";

    public static final String YUNQI_PACKAGE = "com.velmefen.yunqi";
    /**
     * Filled by the first successful getPackageInfo2 call and never cleared.
     */
    private static PackageInfo cachedPackageInfo = null;
    private static String cachedVersionName;

    private static List<String> packageNames = new ArrayList<String>();

    public static String getAppName(Context context) {
        // Any exception raised while reading the label is caught and gives an empty string.
        try {
            PackageManager pm = null;
            ApplicationInfo info = null;
            try {
                pm = context.getPackageManager();
                info = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {

            }
            return (String) pm.getApplicationLabel(info);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前版本信息
     */
    public static synchronized PackageInfo getPackageInfo2(Context context) {
        // A failed lookup leaves the cache null, so the next call tries again. Meanwhile callers
        // get a fresh empty PackageInfo whose fields keep their defaults, for example versionCode
        // 0.
        if (cachedPackageInfo != null)
            return cachedPackageInfo;
        PackageManager pm = context.getPackageManager();
        try {
            cachedPackageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.error(e.getLocalizedMessage());
        }
        if (cachedPackageInfo == null)
            return new PackageInfo();
        return cachedPackageInfo;
    }

    public static PackageInfo getPackageInfoWithSignatures(Context context) {
        // Not cached: every call queries the PackageManager again with GET_SIGNATURES. If the
        // package is not found, an empty PackageInfo is returned.
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e.getLocalizedMessage());
        }
        return new PackageInfo();
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo2(context).versionCode;
    }

    /** 获取当前版本信息 */
    public static String getVersionName(Context context) {
        // Memoised only once non-null. A null versionName is looked up again on the next call,
        // from the cached PackageInfo.
        if (cachedVersionName != null) {
            return cachedVersionName;
        }
        String versionName = getPackageInfo2(context).versionName;
        cachedVersionName = versionName;
        return versionName;
    }

    @Deprecated
    public static boolean isUpdateNeeded(Context context) {
        return false;
    }

    /**
     * 安装安装包
     *
     * @param context
     * @param APKName 安装包路径
     * @return
     */
    public static boolean installApk(Context context, String APKName) {
        try {
            // Returns false for null arguments, a missing file or any exception. It returns true
            // only after startActivity returns.
            if (context == null || APKName == null) {
                return false;
            }

            File apkFile = new File(APKName);
            if (!apkFile.exists()) {
                return false;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            FileIntentUtil.setIntentDataAndType(context, intent, "application/vnd.android.package-archive", apkFile, true);
            // Required when the context is not an Activity, otherwise startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Deprecated
    public static void onDebugChanged(String name, boolean debug) {

    }

    private static JoinPoint.StaticPart getSystemServicePoint;
    @Deprecated
    public static boolean isProcessRunning(Context context, String processName) throws Throwable {
        // getSystemService 调用经 AspectJ around 通知转发
        JoinPoint joinPoint = Factory.makeJP(getSystemServicePoint, null, context, "activity");
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        Object[] closureState = new Object[]{context, "activity", joinPoint};
        ActivityManager manager = (ActivityManager) aspectjUtil.location(new PackageServiceClosure(closureState).linkClosureAndJoinPoint(16));
        // Matches by exact process-name equality.
        for (ActivityManager.RunningAppProcessInfo appProcess : manager.getRunningAppProcesses()) {
            if (appProcess.processName.equals(processName))
                return true;
        }
        return false;
    }

    public static boolean isSeeyouApp(Context context) {
        String packageName = getPackageInfo2(context).packageName;
        // Uses the cached package name from getPackageInfo2.
        if (packageName.equals(SEEYOU_PACKAGE)) {
            return true;
        }
        return false;
    }

    static {
        // Runs once at class load, so getSystemServicePoint is set before isProcessRunning uses
        // it.
        initJoinPoints();
    }

    /**
     * Aspectj
     * init PackageUtil的连接点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PackageUtil.java", PackageUtil.class);
        // The signature describes Context.getSystemService(String), which returns Object.
        getSystemServicePoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 270);
    }

    /**
     * Target reached by PackageServiceClosure. The join point argument is not used.
     */
    static final Object getSystemServiceAround(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    public static boolean isYunqiApp(Context context) {
        String packageName = getPackageInfo2(context).packageName;
        if (packageName.equals(YUNQI_PACKAGE)) {
            return true;
        }
        return false;
    }

    public static boolean isApkInstalled(Context context, String pkgName) {
        return isPackageInstalled(context, pkgName);
    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        try {
            ApplicationInfo appInfo = null;
            try {
                // Flag 0 asks for no extra data. NameNotFoundException is logged and gives false.
                appInfo = context.getPackageManager().getApplicationInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            if (appInfo == null) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Gives the same yes/no as isPackageInstalled, but asks for getPackageInfo with GET_META_DATA.
     * Failures leave installed false instead of returning early.
     */
    public static boolean hasPackage(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    @Deprecated
    public static void launchAppLegacy(Context context, String packageName) {
        try {
            if (StringUtils.isNull(packageName)) {
                return;
            }
            if (!isPackageInstalled(context, packageName)) {
                return;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                context.startActivity(intent);
            } catch (Exception retryException) {
                retryException.printStackTrace();
            }
        }
    }

    /**
     * Returns false for an empty name or a package that is not installed, and true after
     * startActivity. If the first launch throws, a single retry runs outside any try, so a second
     * failure propagates to the caller.
     */
    public static boolean launchApp(Context context, String packageName) {
        try {
            if (StringUtils.isNull(packageName)) {
                return false;
            }
            if (!isPackageInstalled(context, packageName)) {
                return false;
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        }

        return true;
    }

    public static PackageInfo getPackageInfo(Context context) {
        // Alias that shares getPackageInfo2's cache and its empty-PackageInfo fallback.
        return getPackageInfo2(context);
    }
}
