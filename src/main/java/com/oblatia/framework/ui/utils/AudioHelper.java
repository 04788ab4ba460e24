package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/** Short alerts: vibrating, or playing a raw sound while vibrating. */
public class AudioHelper {
    private static AudioHelper sInstance;
    private final Context context;

    private AudioHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AudioHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioHelper(context);
        }
        return sInstance;
    }

    public void vibrate(long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    public void playRawVibrate(int rawRes, long millis) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawRes);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vibrate(millis);
    }
}
