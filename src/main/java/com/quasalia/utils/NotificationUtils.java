/*
 * Reports whether the app's notifications are enabled and opens the system settings page for the
 * app. System services are fetched through AspectJ around-closures built from join-point static
 * parts that the static initializer creates, so AspectjUtil's advice wraps each getSystemService
 * call. areNotificationsEnabled checks notification importance on Android O and later, then checks
 * the post-notification app op through reflection, and returns true whenever a check cannot run.
 */
package com.quasalia.utils;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.oblatia.app.aspectj.AspectjUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NotificationUtils {

    /**
     * Names looked up by reflection on AppOpsManager.
     */
    private static final String CHECK_OP_METHOD_NAME = "checkOpNoThrow";
    private static final String OP_FIELD_NAME = "OP_POST_NOTIFICATION";

    /**
     * Static parts for the two getSystemService call sites, built once in the static initializer
     * before areNotificationsEnabled makes join points from them.
     */
    private static JoinPoint.StaticPart notificationServicePoint = null;

    private static JoinPoint.StaticPart appOpsServicePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("NotificationsUtils.java", NotificationUtils.class);
        // The two parts differ only in the trailing source line number they record.
        notificationServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 37);
        appOpsServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 44);
    }

    /**
     * Each returns the named service straight from the context; the join point argument is unused.
     */
    static final Object getNotificationServiceAround(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }

    static final Object getAppOpsServiceAround(Context context, String serviceName, JoinPoint joinPoint) {
        return context.getSystemService(serviceName);
    }
    /**
     * 判断当前应用的系统通知是否开启
     * @param context
     * @return true 打开 false 关闭
     */
    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        // Below KitKat no app-ops check runs, so notifications are assumed enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The closure state order is context, service name, join point; the aspect's location
            // call returns the service.
            JoinPoint joinPoint = Factory.makeJP(notificationServicePoint, null, context, "notification");
            NotificationManager notificationManager = (NotificationManager) AspectjUtil.aspectOf().location(
                    new ContextStringAroundClosureB(new Object[]{context, "notification", joinPoint}).
                            linkClosureAndJoinPoint(16));
            // A user-blocked importance answers false at once, without the app-ops check.
            if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        try {
            JoinPoint joinPoint = Factory.makeJP(appOpsServicePoint, null, context, "appops");
            AppOpsManager appOps = (AppOpsManager) AspectjUtil.aspectOf().location(new ContextStringAroundClosureC(new Object[]{context, "appops", joinPoint}).linkClosureAndJoinPoint(16));
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection; the field is
            // static, so the argument to get is ignored.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_METHOD_NAME, int.class, int.class, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_FIELD_NAME);
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Mode 0 is AppOpsManager.MODE_ALLOWED; any other mode means notifications are off.
            return ((Integer)checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == 0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoClassDefFoundError e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Every caught failure falls through to true.
        return true;
    }

    public static void openAppNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets a non-Activity context start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");

                intent.putExtra("com.android.settings.ApplicationPkgName",
                        context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start settings, such as no matching activity, is printed and ignored.
            e.printStackTrace();
        }
    }
}
