/*
 * Adapts a BaseAudioView to XQuavolixViewBridge so the shared player can act on whichever view
 * registered it. pause and play both pause the view, and reset stops the player and resets the
 * view.
 */
package com.oblatia.framework.ui.audio;

import android.view.View;

import com.quavolix.media.player.client.ui.QuavolixPlayerView;
import com.oblatia.framework.ui.video.XQuavolixViewBridge;
import com.oblatia.sdk.core.LogUtils;

public class AudioViewBridge implements XQuavolixViewBridge {
    private static final String TAG = "c";
    private BaseAudioView view;

    public AudioViewBridge(BaseAudioView view) {
        this.view = view;
    }

    @Override
    public View getVideoView() {
        return view;
    }

    @Override
    public void pause() {
        LogUtils.log(TAG, this + ":pause");
        view.pausePlayerAndView();
    }

    /**
     * play 同样执行暂停
     */
    @Override
    public void play() {
        LogUtils.log(TAG, this + ":play");
        view.pausePlayerAndView();
    }

    @Override
    public void reset() {
        LogUtils.log(TAG, this + ":reset");
        // Another view's checkBeforePlay calls this through the player's current bridge before
        // taking the player over.
        view.reset();
    }

    /***
     * 目前是空实现方法
     */
    @Override
    public QuavolixPlayerView getQuavolixPlayerView() {
        // Callers receive null here and must handle it.
        return null;
    }
}
