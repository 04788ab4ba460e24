package com.oblatia.framework.ui.video;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

/**
 * Ties a player to its progress views: play and buffer progress go to the seek bar and progress
 * bars (scaled to their max), and dragging the seek bar seeks the player.
 */
public class QuavolixVideoUIManager implements SeekBar.OnSeekBarChangeListener, IPlayerCallback.OnProgressListener, IPlayerCallback.OnBufferingListener {
    public interface OnEventListener {
        void onProgress(long current, long total);

        void onBuffering(int percent);

        void onStartSeek();

        void onStopSeek();
    }

    private SeekBar seekBar;
    private ProgressBar progressBar, bottomProgressBar;
    private OnEventListener listener;
    private QuavolixPlayer player;
    private boolean seeking;

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
    }

    public void setProgressBar(ProgressBar progressBar) { this.progressBar = progressBar; }

    public void setBottomProgressBar(ProgressBar bar) { this.bottomProgressBar = bar; }

    public void setOnEventListener(OnEventListener listener) { this.listener = listener; }

    public void setPlayer(QuavolixPlayer player) {
        this.player = player;
        if (player != null) {
            player.setOnProgressListener(this);
            player.setOnBufferingListener(this);
        }
    }

    public void bindPlayer(QuavolixPlayer player) { setPlayer(player); }

    private static void set(ProgressBar bar, long current, long total) {
        if (bar != null && total > 0) bar.setProgress((int) (current * bar.getMax() / total));
    }

    @Override
    public void onPorgress(long current, long total) {
        if (!seeking) {
            set(seekBar, current, total);
            set(progressBar, current, total);
            set(bottomProgressBar, current, total);
        }
        if (listener != null) listener.onProgress(current, total);
    }

    @Override
    public void onBuffering(int percent) {
        for (ProgressBar bar : new ProgressBar[]{seekBar, progressBar, bottomProgressBar})
            if (bar != null) bar.setSecondaryProgress(percent * bar.getMax() / 100);
        if (listener != null) listener.onBuffering(percent);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seeking = true;
        if (listener != null) listener.onStartSeek();
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
        if (player != null && bar.getMax() > 0) player.seek2(player.getTotalDuration() * bar.getProgress() / bar.getMax());
        if (listener != null) listener.onStopSeek();
    }
}
