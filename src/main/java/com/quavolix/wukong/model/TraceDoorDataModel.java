/*
 * Serializable holder for tracking configuration: a list of binding events, an SDK
 * enable-condition string and a page whitelist. Fields are public, with plain getters and setters;
 * @Keep keeps the class and its members from being stripped or renamed by code shrinking.
 */
package com.quavolix.wukong.model;

import android.support.annotation.Keep;

import com.quavolix.anna.plugin.AntiAnna;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @描述:追踪数据聚合对象实体对象
 */
@Keep
@AntiAnna
public class TraceDoorDataModel implements Serializable {


    /**
     * bindingEvents
     */
    public ArrayList<BindingEventItem> bindingEvents;
    /**
     * sdkEnableCondition
     */
    public String sdkEnableCondition;
    /**
     * trackPageWhiteList
     */
    public ArrayList<TrackPageWhiteItem> trackPageWhiteList;

    public ArrayList<BindingEventItem> getBindingEvents() {
        return bindingEvents;
    }

    public String getSdkEnableCondition() {
        return sdkEnableCondition;
    }

    public ArrayList<TrackPageWhiteItem> getTrackPageWhiteList() {
        return trackPageWhiteList;
    }

    /**
     * Setters store the given reference itself, so later changes to the caller's list show through
     * here.
     */
    public void setBindingEvents(ArrayList<BindingEventItem> bindingEvents) {
        this.bindingEvents = bindingEvents;
    }

    public void setSdkEnableCondition(String sdkEnableCondition) {
        this.sdkEnableCondition = sdkEnableCondition;
    }

    public void setTrackPageWhiteList(ArrayList<TrackPageWhiteItem> trackPageWhiteList) {
        this.trackPageWhiteList = trackPageWhiteList;
    }
}
