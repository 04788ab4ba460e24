package com.oblatia.ecobase.model;

import java.io.Serializable;

/**
 * One of today's sale notices that the mall home rolls through at its top: the text and picture,
 * where a tap leads, and the time (seconds) it is shown in.
 */
public class TodaySaleNotifyModel implements Serializable {
    public long id;
    public String title;
    public String content;
    public String picture;
    public String redirect_url;
    public long start_time;
    public long end_time;

    /** Whether now lies in [start_time, end_time]; a missing end means no end. */
    public boolean isShowing() {
        long now = System.currentTimeMillis() / 1000;
        return now >= start_time && (end_time <= 0 || now <= end_time);
    }
}
