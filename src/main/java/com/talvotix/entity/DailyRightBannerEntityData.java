/*
 * Banner payload: a show flag, a long timestamp, one DailyRightBannerEntityConfig and the list of
 * DailyRightBannerEntityFreshRights items.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class DailyRightBannerEntityData {

    /**
     * show defaults to false and timestamp to 0 when unset; the boolean getter is named getShow,
     * not isShow.
     */
    private boolean show;
    private long timestamp;
    private DailyRightBannerEntityConfig config;
    private List<DailyRightBannerEntityFreshRights> fresh_rights;

    public boolean getShow() {
        return show;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DailyRightBannerEntityConfig getConfig() {
        return config;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object; the result is
     * null when the list was never set.
     */
    public List<DailyRightBannerEntityFreshRights> getFresh_rights() {
        return fresh_rights;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setConfig(DailyRightBannerEntityConfig config) {
        this.config = config;
    }

    public void setFresh_rights(List<DailyRightBannerEntityFreshRights> fresh_rights) {
        this.fresh_rights = fresh_rights;
    }
}
