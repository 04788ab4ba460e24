/*
 * Serializable banner-module record holding a background colour, click-tracking strings,
 * statistics parameters, a flag for using item ids as labels, and the FirstAd list beneath it.
 * Equality and hashing consider only BackgroundColor, PositionFlag and FirstAds, so two modules
 * that differ only in tracking fields or the label flag count as equal and share a hash. FirstAds
 * are compared element by element through List.equals, so the result depends on FirstAd.equals
 * and, below that, on the SecondAd entries.
 */
package com.braribex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 广告模块纬度信息
 */
public class AdModule implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3009698947078184433L;
    private String BackgroundColor;
    private String BannerClickEvent;
    private String BannerClickLabel;
    /**
     * Null until set; getFirstAds returns the stored list itself, so changes made through it reach
     * this module.
     */
    private List<FirstAd> FirstAds;
    private String PositionFlag;
    /**
     * 适用于banner JS统计时的type区分
     */
    private String bannerClickType;
    /**
     * 适用于YZJ统计参数ChannelId
     */
    private String yzjChannelId;
    /**
     * 适用于YZJ统计参数HomepageModule
     */
    private String yzjHomepageModule;
    /**
     * 是否用itemId作为标签
     * 默认false
     */
    private boolean mMakeIdAsLabel;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            // The exact class match rules out subclass instances, which keeps equals symmetric.
            AdModule adModule = (AdModule) o;
            // BackgroundColor, PositionFlag and FirstAds may be null; two nulls compare equal.
            if (this.BackgroundColor == null ? adModule.BackgroundColor != null : !this.BackgroundColor.equals(adModule.BackgroundColor)) {
                return false;
            }
            if (this.PositionFlag == null ? adModule.PositionFlag != null : !this.PositionFlag.equals(adModule.PositionFlag)) {
                return false;
            }

            return this.FirstAds == null ? adModule.FirstAds == null : this.FirstAds.equals(adModule.FirstAds);
        } else {
            return false;
        }
    }

    public String getBackgroundColor() {
        return this.BackgroundColor;
    }

    public String getBannerClickEvent() {
        return this.BannerClickEvent;
    }

    public String getBannerClickLabel() {
        return this.BannerClickLabel;
    }

    public String getBannerClickType() {
        return bannerClickType;
    }

    public List<FirstAd> getFirstAds() {
        return this.FirstAds;
    }

    public boolean getMakeIdAsLabel() {
        return mMakeIdAsLabel;
    }

    public String getPositionFlag() {
        return this.PositionFlag;
    }

    public String getYzjChannelId() {
        return yzjChannelId;
    }

    public String getYzjHomepageModule() {
        return yzjHomepageModule;
    }

    /**
     * This hashes the same three fields as equals; a null field hashes as 0.
     */
    @Override
    public int hashCode() {
        // Example: with only PositionFlag set and its hash h, this line gives 0, the next gives h,
        // and the return is 31h; all three null gives 0.
        int hashCode = this.BackgroundColor != null ? this.BackgroundColor.hashCode() : 0;
        hashCode = hashCode * 31 + (this.PositionFlag != null ? this.PositionFlag.hashCode() : 0);
        return hashCode * 31 + (this.FirstAds != null ? this.FirstAds.hashCode() : 0);
    }

    public void setBackgroundColor(String backgroundColor) {
        this.BackgroundColor = backgroundColor;
    }

    public void setBannerClickEvent(String bannerClickEvent) {
        this.BannerClickEvent = bannerClickEvent;
    }

    public void setBannerClickLabel(String bannerClickLabel) {
        this.BannerClickLabel = bannerClickLabel;
    }

    public void setBannerClickType(String bannerClickType) {
        this.bannerClickType = bannerClickType;
    }

    public void setFirstAds(List<FirstAd> firstAds) {
        this.FirstAds = firstAds;
    }

    public void setMakeIdAsLabel(boolean makeIdAsLabel) {
        mMakeIdAsLabel = makeIdAsLabel;
    }

    public void setPositionFlag(String positionFlag) {
        this.PositionFlag = positionFlag;
    }

    public void setYzjChannelId(String yzjChannelId) {
        this.yzjChannelId = yzjChannelId;
    }

    public void setYzjHomepageModule(String yzjHomepageModule) {
        this.yzjHomepageModule = yzjHomepageModule;
    }
}
