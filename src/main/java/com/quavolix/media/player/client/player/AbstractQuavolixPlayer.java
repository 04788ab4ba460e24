package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * A named player: its source, its view bridge, its settings and its listeners. Each event goes to
 * the player's own listener and to QuavolixPlayerLifeclyer with the player's name as tag.
 */
public abstract class AbstractQuavolixPlayer {
    protected final String name;
    protected String playSource;
    protected IQuavolixViewBridge bridge;
    protected float leftVolume = 1f, rightVolume = 1f;
    protected boolean looping, hardware, hardware265, hardware265Really, fetcher;

    protected IPlayerCallback.OnBufferingListener onBufferingListener;
    protected IPlayerCallback.OnCompleteListener onCompleteListener;
    protected IPlayerCallback.OnErrorListener onErrorListener;
    protected IPlayerCallback.OnLoadListener onLoadListener;
    protected IPlayerCallback.OnPauseListener onPauseListener;
    protected IPlayerCallback.OnPreparedListener onPreparedListener;
    protected IPlayerCallback.OnProgressListener onProgressListener;
    protected IPlayerCallback.OnRendingStartListener onRendingStartListener;
    protected IPlayerCallback.OnSeekListener onSeekListener;
    protected IPlayerCallback.OnStartListener onStartListener;
    protected IPlayerCallback.OnStopListener onStopListener;
    protected IPlayerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener;

    protected AbstractQuavolixPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract void prepare();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract void seek2(long positionMs);

    public abstract long getTotalDuration();

    public abstract long getCurrentPos();

    public abstract boolean isPlaying();

    public abstract boolean isPaused();

    public abstract boolean isPerpared();

    public boolean isPrepared() {
        return isPerpared();
    }

    public abstract boolean isPreparing();

    public abstract boolean isStopped();

    public abstract boolean isCompleted();

    /** The surface of the bridge's view changed or the bridge did: render into the new one. */
    protected abstract void updateSurface();

    public void setPlaySource(String playSource) {
        this.playSource = playSource;
    }

    public String getPlaySource() {
        return playSource;
    }

    public void setQuavolixViewBridge(IQuavolixViewBridge bridge) {
        this.bridge = bridge;
        updateSurface();
    }

    public IQuavolixViewBridge getQuavolixBridge() {
        return bridge;
    }

    protected QuavolixPlayerView view() {
        return bridge == null ? null : bridge.getQuavolixPlayerView();
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Decoder choices, taken at the next prepare. */
    public void useHardware(boolean enable) {
        hardware = enable;
    }

    public void set265Hardware(boolean enable) {
        hardware265 = enable;
    }

    public void set265HardwareReally(boolean enable) {
        hardware265Really = enable;
    }

    /** Whether a network source is played through the caching proxy, taken at the next prepare. */
    public void setFetcher(boolean enable) {
        fetcher = enable;
    }

    public void pauseFetcher() {
        fetcher = false;
    }

    public void setOnBufferingListener(IPlayerCallback.OnBufferingListener l) {
        onBufferingListener = l;
    }

    public void setOnCompleteListener(IPlayerCallback.OnCompleteListener l) {
        onCompleteListener = l;
    }

    public void setOnErrorListener(IPlayerCallback.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnLoadListener(IPlayerCallback.OnLoadListener l) {
        onLoadListener = l;
    }

    public void setOnPauseListener(IPlayerCallback.OnPauseListener l) {
        onPauseListener = l;
    }

    public void setOnPreparedListener(IPlayerCallback.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnProgressListener(IPlayerCallback.OnProgressListener l) {
        onProgressListener = l;
    }

    public void setOnRendingStartListener(IPlayerCallback.OnRendingStartListener l) {
        onRendingStartListener = l;
    }

    public void setOnSeekListener(IPlayerCallback.OnSeekListener l) {
        onSeekListener = l;
    }

    public void setOnStartListener(IPlayerCallback.OnStartListener l) {
        onStartListener = l;
    }

    public void setOnStopListener(IPlayerCallback.OnStopListener l) {
        onStopListener = l;
    }

    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener l) {
        onVideoSizeChangeListener = l;
    }

    protected static QuavolixPlayerLifeclyer life() {
        return QuavolixPlayerLifeclyer.getInstance();
    }

    protected void firePrepared() {
        if (onPreparedListener != null) onPreparedListener.onPrepared();
        if (life().onPrepared != null) life().onPrepared.onPrepared(name);
    }

    protected void fireStart() {
        if (onStartListener != null) onStartListener.onStart();
        if (life().onStart != null) life().onStart.onStart(name);
    }

    protected void firePause() {
        if (onPauseListener != null) onPauseListener.onPause();
        if (life().onPause != null) life().onPause.onPause(name);
    }

    protected void fireStop() {
        if (onStopListener != null) onStopListener.onStop();
        if (life().onStop != null) life().onStop.onStop(name);
    }

    protected void fireComplete() {
        if (onCompleteListener != null) onCompleteListener.onComplete();
        if (life().onComplete != null) life().onComplete.onComplete(name);
    }

    protected void fireError(int code) {
        if (onErrorListener != null) onErrorListener.onError(code);
        if (life().onError != null) life().onError.onError(name, code);
    }

    protected void fireLoad(boolean loading) {
        if (onLoadListener != null) onLoadListener.onLoad(loading);
        if (life().onLoad != null) life().onLoad.onLoad(name, loading);
    }

    protected void fireSeek(long position) {
        if (onSeekListener != null) onSeekListener.onSeek(position);
        if (life().onSeek != null) life().onSeek.onSeek(name, position);
    }

    protected void fireBuffering(int percent) {
        if (onBufferingListener != null) onBufferingListener.onBuffering(percent);
        if (life().onBuffering != null) life().onBuffering.onBuffering(name, percent);
    }

    protected void fireProgress(long current, long total) {
        if (onProgressListener != null) onProgressListener.onPorgress(current, total);
        if (life().onProgress != null) life().onProgress.onPorgress(name, total, current);
    }

    protected void fireRendingStart() {
        if (onRendingStartListener != null) onRendingStartListener.onRendingStart();
    }

    protected void fireVideoSize(int width, int height) {
        QuavolixPlayerView view = view();
        if (view != null) view.setVideoSize(width, height);
        if (onVideoSizeChangeListener != null) onVideoSizeChangeListener.onVideoSizeChange(view, width, height, 1, 1);
        if (life().onVideoSizeChange != null) life().onVideoSizeChange.onVideoSizeChange(name, view, width, height, 1, 1);
    }
}
