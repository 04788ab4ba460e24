package com.quavolix.media.player.client;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;

/**
 * Holds one listener of each kind for the events of all players; the players report to it with
 * their names as tags.
 */
public class QuavolixPlayerLifeclyer {
    private static final QuavolixPlayerLifeclyer instance = new QuavolixPlayerLifeclyer();

    public IPlayerLifeclyerCallback.OnBufferingListener onBuffering;
    public IPlayerLifeclyerCallback.OnCompleteListener onComplete;
    public IPlayerLifeclyerCallback.OnErrorListener onError;
    public IPlayerLifeclyerCallback.OnInfoListener onInfo;
    public IPlayerLifeclyerCallback.OnLoadListener onLoad;
    public IPlayerLifeclyerCallback.OnNetworkListener onNetwork;
    public IPlayerLifeclyerCallback.OnPauseListener onPause;
    public IPlayerLifeclyerCallback.OnPreparedListener onPrepared;
    public IPlayerLifeclyerCallback.OnProgressListener onProgress;
    public IPlayerLifeclyerCallback.OnProgressNotChangeListener onProgressNotChange;
    public IPlayerLifeclyerCallback.OnSeekListener onSeek;
    public IPlayerLifeclyerCallback.OnStartListener onStart;
    public IPlayerLifeclyerCallback.OnStopListener onStop;
    public IPlayerLifeclyerCallback.OnVideoSizeChangeListener onVideoSizeChange;

    public static QuavolixPlayerLifeclyer getInstance() {
        return instance;
    }

    public void setOnBufferingListener(IPlayerLifeclyerCallback.OnBufferingListener l) {
        onBuffering = l;
    }

    public void setOnCompleteListener(IPlayerLifeclyerCallback.OnCompleteListener l) {
        onComplete = l;
    }

    public void setOnErrorListener(IPlayerLifeclyerCallback.OnErrorListener l) {
        onError = l;
    }

    public void setOnInfoListener(IPlayerLifeclyerCallback.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnLoadListener(IPlayerLifeclyerCallback.OnLoadListener l) {
        onLoad = l;
    }

    public void setOnNetworkListener(IPlayerLifeclyerCallback.OnNetworkListener l) {
        onNetwork = l;
    }

    public void setOnPauseListener(IPlayerLifeclyerCallback.OnPauseListener l) {
        onPause = l;
    }

    public void setOnPreparedListener(IPlayerLifeclyerCallback.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnProgressListener(IPlayerLifeclyerCallback.OnProgressListener l) {
        onProgress = l;
    }

    public void setOnProgressNotChangeListener(IPlayerLifeclyerCallback.OnProgressNotChangeListener l) {
        onProgressNotChange = l;
    }

    public void setOnSeekListener(IPlayerLifeclyerCallback.OnSeekListener l) {
        onSeek = l;
    }

    public void setOnStartListener(IPlayerLifeclyerCallback.OnStartListener l) {
        onStart = l;
    }

    public void setOnStopListener(IPlayerLifeclyerCallback.OnStopListener l) {
        onStop = l;
    }

    public void setOnVideoSizeChangeListener(IPlayerLifeclyerCallback.OnVideoSizeChangeListener l) {
        onVideoSizeChange = l;
    }
}
