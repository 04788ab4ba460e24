package com.quavolix.crsdk.video.event;

/** Posted by the video manager when playback starts or stops. */
public class VideoManagerStatus {
    public boolean isPlaying;

    public VideoManagerStatus(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
