package com.oblatia.framework.ui.audio;

import android.widget.SeekBar;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

/**
 * Ties a player to an audio view: play progress moves the view's seek bar and goes to the
 * listener, and dragging the seek bar seeks the player.
 */
public class QuavolixAudioUIManager implements SeekBar.OnSeekBarChangeListener, IPlayerCallback.OnProgressListener {
    public interface OnEventListener {
        void onProgress(long time, long duration);

        void onStopSeek();
    }

    private SeekBar seekBar;
    private OnEventListener listener;
    private QuavolixPlayer player;
    private boolean seeking;

    public void setAudioView(SeekAudioView view) {
        seekBar = view.getOperateLayout() == null ? null : view.getOperateLayout().getSeekBar();
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
    }

    public void setOnEventListener(OnEventListener listener) { this.listener = listener; }

    public void setPlayer(QuavolixPlayer player) {
        this.player = player;
        if (player != null) player.setOnProgressListener(this);
    }

    @Override
    public void onPorgress(long current, long total) {
        if (!seeking && seekBar != null && total > 0) seekBar.setProgress((int) (current * seekBar.getMax() / total));
        if (listener != null) listener.onProgress(current, total);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
        if (player != null && bar.getMax() > 0) player.seek2(player.getTotalDuration() * bar.getProgress() / bar.getMax());
        if (listener != null) listener.onStopSeek();
    }
}
