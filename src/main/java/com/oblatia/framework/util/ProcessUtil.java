/*
 * Works out the name of the current process. On API 28 and up it uses Application.getProcessName,
 * and otherwise it reflects into ActivityThread. There is also a pid-based lookup that gets the
 * ActivityManager through an AspectJ join point and closure. The static initializer builds the
 * join point's static part once, before getProcessNameByPid can use it.
 */
package com.oblatia.framework.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * comment:获取进程相关辅助类
 */
public class ProcessUtil {

    private static JoinPoint.StaticPart processJoinPoint = null;

    static {
        // Runs at class load, so processJoinPoint is set before getProcessNameByPid builds its
        // join point.
        initJoinPoints();
    }

    /**
     * Aspectj
     * init ProcessUtil的连接点
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ProcessUtil.java", ProcessUtil.class);
        processJoinPoint = factory.makeSJP(JoinPoint.METHOD_CALL, factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 87);
    }

    /**
     * 获取进程名
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        // Null before API 28, so the reflective path is the fallback there. Both may yield null.
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        String reflectedProcessName = getCurrentProcessNameReflect();
        if (!TextUtils.isEmpty(reflectedProcessName)) {
        }
        return reflectedProcessName;
    }

    /**
     * 根据pid获取进程名
     *
     * @param context
     * @return
     */
    @Deprecated
    public static String getProcessNameByPid(Context context) throws Throwable {
        if (context == null) {
            return null;
        }
        // The running-process list is searched for this pid.
        int pid = android.os.Process.myPid();
        // getSystemService 调用经 AspectJ around 通知转发
        JoinPoint joinPoint = Factory.makeJP(processJoinPoint, null, context, Context.ACTIVITY_SERVICE);
        // The call is routed as in PackageUtil.isProcessRunning. If the closure runs, it reaches
        // getServiceAround.
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        Object[] closureState = new Object[]{context, Context.ACTIVITY_SERVICE, joinPoint};
        ActivityManager mActivityManager = (ActivityManager) aspectjUtil.location(new ProcessServiceClosure(closureState).linkClosureAndJoinPoint(16));
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> allProcess = mActivityManager.getRunningAppProcesses();
            if (allProcess != null) {
                for (ActivityManager.RunningAppProcessInfo process : allProcess) {
                    if (process.pid == pid) {
                        return process.processName;
                    }
                }
            }
        }
        // Reached when the manager or its list is null, or no process has this pid.
        return null;
    }

    /**
     * 反射法获取当前进程名
     *
     * @return
     */
    public static String getCurrentProcessNameReflect() {
        String processName = null;

        try {
            // Loads ActivityThread without initializing it. Any Throwable from the lookup or the
            // call is caught and gives null.
            Class activityThread = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            Object result = method.invoke((Object) null, new Object[0]);
            // Only a String result is kept. Anything else leaves null.
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return processName;
    }

    /**
     * 安卓提供的原生方法
     *
     * @return
     */
    public static String getProcessName() {
        String processName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        return processName;
    }

    /**
     * Target reached by ProcessServiceClosure. The join point argument is not used.
     */
    static final Object getServiceAround(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
