package com.oblatia.ecomain.notify;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.oblatia.ecobase.manager.EcoNotificationManager;
import com.oblatia.ecobase.model.NotificationDo;
import com.oblatia.ecobase.model.NotificationModel;

/** Shows the mall's goods reminders as system notifications; a tap opens the reminder's link. */
public class NotificationUtils {
    private static final String CHANNEL_ID = "eco_goods";

    /** Shows the server's reminder and keeps it as the one to show again by itself. */
    public static void showNotification(Activity activity, NotificationModel model) {
        if (activity == null || model == null) return;
        NotificationDo nd = new NotificationDo();
        nd.itemId = model.getNotifyId();
        nd.name = TextUtils.isEmpty(model.title) ? model.name : model.title;
        nd.recommend_text = model.recommend_text;
        nd.vip_price = model.vip_price;
        nd.original_price = model.original_price;
        nd.image = model.image;
        nd.redirect_url = model.redirect_url;
        EcoNotificationManager.getInstance().setAutoNotification(nd);
        showDefaultNotification(activity, nd);
    }

    public static void showDefaultNotification(Activity activity, NotificationDo nd) {
        if (activity == null || nd == null || TextUtils.isEmpty(nd.name)) return;
        Context context = activity.getApplicationContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Goods", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = TextUtils.isEmpty(nd.recommend_text) ? nd.vip_price : nd.recommend_text;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(nd.name)
                .setContentText(text)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(nd.redirect_url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(nd.redirect_url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, nd.redirect_url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        nm.notify(CHANNEL_ID, nd.redirect_url == null ? 0 : nd.redirect_url.hashCode(), builder.build());
    }
}
