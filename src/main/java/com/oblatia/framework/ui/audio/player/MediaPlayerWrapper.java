package com.oblatia.framework.ui.audio.player;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.oblatia.framework.ui.audio.model.AudioTrack;

/**
 * The service's player over android.media.MediaPlayer, with its status (STATUS_*), play mode
 * (0 in order, 1 loop the list, 2 repeat the track), buffered share and info events.
 */
public class MediaPlayerWrapper {
    public static final int STATUS_IDLE = 0, STATUS_PREPARING = 1, STATUS_PLAYING = 2, STATUS_PAUSED = 3, STATUS_COMPLETED = 4;

    public interface PlayerEventListener {
        void onPlayerEvent(int what, int extra);
    }

    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnSeekCompleteListener onSeekComplete;
    private PlayerEventListener eventListener;
    private boolean prepared;
    private int status = STATUS_IDLE;
    private int playMode;
    private int bufferedPercent;

    private MediaPlayer player() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                if (onPrepared != null) onPrepared.onPrepared(mp);
            });
            player.setOnBufferingUpdateListener((mp, percent) -> {
                bufferedPercent = percent;
                if (onBuffering != null) onBuffering.onBufferingUpdate(mp, percent);
            });
            player.setOnErrorListener((mp, what, extra) -> onError != null && onError.onError(mp, what, extra));
            player.setOnCompletionListener(mp -> {
                if (onCompletion != null) onCompletion.onCompletion(mp);
            });
            player.setOnSeekCompleteListener(mp -> {
                if (onSeekComplete != null) onSeekComplete.onSeekComplete(mp);
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (eventListener != null) eventListener.onPlayerEvent(what, extra);
                return false;
            });
        }
        return player;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { onPrepared = l; }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) { onBuffering = l; }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) { onError = l; }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { onCompletion = l; }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) { onSeekComplete = l; }

    public void setPlayerEventListener(PlayerEventListener l) { eventListener = l; }

    public void prepare(AudioTrack track) {
        if (track == null) return;
        try {
            player().setDataSource(track.getUrl());
            player().setLooping(track.getTrackInfo() != null && track.getTrackInfo().type == 1);
            status = STATUS_PREPARING;
            player().prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        prepared = false;
        bufferedPercent = 0;
        status = STATUS_IDLE;
        player().reset();
    }

    public void start() {
        if (!prepared) return;
        player().start();
        status = STATUS_PLAYING;
    }

    public void pause() {
        if (prepared && player().isPlaying()) {
            player().pause();
            status = STATUS_PAUSED;
        }
    }

    public void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    /** pos in milliseconds. */
    public void seekTo(float pos) {
        if (prepared) player().seekTo((int) pos);
    }

    /** Playback speed, 1 normal; from API 23. */
    public void setSpeed(float speed) {
        if (prepared && speed > 0 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean playing = player().isPlaying();
            player().setPlaybackParams(player().getPlaybackParams().setSpeed(speed));
            if (!playing) player().pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    /** In milliseconds; 0 until prepared. */
    public float getDuration() {
        return prepared && player != null ? player.getDuration() : 0;
    }

    public float getCurrentPosition() {
        return prepared && player != null ? player.getCurrentPosition() : 0;
    }

    public float getBufferedPosition() {
        return getDuration() * bufferedPercent / 100f;
    }

    /** The position in whole seconds. */
    public int getPlaybackPosition() {
        return (int) (getCurrentPosition() / 1000);
    }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public int getPlayMode() { return playMode; }

    public void setPlayMode(int playMode) { this.playMode = playMode; }
}
