/*
 * Works out which process the code runs in and sorts it into the frame-monitor process, another
 * process, or unknown. The name is first read reflectively from ActivityThread.currentProcessName;
 * if that yields nothing, it is looked up by pid in ActivityManager's running-process list.
 * getProcessType then classifies the result by the :framemonitor suffix.
 */
package com.oblatia.monitor.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtils {
    /**
     * Matched with contains, so any process name that holds this text counts as the monitor
     * process.
     */
    private static final String PROCESS_SUFFIX = ":framemonitor";

    // 进程类型
    public interface Type {
        int TYPE_OTHER = 0;
        int TYPE_FRAME_MONITOR = 1;
        int TYPE_UNKNOWN = 2;
    }

    public static int getProcessType(Context context) {
        final String process = getProcessName(context);
        Log.d("zzzz", "processName： " + process);
        // Only a name that both lookups failed to find gives TYPE_UNKNOWN rather than TYPE_OTHER.
        if (process == null || process.isEmpty()) {
            return Type.TYPE_UNKNOWN;
        }

        if (process.contains(PROCESS_SUFFIX)) {
            return Type.TYPE_FRAME_MONITOR;
        }

        return Type.TYPE_OTHER;
    }

    public static String getProcessName(Context context) {

        String processName = getCurrentProcessName();

        // TextUtils.isEmpty covers null and empty, so a failed reflective lookup falls through to
        // the manager query.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        return getProcessNameFromManager(context);
    }

    /** Body of the woven getSystemService call that ProcessUtilsClosure runs. */
    static final Object getSystemServiceAdvice(Context context, String service, org.aspectj.lang.JoinPoint point) {
        return context.getSystemService(service);
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessNameFromManager(Context context) {
        if (context == null) {
            return null;
        }
        // Matching on this pid picks the current process out of the running processes the manager
        // reports.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        // Returns null when the list has no entry for this pid.
        for (ActivityManager.RunningAppProcessInfo appProcsss : runningAppProcesses) {
            if (appProcsss.pid == pid) {
                return appProcsss.processName;
            }
        }
        return null;
    }

    public static String getCurrentProcessName() {
        String name = null;
        try {
            // Loads the framework class without initializing it; currentProcessName is static,
            // hence the null receiver in invoke.
            Class<?> activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            methodCurrentProcessName.setAccessible(true);
            Object nameObject = methodCurrentProcessName.invoke(null);
            if (nameObject instanceof String) {
                name = (String) nameObject;
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
        return name;
    }
}
