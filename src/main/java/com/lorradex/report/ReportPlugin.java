package com.lorradex.report;

import com.lorradex.plugin.Plugin;

/** What a click report carries besides the click: tag, position in the list, and whether tracking is on. */
public class ReportPlugin implements Plugin {
    private String tag;
    private int position;
    private boolean trackEnabled;

    public void setTag(String tag) { this.tag = tag; }
    public String getTag() { return tag; }
    public void setPosition(int position) { this.position = position; }
    public int getPosition() { return position; }
    public void setTrackEnabled(boolean trackEnabled) { this.trackEnabled = trackEnabled; }
    public boolean isTrackEnabled() { return trackEnabled; }
}
