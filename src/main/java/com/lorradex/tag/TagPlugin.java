package com.lorradex.tag;

import com.lorradex.plugin.Plugin;

/** The tag (the ad's placement) under which a tracker reports. */
public class TagPlugin implements Plugin {
    private String tag;

    public void setTag(String tag) { this.tag = tag; }

    public String getTag() { return tag; }
}
