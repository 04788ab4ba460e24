// Stand-in for the patch SDK's PatchNotifier (a hot-fix service; not served by a registry): the patch result is
// shown as a notification.
package com.dx168.patchsdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class PatchNotifier {
    public static void show(Context context, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        nm.createNotificationChannel(new NotificationChannel("patch", "patch", NotificationManager.IMPORTANCE_LOW));
        nm.notify(0x7a7c, new Notification.Builder(context, "patch")
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_sync)
                .setContentTitle("patch").setContentText(text).build());
    }
}
