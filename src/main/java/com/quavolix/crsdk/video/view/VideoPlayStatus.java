package com.quavolix.crsdk.video.view;

import android.content.Context;

/**
 * The play state of one ad video in a list: inited, playing, paused, completed, scrolled away, scrolling,
 * its progress, and what its statistics have reported.
 */
public class VideoPlayStatus {
    public final String uniqueVideoListId;
    public boolean isInited, isPlaying, isPaused, isCompleted, isScrolled, isScrolling;
    public long progress;
    public int reportStatus;

    public VideoPlayStatus(Context context, String uniqueVideoListId) {
        this.uniqueVideoListId = uniqueVideoListId;
    }

    public void changeVideoPlayStatus(boolean isPlaying, boolean isInited, boolean isPaused, boolean isCompleted) {
        this.isPlaying = isPlaying;
        this.isInited = isInited;
        this.isPaused = isPaused;
        this.isCompleted = isCompleted;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
