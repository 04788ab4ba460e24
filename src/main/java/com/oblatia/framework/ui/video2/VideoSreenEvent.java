/*
 * Carries one flag that VideoScreenManager uses to pick fullscreen or normal-screen notifications.
 */
package com.oblatia.framework.ui.video2;

public class VideoSreenEvent {
    boolean fullScreen;

    public VideoSreenEvent(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
