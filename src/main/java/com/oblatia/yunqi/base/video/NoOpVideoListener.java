/*
 * Implements nine video callbacks with empty bodies, so a subclass or anonymous instance overrides
 * only the events it needs and every other event is dropped. An instance of this class itself
 * holds no state, which lets one instance serve any number of views.
 */
package com.oblatia.yunqi.base.video;

import com.oblatia.framework.ui.video2.BaseVideoView;
import com.oblatia.framework.ui.video2.BaseVideoView.OnVideoListener;

/**
 * Avoid repeatedly implementing {@link OnVideoListener}.
 */
public class NoOpVideoListener implements OnVideoListener {

    @Override
    public void onBuffering(BaseVideoView v, int progress) {
    }

    @Override
    public void onComplete(BaseVideoView v) {
    }

    @Override
    public void onError(BaseVideoView v, int error) {
    }

    @Override
    public void onLoad(BaseVideoView v, boolean isLoading) {
    }

    @Override
    public void onPause(BaseVideoView v) {
    }

    @Override
    public void onPrepared(BaseVideoView v) {
    }

    @Override
    public void onProgress(BaseVideoView v, long startTime, long duration) {
    }

    @Override
    public void onSeek(BaseVideoView v, long time) {
    }

    @Override
    public void onStart(BaseVideoView v) {
    }

}
