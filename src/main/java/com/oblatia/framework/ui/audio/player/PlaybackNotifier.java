package com.oblatia.framework.ui.audio.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oblatia.framework.ui.audio.model.AudioTrack;

/** The player's notification: the track's title and the previous, play or pause, next and close buttons, sent to the service's NotificationReceiver. */
public class PlaybackNotifier {
    private static final int ID = 0x4d41;
    private static final String CHANNEL = "audio_player";
    private final Context context;
    private final NotificationManager manager;

    public PlaybackNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Audio", NotificationManager.IMPORTANCE_LOW));
        }
    }

    private PendingIntent action(String action, int code) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    public void showNotification(AudioTrack track) {
        updateNotification(true, track);
    }

    @SuppressWarnings("deprecation")
    public void updateNotification(boolean playing, AudioTrack track) {
        if (manager == null || track == null) return;
        Notification.Builder b = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        b.setSmallIcon(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause)
                .setContentTitle(track.getTitle()).setOngoing(playing).setOnlyAlertOnce(true)
                .addAction(android.R.drawable.ic_media_previous, "", action(QuavolixMediaService.NotificationReceiver.ACTION_PLAY_PRE, 1))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, "", action(QuavolixMediaService.NotificationReceiver.ACTION_PLAY_OR_PAUSE, 2))
                .addAction(android.R.drawable.ic_media_next, "", action(QuavolixMediaService.NotificationReceiver.ACTION_PLAY_NEXT, 3))
                .setDeleteIntent(action(QuavolixMediaService.NotificationReceiver.ACTION_PLAY_CLOSE, 4));
        manager.notify(ID, b.build());
    }

    public void cancelNotification() {
        if (manager != null) manager.cancel(ID);
    }
}
