package com.quavolix.media.player.client.player;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;

/**
 * The listeners that one player calls, each set with the player's setOn...Listener.
 */
public interface IPlayerCallback {
    interface OnBufferingListener {
        void onBuffering(int percent);
    }

    interface OnCompleteListener {
        void onComplete();
    }

    interface OnErrorListener {
        void onError(int errorCode);
    }

    /** isLoading: data is being waited for (preparing or buffering). */
    interface OnLoadListener {
        void onLoad(boolean isLoading);
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnProgressListener {
        void onPorgress(long currentms, long totalms);
    }

    interface OnRendingStartListener {
        void onRendingStart();
    }

    interface OnSeekListener {
        void onSeek(long time);
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnStopListener {
        void onStop();
    }

    interface OnVideoSizeChangeListener {
        void onVideoSizeChange(QuavolixPlayerView view, int width, int height, int sarNum, int sarDen);
    }
}
