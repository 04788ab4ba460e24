/*
 * Reports whether the app may post notifications, and opens the app's system settings page.
 * isNotificationEnabled checks in two stages: on Android O and later it reads the
 * NotificationManager's importance, then it reads the AppOps decision for OP_POST_NOTIFICATION
 * through reflection. Both managers come from AspectjUtil's location method, which receives a
 * closure whose run calls getNotificationService or getAppOpsService. The join point descriptors
 * those closures carry are built once, in the static block.
 */
package com.quasalia.task.base;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import com.oblatia.app.aspectj.AspectjUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class NotificationsUtils {
    private final static String CHECK_OP_NAME = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    /**
     * Both descriptors are set by initJoinPoints from the static block. Their null initializers
     * precede that block in the text, so the block's values stay in place.
     */
    private static JoinPoint.StaticPart notificationPoint = null;
    private static JoinPoint.StaticPart appOpsPoint = null;

    static {
        initJoinPoints();
    }
    // AspectJ join point descriptors for the woven getSystemService calls
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "NotificationsUtils.java", NotificationsUtils.class);
        notificationPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                34);
        appOpsPoint = factory.makeSJP(
                JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401",
                        "getSystemService", "android.content.Context",
                        "java.lang.String", "arg0", "",
                        "java.lang.Object"),
                41);
    }

    /**
     * Reached through NotificationServiceClosure.run. A null result here leads to a
     * NullPointerException at getImportance, which the outer catch rethrows.
     */
    static final Object getNotificationService(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    static final Object getAppOpsService(Context context, String service, JoinPoint jp) {
        return context.getSystemService(service);
    }

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        try {
            // AppOpsManager exists only from KITKAT, so older devices are reported as enabled
            // without any check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotificationManager = (NotificationManager) AspectjUtil.aspectOf().location(new NotificationServiceClosure(new Object[]{context, Context.NOTIFICATION_SERVICE, Factory.makeJP(notificationPoint, null, context, Context.NOTIFICATION_SERVICE)}).linkClosureAndJoinPoint(16));
                // IMPORTANCE_NONE means notifications are off for the app, so the method returns
                // false without consulting AppOps. Any other importance falls through to the
                // AppOps check.
                boolean isOpened = mNotificationManager.getImportance() != NotificationManager.IMPORTANCE_NONE;
                if (!isOpened) {
                    return false;
                }
            }

            try {
                // 通过反射查询 OP_POST_NOTIFICATION 的 AppOps 状态，失败时视为已开启
                AppOpsManager manager = (AppOpsManager) AspectjUtil.aspectOf().location(new AppOpsServiceClosure(new Object[]{context, Context.APP_OPS_SERVICE, Factory.makeJP(appOpsPoint, null, context, Context.APP_OPS_SERVICE)}).linkClosureAndJoinPoint(16));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                // checkOpNoThrow and OP_POST_NOTIFICATION are looked up reflectively, so a
                // platform build lacking either lands in a catch below, and the method answers
                // true.
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NAME, new Class[]{int.class, int.class, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);
                // The field is static, so the object passed to get is ignored. The integer read is
                // the op code that checkOpNoThrow takes first, ahead of the app's uid and package
                // name.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; a result of MODE_IGNORED, for example,
                // makes the method return false.
                return ((Integer) checkOpNoThrowMethod.invoke(manager, new Object[]{value, uid, pkg}) == AppOpsManager.MODE_ALLOWED);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return true;
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                return true;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return true;
            } catch (NoClassDefFoundError e) {
                e.printStackTrace();
                return true;
            } catch (Exception exception) {
                // Any other Exception is logged and falls through to the final return true.
                exception.printStackTrace();
            }
            return true;
        } catch (Throwable thrown) {
            // Reached by Throwables from the O branch, or by Errors other than
            // NoClassDefFoundError from the inner try. They are rethrown unchanged, whether
            // checked or not.
            throw rethrow(thrown);
        }
    }

    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            // NEW_TASK lets the settings screen start from a non-Activity Context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From GINGERBREAD on, the application-details settings action is used with a package
            // URI. FROYO and older devices take the InstalledAppDetails component path instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no activity handling the intent are only logged, and the caller
            // gets no signal.
            e.printStackTrace();
        }
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown as is. Callers write throw
        // rethrow(...) only so that flow analysis sees the path end.
        throw (T) thrown;
    }
}
