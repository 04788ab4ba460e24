package com.oblatia.framework.ui.video;

import android.view.View;

import com.quavolix.media.player.client.ui.IQuavolixViewBridge;

/** A player view bridge that also exposes the app view holding the video. */
public interface XQuavolixViewBridge extends IQuavolixViewBridge {
    View getVideoView();
}
