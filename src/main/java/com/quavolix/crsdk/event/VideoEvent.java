package com.quavolix.crsdk.event;

/**
 * Posted when an ad video starts, so that other videos stop (code) for the list position.
 */
public class VideoEvent {
    public final int code;
    public final int position;

    public VideoEvent(int code, int position) {
        this.code = code;
        this.position = position;
    }
}
