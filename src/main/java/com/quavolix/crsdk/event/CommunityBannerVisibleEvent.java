package com.quavolix.crsdk.event;

/**
 * Posted when the community banner ad becomes visible or hidden.
 */
public class CommunityBannerVisibleEvent {
    private final boolean bVisible;

    public CommunityBannerVisibleEvent(boolean visible) {
        bVisible = visible;
    }

    public boolean isbVisible() {
        return bVisible;
    }
}
