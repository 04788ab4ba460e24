package com.quavolix.crsdk.adapter.model;

/**
 * The show time of an ad in a list: whether it is showing or paused, since when, for how long
 * and how often.
 */
public class CRShowPositionModel {
    public int position;
    public String plan_id;
    public boolean isShowing;
    public boolean isPause;
    public long start_time;
    public long show_period;
    public int show_count;
}
