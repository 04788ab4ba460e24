package com.talvotix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.common.AppIds;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.util.ChannelUtil;
import com.talvotix.life.FhAppLifeManger;
import com.talvotix.utils.uri.AppUriUtils;

import java.util.List;

/** Which host app runs this module, the foreground activity, and app-level checks. */
public class AppUtils {
    /** True from the moment the app went to the background until a screen takes it back. */
    public static boolean isBackGroundStart;
    /** When the app last went to the background (ms), 0 once handled. */
    public static long enterBackgroundTime;

    private static String packageName() {
        Context c = AppContextHolder.getContext();
        return c == null ? "" : c.getPackageName();
    }

    public static boolean isQuasaliaApp() { return AppPackages.QUASALIA_PACKAGE.equals(packageName()); }

    public static boolean isSheepOnlineApp() { return AppPackages.OBLATIA_SHEEP_PACKAGE.equals(packageName()); }

    public static boolean isMenstrualcycleApp() { return AppPackages.MENSTRUAL_CYCLE_PACKAGE.equals(packageName()); }

    public static String getAnalyticsAppId() { return String.valueOf(AppIds.getAppId2()); }

    public static String getStatInfo() { return ChannelUtil.getStatisticInfo(AppContextHolder.getContext()); }

    public static String getStatInfo(String url) { return ChannelUtil.getStatisticInfoByUrl(AppContextHolder.getContext(), url); }

    /** The OAID that the device id SDK reported. */
    public static String getMiitOaid() { return FrameworkDocker.getInstance().getOaid(); }

    public static Activity getCurActivity() {
        Activity a = FhAppLifeManger.get().getTopActivity();
        return a != null ? a : AppManager.getInstance().currentActivity();
    }

    /** The app has gone to the background. */
    public static void gotoAppback() {
        isBackGroundStart = true;
        enterBackgroundTime = System.currentTimeMillis();
    }

    public static boolean isBackground(Context context) {
        if (context == null) return true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean deepLinkJump(Activity activity, String url) {
        return AppUriUtils.Companion.deepLinkJump(activity, url, null);
    }

    /** Opens className of packageName; false when it cannot be started. */
    public static boolean startAppMainActivity(Activity activity, String packageName, String className) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
