package com.quavolix.crsdk.video.event;

/** Asks the list at uniqueVideoListId to open the video at position full screen. */
public class JumpToFullEvent {
    public final int position;
    public final String uniqueVideoListId;

    public JumpToFullEvent(int position, String uniqueVideoListId) {
        this.position = position;
        this.uniqueVideoListId = uniqueVideoListId;
    }
}
