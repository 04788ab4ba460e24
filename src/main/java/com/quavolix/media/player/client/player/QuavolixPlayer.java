package com.quavolix.media.player.client.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * A player on Android's MediaPlayer. play() prepares first when needed and starts once prepared;
 * while playing it reports the progress every second.
 */
public class QuavolixPlayer extends AbstractQuavolixPlayer {
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5, STOPPED = 6, ERROR = 7;
    private static final long PROGRESS_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private int state = IDLE;
    private boolean playWhenPrepared, requestAudioFocus;
    private long pendingSeek = -1, lastPos = -1;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) return;
            long pos = getCurrentPos();
            fireProgress(pos, getTotalDuration());
            if (pos == lastPos && life().onProgressNotChange != null) life().onProgressNotChange.onProgressNotChange(name, false);
            lastPos = pos;
            handler.postDelayed(this, PROGRESS_MS);
        }
    };

    public QuavolixPlayer(String name) {
        super(name);
    }

    public void setRequestAudioFocus(boolean requestAudioFocus) {
        this.requestAudioFocus = requestAudioFocus;
    }

    @Override
    public void prepare() {
        release();
        Context context = QuavolixPlayerEngine.Instance().getContext();
        if (playSource == null || context == null) {
            state = ERROR;
            fireError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
            return;
        }
        if (playSource.startsWith("http") && life().onNetwork != null && !life().onNetwork.onCheckResult(name)) return;
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            state = PREPARED;
            fireLoad(false);
            firePrepared();
            if (pendingSeek >= 0) {
                p.seekTo((int) pendingSeek);
                pendingSeek = -1;
            }
            if (playWhenPrepared) play();
        });
        mp.setOnCompletionListener(p -> {
            state = COMPLETED;
            fireComplete();
        });
        mp.setOnErrorListener((p, what, extra) -> {
            state = ERROR;
            fireError(what);
            return true;
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) fireRendingStart();
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) fireLoad(true);
            else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) fireLoad(false);
            return life().onInfo != null && life().onInfo.onInfo(name, null, what, extra);
        });
        mp.setOnBufferingUpdateListener((p, percent) -> fireBuffering(percent));
        mp.setOnVideoSizeChangedListener((p, w, h) -> fireVideoSize(w, h));
        try {
            String source = playSource;
            if (fetcher && source.startsWith("http")) source = QuavolixPlayerEngine.Instance().getProxyUrl(source);
            mp.setDataSource(context, Uri.parse(source));
            mp.setLooping(looping);
            mp.setVolume(leftVolume, rightVolume);
            updateSurface();
            state = PREPARING;
            fireLoad(true);
            mp.prepareAsync();
        } catch (Exception e) {
            state = ERROR;
            fireError(MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void play() {
        if (state == IDLE || state == STOPPED || state == ERROR) {
            playWhenPrepared = true;
            prepare();
            return;
        }
        if (state == PREPARING) {
            playWhenPrepared = true;
            return;
        }
        if (state == PLAYING) return;
        playWhenPrepared = false;
        if (requestAudioFocus) {
            AudioManager am = (AudioManager) QuavolixPlayerEngine.Instance().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (am != null) am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mediaPlayer.start();
        state = PLAYING;
        fireStart();
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    @Override
    public void pause() {
        playWhenPrepared = false;
        if (state != PLAYING) return;
        mediaPlayer.pause();
        state = PAUSED;
        handler.removeCallbacks(progress);
        firePause();
    }

    @Override
    public void stop() {
        playWhenPrepared = false;
        if (mediaPlayer == null) return;
        release();
        state = STOPPED;
        fireStop();
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.reset();
            mp.release();
        }
        state = IDLE;
        lastPos = -1;
    }

    @Override
    public void seek2(long positionMs) {
        if (state == PREPARED || state == PLAYING || state == PAUSED || state == COMPLETED) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == COMPLETED) state = PAUSED;
        } else {
            pendingSeek = positionMs;
        }
        fireSeek(positionMs);
    }

    @Override
    public long getTotalDuration() {
        return isPerpared() ? Math.max(0, mediaPlayer.getDuration()) : 0;
    }

    @Override
    public long getCurrentPos() {
        return isPerpared() ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeek);
    }

    @Override
    public boolean isPlaying() {
        return state == PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == PAUSED;
    }

    @Override
    public boolean isPerpared() {
        return mediaPlayer != null && state >= PREPARED && state <= COMPLETED;
    }

    @Override
    public boolean isPreparing() {
        return state == PREPARING;
    }

    @Override
    public boolean isStopped() {
        return state == STOPPED || state == IDLE;
    }

    @Override
    public boolean isCompleted() {
        return state == COMPLETED;
    }

    @Override
    public void setVolume(float left, float right) {
        super.setVolume(left, right);
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    @Override
    public void setLooping(boolean looping) {
        super.setLooping(looping);
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    @Override
    protected void updateSurface() {
        if (mediaPlayer == null) return;
        QuavolixPlayerView view = view();
        Surface surface = view == null ? null : view.getSurface();
        mediaPlayer.setSurface(surface);
    }
}
