/*
 * Pairs a long version number with a ShowTime string and, unlike its serializable neighbours, is
 * not Serializable.
 */
package com.quasalia.entity;

public class CacheVersionResult {

    private String ShowTime;
    private long Version;

    public String getShowTime() {
        return ShowTime;
    }

    public long getVersion() {
        return Version;
    }

    public void setShowTime(String ShowTime) {
        this.ShowTime = ShowTime;
    }

    public void setVersion(long Version) {
        this.Version = Version;
    }
}
