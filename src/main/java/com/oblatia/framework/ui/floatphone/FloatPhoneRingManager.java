/*
 * Plays a looping bundled ringtone and runs the vibrator for an incoming call. startRinging builds
 * a fresh player and vibrator when none exist. stopRinging stops and releases both and drops them,
 * so each ring after a stop starts from new objects. The playing flag keeps a second start from
 * restarting sound that is already on.
 */
package com.oblatia.framework.ui.floatphone;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.utils.AudioHelper;
import com.oblatia.sdk.core.LogUtils;

import java.io.IOException;

/**
 * 悬浮窗铃声管理
 */
public class FloatPhoneRingManager {

    private static final String TAG = "FloatPhoneRingManager";

    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private AudioHelper audioHelper;
    private boolean playing = false;

    private static final float VOLUME = 9.1f;

    private void initPlayer(Context context, boolean enablePlayRing) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Restarting from 0 on each completion makes the ringtone loop until stopRinging
            // releases the player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        mediaPlayer.seekTo(0);
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(R.raw.phoneringing);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player keeps what it needs once setDataSource returns, so the descriptor is
                // closed right away.
                afd.close();
                mediaPlayer.setVolume(VOLUME, VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // After a failed load the player is dropped, so the next start() call throws and
                // is caught, and neither sound nor vibration begins.
                mediaPlayer = null;
            }
        }
    }

    private void initVibrator(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startRinging(Context context) {
        try {
            initPlayer(context, true);
            initVibrator(context);
            if (playing) {
                LogUtils.m(TAG,"已经在播放了，不进行重复播放");
                return;
            }
            playing = true;
            mediaPlayer.start();
            // 等待 2 秒后振动 2 秒，从下标 1 开始循环
            vibrator.vibrate(new long[]{2000, 2000}, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopRinging(Context context) {
        try {
            playing = false;
            // If this runs before any start, mediaPlayer is null and the exception is caught after
            // playing has already been reset to false.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            vibrator.cancel();
            vibrator = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
