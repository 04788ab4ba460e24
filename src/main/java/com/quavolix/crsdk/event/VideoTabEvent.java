package com.quavolix.crsdk.event;

/**
 * Posted when an ad video takes over the video tab (code 1) or releases it (code 2).
 */
public class VideoTabEvent {
    public final int code;
    public final int position;

    public VideoTabEvent(int code, int position) {
        this.code = code;
        this.position = position;
    }
}
