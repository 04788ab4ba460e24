package com.oblatia.framework.ui.video2.helper;

import com.quavolix.media.player.client.player.IPlayerLifeclyerCallback;
import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * All player life-cycle callbacks of one tagged player, doing nothing by default; override the
 * ones needed. The boolean callbacks return false (not handled).
 */
public class SimpleQuavolixPlayerLifeclyerListeners implements IPlayerLifeclyerCallback.OnBufferingListener, IPlayerLifeclyerCallback.OnCompleteListener,
        IPlayerLifeclyerCallback.OnErrorListener, IPlayerLifeclyerCallback.OnInfoListener, IPlayerLifeclyerCallback.OnLoadListener,
        IPlayerLifeclyerCallback.OnNetworkListener, IPlayerLifeclyerCallback.OnPauseListener, IPlayerLifeclyerCallback.OnPreparedListener,
        IPlayerLifeclyerCallback.OnProgressListener, IPlayerLifeclyerCallback.OnProgressNotChangeListener, IPlayerLifeclyerCallback.OnSeekListener,
        IPlayerLifeclyerCallback.OnStartListener, IPlayerLifeclyerCallback.OnStopListener, IPlayerLifeclyerCallback.OnVideoSizeChangeListener {
    public void onBuffering(String tag, int percent) {}

    public void onComplete(String tag) {}

    public void onError(String tag, int errorCode) {}

    public boolean onInfo(String tag, IMediaPlayer mediaPlayer, int what, int extra) { return false; }

    public void onLoad(String tag, boolean isLoading) {}

    public boolean onCheckResult(String tag) { return false; }

    public void onPause(String tag) {}

    public void onPrepared(String tag) {}

    public void onPorgress(String tag, long duration, long currentPosition) {}

    public boolean onProgressNotChange(String tag, boolean hasError) { return false; }

    public void onSeek(String tag, long position) {}

    public void onStart(String tag) {}

    public void onStop(String tag) {}

    public void onVideoSizeChange(String tag, QuavolixPlayerView player, int width, int height, int sarNum, int sarDen) {}
}
