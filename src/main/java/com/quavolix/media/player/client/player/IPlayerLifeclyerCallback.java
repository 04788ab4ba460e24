package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The listeners of QuavolixPlayerLifeclyer: every player's events, each with the player's name as
 * tag.
 */
public interface IPlayerLifeclyerCallback {
    interface OnBufferingListener {
        void onBuffering(String tag, int percent);
    }

    interface OnCompleteListener {
        void onComplete(String tag);
    }

    interface OnErrorListener {
        void onError(String tag, int errorCode);
    }

    interface OnInfoListener {
        boolean onInfo(String tag, IMediaPlayer mediaPlayer, int what, int extra);
    }

    interface OnLoadListener {
        void onLoad(String tag, boolean isLoading);
    }

    /** Asked before a play over the network: true lets it go on. */
    interface OnNetworkListener {
        boolean onCheckResult(String tag);
    }

    interface OnPauseListener {
        void onPause(String tag);
    }

    interface OnPreparedListener {
        void onPrepared(String tag);
    }

    interface OnProgressListener {
        void onPorgress(String tag, long duration, long currentPosition);
    }

    /** Called when the position stands still while playing; true means it is handled. */
    interface OnProgressNotChangeListener {
        boolean onProgressNotChange(String tag, boolean hasError);
    }

    interface OnSeekListener {
        void onSeek(String tag, long position);
    }

    interface OnStartListener {
        void onStart(String tag);
    }

    interface OnStopListener {
        void onStop(String tag);
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(String tag, QuavolixPlayerView player, int width, int height, int sarNum, int sarDen);
    }
}
