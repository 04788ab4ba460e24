package com.quavolix.crsdk.video.event;

/**
 * Posted when the full-screen ad video closes, so the list video at adapterPosition resumes from
 * playedTime with the same report state.
 */
public class BackFullScreenEvent {
    public final int status;
    public final int adapterPosition;
    public final long playedTime;
    public final int reportStatus;
    public final String uniqueVideoListId;
    public final boolean isAd;

    public BackFullScreenEvent(int status, int adapterPosition, long playedTime, int reportStatus, String uniqueVideoListId, boolean isAd) {
        this.status = status;
        this.adapterPosition = adapterPosition;
        this.playedTime = playedTime;
        this.reportStatus = reportStatus;
        this.uniqueVideoListId = uniqueVideoListId;
        this.isAd = isAd;
    }
}
