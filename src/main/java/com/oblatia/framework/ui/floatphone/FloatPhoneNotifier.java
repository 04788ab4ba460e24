/*
 * Posts a high-priority call-category notification that opens ReviewActivity, both on tap and as a
 * full-screen intent. The first call creates the NotificationManager and, on Android O and later,
 * a silent high-importance channel; later calls reuse them. Each post overwrites the builder and
 * notification kept in the fields.
 */
package com.oblatia.framework.ui.floatphone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.ReviewActivity;

/**
 * 悬浮窗通知
 */
public class FloatPhoneNotifier {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private String channelId = "channelId_floatphone";
    private String channelName = "channelName_floatphone";

    public static FloatPhoneNotifier getInstance() {
        if (instance == null) {
            instance = new FloatPhoneNotifier();
        }
        return instance;
    }

    private static FloatPhoneNotifier instance;

    /**
     * The body runs only while notificationManager is null, so the channel is created at most once
     * per instance, with lights, vibration and sound turned off.
     */
    private void createChannel(Context context) {
        if (notificationManager == null) {
            notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                NotificationChannel nc = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                nc.enableLights(false);
                nc.enableVibration(false);
                nc.setVibrationPattern(new long[]{0});
                nc.setSound(null, null);
                notificationManager.createNotificationChannel(nc);
            }
        }
    }

    public Notification showNotification(Context context, String title, String text) {
        createChannel(context);
        // The id is the current time in milliseconds cut to an int, so posts made in different
        // milliseconds get different ids and stack instead of replacing each other.
        int notifyId = (int) System.currentTimeMillis();
        builder = new NotificationCompat.Builder(context, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = builder.setChannelId(channelId);
        }
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is updated in place rather than created anew.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(mPendingIntent);
        builder.setFullScreenIntent(mPendingIntent, true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_CALL);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // Public visibility shows the full content on the lock screen; the check exists because
        // this setting needs Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        notification = builder.build();
        notificationManager.notify(notifyId, notification);
        return notification;
    }
}
