package com.quavolix.media.player.client.ui;

import android.view.Surface;

/**
 * A view that a player renders into.
 */
public interface QuavolixPlayerView {
    /** The surface to render into, or null while the view has none. */
    Surface getSurface();

    /** Sets the surface; null drops the current one, so the next getSurface makes it anew. */
    void setSurface(Surface surface);

    void setVideoSize(int width, int height);

    void setVideoSampleAspectRatio(int sarNum, int sarDen);
}
