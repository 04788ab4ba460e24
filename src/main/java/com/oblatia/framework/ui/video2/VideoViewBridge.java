/*
 * Adapts a BaseVideoView to XQuavolixViewBridge, so code holding only the bridge can reach the
 * player view and drive play, pause and reset, with each action logged with this bridge's
 * toString.
 */
package com.oblatia.framework.ui.video2;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.video.XQuavolixViewBridge;
import com.oblatia.sdk.core.LogUtils;

/**
 * Exposes a BaseVideoView through the XQuavolixViewBridge interface; every call goes to the wrapped
 * view.
 */
public class VideoViewBridge implements XQuavolixViewBridge {

    private static final String TAG = "VideoViewBridge";
    private BaseVideoView videoView;

    public VideoViewBridge(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        // Returns the inner texture player view, while getVideoView returns the wrapping
        // BaseVideoView itself.
        return videoView.getQuavolixPlayerTextureView();
    }

    @Override
    public View getVideoView() {
        return videoView;
    }

    @Override
    public void pause() {
        LogUtils.m(TAG, this+":pause");
        videoView.pausePlay();
        videoView.pausePlayByUser(false);
    }

    @Override
    public void play() {
        LogUtils.m(TAG, this+":play");
        videoView.playVideo();
    }

    @Override
    public void reset() {
        LogUtils.m(TAG, this+":reset");
        videoView.reset();
    }


}
