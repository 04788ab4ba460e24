package com.quavolix.crsdk.event;

/** Shows (true) or hides the back view of the small-video page around an ad. */
public class NewsSmallVideoViewVisibleEvent {
    public final boolean visible;

    public NewsSmallVideoViewVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
