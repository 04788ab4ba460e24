package com.quavolix.crsdk.event;

/**
 * Posted when a full-screen ad video goes back: the list position (code) and the statistics
 * already reported (data).
 */
public class ReportStatusEvent {
    public final int code;
    public final Integer data;

    public ReportStatusEvent(int code, int data) {
        this.code = code;
        this.data = data;
    }
}
