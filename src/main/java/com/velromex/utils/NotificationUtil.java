/*
 * Reports whether this app may post notifications and opens the app's system settings page.
 * areNotificationsEnabled assumes yes before KitKat, returns false on Android O and later when the
 * NotificationManager importance is none, then asks AppOpsManager through reflection whether the
 * notification op is allowed for this uid and package, and falls back to true if that fails. Both
 * system services are fetched through AspectJ closures that carry the context, the service name
 * and a join point. Each join point is made from a static part that the static initializer builds
 * once, before any lookup.
 */
package com.velromex.utils;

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

public class NotificationUtil {

    public NotificationUtil() {
    }

    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context paramContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        // getImportance reports the app-wide level, so a user who blocked every notification gets
        // false here without the app-ops check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) AspectjUtil.aspectOf().location(
                    new NotificationServiceClosure(new Object[]{paramContext, "notification", Factory.makeJP(notificationServicePoint, null, paramContext, "notification")}).linkClosureAndJoinPoint(16));
            int importance = manager.getImportance();
            if (importance == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }

        try {

            // The returned Object is cast directly, so the lookup must yield the AppOpsManager for
            // the "appops" name.
            AppOpsManager manager = (AppOpsManager) AspectjUtil.aspectOf().location(
                    new AppOpsServiceClosure(new Object[]{paramContext, "appops", Factory.makeJP(appOpsServicePoint, null, paramContext, "appops")}).linkClosureAndJoinPoint(16));

            ApplicationInfo appInfo = paramContext.getApplicationInfo();
            String pkg = paramContext.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = Class.forName(AppOpsManager.class.getName());
            // Looks up checkOpNoThrow(int op, int uid, String pkg) by name, since the shown code
            // does not call it directly.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE,
                    Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField(OP_POST_NOTIFICATION_NAME);

            // OP_POST_NOTIFICATION is static, so the argument passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED gives true; any other mode returned for this uid and package gives
            // false.
            return ((Integer) checkOpNoThrowMethod.invoke(manager, Integer
                    .valueOf(value), Integer.valueOf(uid), pkg)) == AppOpsManager.MODE_ALLOWED;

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
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the reflective check fails, so an unknown state is reported as
        // enabled.
        return true;
    }

    /**
     * 跳转系统通知设置界面
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {
        // Failures such as a missing settings activity are only printed, and the caller gets no
        // signal.
        try {
            Intent localIntent = new Intent();
            // Needed because the context may not be an Activity, and starting an activity from
            // such a context needs a new task.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName",
                        context.getPackageName());
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";

    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    private static JoinPoint.StaticPart notificationServicePoint = null;

    private static JoinPoint.StaticPart appOpsServicePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("NotificationsUtils.java", NotificationUtil.class);
        // Describes a call to Context.getSystemService(String) returning Object; both static parts
        // share this signature.
        notificationServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 36);
        appOpsServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 43);
    }

    /**
     * Does the real lookup for the notification service; the join point argument is not read.
     */
    static final Object getNotificationService(Context paramContext, String paramString, JoinPoint paramJoinPoint){
        return paramContext.getSystemService(paramString);
    }

    static final Object getAppOpsService(Context paramContext, String paramString, JoinPoint paramJoinPoint){
        return paramContext.getSystemService(paramString);
    }
}
