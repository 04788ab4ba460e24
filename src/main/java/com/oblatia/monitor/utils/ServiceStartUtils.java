/*
 * Starts services and moves them to the foreground across Android versions. From Android O on,
 * startServiceCompat uses startForegroundService, and a service started that way must post a
 * foreground notification soon after, which startForegroundCompat supplies. On O and later the
 * notification uses a channel named after the package. The NotificationManager for that channel is
 * fetched through AspectjUtil's location call, using a NotificationServiceClosure and a prebuilt
 * join point.
 */
package com.oblatia.monitor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用于启动服务时的兼容性
 */
public class ServiceStartUtils {

    private static JoinPoint.StaticPart notificationServicePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ServiceStartUtils.java", ServiceStartUtils.class);
        // Built once by the static block. createForegroundNotification reads it for every join
        // point it makes.
        notificationServicePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 38);
    }

    static final Object getSystemServiceInternal(Context context, String service, JoinPoint point) {
        return context.getSystemService(service);
    }

    private static Notification createForegroundNotification(Context app) {
        try {
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists with the same settings does nothing,
                // so repeating this on every call keeps a single channel.
                NotificationChannel notificationChannel = new NotificationChannel(app.getPackageName(), app.getPackageName(), NotificationManager.IMPORTANCE_HIGH);
                NotificationManager manager = (NotificationManager)
                        AspectjUtil.aspectOf().location(new NotificationServiceClosure(new Object[]{
                                app, Context.NOTIFICATION_SERVICE, Factory.makeJP(notificationServicePoint, null, app, Context.NOTIFICATION_SERVICE)
                        }).linkClosureAndJoinPoint(16));
                manager.createNotificationChannel(notificationChannel);
                // The channel id is the package name, matching the channel just created. Before O
                // there are no channels, so a bare Notification is used instead.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(app, app.getPackageName()).setChannelId(app.getPackageName());
                notification = builder.build();
            } else {
                notification = new Notification();
            }
            return notification;
        } catch (Throwable throwable) {
            // The location call may throw any Throwable, and it is rethrown unchanged without a
            // throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A null service is a no-op. Every startForeground call uses id 1002, and innerService is stopped
     * right after it enters the foreground.
     */
    public static void startForegroundCompat(Service service, Service innerService) {
        if (service == null) {
            return;
        }
        // Both branches put service in the foreground the same way. innerService is used only from
        // JELLY_BEAN_MR2 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            service.startForeground(1002, createForegroundNotification(service.getApplication()));
        } else {
            service.startForeground(1002, createForegroundNotification(service.getApplication()));

            if (innerService != null) {
                // innerService gets its own freshly built notification, still created from
                // service's application, and is stopped straight after.
                innerService.startForeground(1002, createForegroundNotification(service.getApplication()));
                innerService.stopSelf();
            }
        }
    }

    public static boolean startServiceCompat(Context context, Intent intent) {
        // Returns false for a null context, a null intent or an intent without an explicit
        // component, before any start is attempted. A true result only means the start call was
        // made.
        if (context == null || intent == null || intent.getComponent() == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return true;
    }

    // Rethrows a checked Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
