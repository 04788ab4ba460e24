/*
 * Package helpers that read version data from installed packages or from APK files on disk, launch
 * the system installer for an APK, and bring forward or test the running tasks of another package.
 * They also set an Activity's requested orientation. The three archive readers share one pattern:
 * they parse the file with getPackageArchiveInfo and print failures rather than propagating them,
 * so callers receive null or -1 instead of an exception. Both task helpers inspect at most 100
 * running tasks through getRunningTasks.
 */
package com.quavolix.crsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.util.SortPageStickTask;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ApkUtil {


    /**
     * Both installed-package readers let PackageManager.NameNotFoundException escape when pkgName
     * is not installed, which is why they declare throws Exception.
     */
    public static String getVersionName(Context context, String pkgName) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
        return info.versionName;
    }

    public static int getVersionCode(Context context, String pkgName) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
        return info.versionCode;
    }

    /**
     * Returns the package name declared in the APK at apkPath, or null when the file cannot be
     * parsed or the lookup throws. The activity and service flags fetch detail that this method
     * does not read.
     */
    public static String getPackageNameFromApk(Context context, String apkPath) {
        String key = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        if (info != null) {
            key = info.packageName;
        }
        return key;
    }

    /**
     * 这个APK的VersionCode
     *
     * @param context Context
     * @param apkPath APK文件路径
     * @return if version >= 0 return version Code, -1 means error
     */
    public static int getVersionCodeFromApk(Context context, String apkPath) {
        // Stays -1 unless the archive parses, so -1 marks a missing or unreadable file.
        int versionCode = -1;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    /**
     * Brings to the front the first running task whose top activity belongs to packageName,
     * checking at most 100 tasks and stopping at the first match. A null or empty name does
     * nothing.
     */
    public static void moveTaskToFront(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            ActivityManager mActivityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : list) {
                if ((runningTaskInfo.topActivity.getPackageName()).equals(packageName)){
                    mActivityManager.moveTaskToFront(runningTaskInfo.id, 0);
                    break;
                }
            }

        }
    }

    /**
     * Installing the apk
     *
     * @param apkPath Apk file path
     * @return true: install activity started, false: otherwise
     */
    @SuppressLint("WrongConstant")
    public static boolean installApk(Context context, String apkPath) {
        boolean res = false;
        if (null != context && null != apkPath) {
            try {
                File apkFile = new File(apkPath);
                // A missing file returns false without starting anything. A true result means only
                // that the install screen was launched, not that installation completed.
                if (apkFile.exists()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    String type = "application/vnd.android.package-archive";
                    SortPageStickTask.setIntentDataAndType(context, i, type, apkFile, true);
                    // NEW_TASK is needed because the context may not be an Activity; starting an
                    // activity from a non-Activity context without this flag throws.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                    context.startActivity(i);
                    res = true;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return res;
    }

    /**
     * 设置横竖屏
     *
     * @param iOrientationType 0: 竖屏, 1: 横屏, 2: 不指定
     */
    public static void setScreenOrientation(final Activity activity, int iOrientationType) {
        // Values 0 and 1 request a change only when the current configuration is the opposite
        // orientation, so a matching orientation is left alone. Value 2 removes any orientation
        // lock, and other values are ignored.
        switch (iOrientationType) {
            case 0:
                if (Configuration.ORIENTATION_LANDSCAPE == activity.getResources().getConfiguration().orientation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 1:
                if (Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case 2:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }


    /**
     * 获取下载文件的 packageInfo
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        // Same archive parse as the other readers, returning the whole PackageInfo, or null on
        // failure.
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return info;
    }

    /**
     * 是否正在运行
     */
    public static boolean isAppRunning(Context context, String packageName) {
        // True when any of up to 100 running tasks has a base activity from packageName. This
        // tests the task's root activity, whereas moveTaskToFront tests the top activity.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        if (list.size()>0) {
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.baseActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
            return  false;
        }else {
            return  false;
        }
    }


}
