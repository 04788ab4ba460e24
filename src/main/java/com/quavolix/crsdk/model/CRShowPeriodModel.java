package com.quavolix.crsdk.model;

/**
 * One report of how long an ad was shown: its position, ordinal, sequence, time and plan.
 */
public class CRShowPeriodModel {
    public int position;
    public String ordinal;
    public int sequence;
    public long time;
    public String plan_id;
    public int forum_id;

    public int getPosition() { return position; }
    public String getOrdinal() { return ordinal; }
    public int getSequence() { return sequence; }
    public long getTime() { return time; }
}
